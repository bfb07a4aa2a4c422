/*
 * Holds two strings, purchaseYn and purchaseMsg, each null until its setter runs, with no checks
 * on either.
 */
package com.fenretra.app.lib.dataset;

public class AlbumDownloadIsBuyDataSet {
	private String purchaseYn;
	private String purchaseMsg;
	
	public String getPurchaseYn() {
		return purchaseYn;
	}
	public void setPurchaseYn(String purchaseYn) {
		this.purchaseYn = purchaseYn;
	}
	public String getPurchaseMsg() {
		return purchaseMsg;
	}
	public void setPurchaseMsg(String purchaseMsg) {
		this.purchaseMsg = purchaseMsg;
	}

	/**
	 * Puts single quotes around each value, so a field that was never set prints as 'null'.
	 */
	@Override
	public String toString() {
		return "AlbumDownloadIsBuyDataSet{" +
				"purchaseYn='" + purchaseYn + '\'' +
				", purchaseMsg='" + purchaseMsg + '\'' +
				'}';
	}
}
