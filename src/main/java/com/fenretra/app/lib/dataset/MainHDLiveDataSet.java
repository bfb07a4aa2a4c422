/*
 * Holds a flag that defaults to "N" and two untyped MSBaseDataSet slots.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainHDLiveDataSet implements MSBaseDataSet {

	public String adFlag 			= "N";
	public MSBaseDataSet item1		= null;
	public MSBaseDataSet item2		= null;
}
