/*
 * Keeps one private APICODE string that only toString shows.
 */
package com.fenretra.app.lib.dataset;

public class MnetApiInfoDataSet {
	@Override
	public String toString() {
		return "MnetApiInfoDataSet [APICODE=" + APICODE + "]";
	}

	private String APICODE;
}
