package com.fenretra.app.lib.dataset;

/**
 * Unlike the other data sets here, this class does not implement MSBaseDataSet.
 */
public class DownInfoSubDataSet {
	
	
	private String mediaid 	= null;
	/**
	 * Stays -1 until set, so an unset flag can be told apart from 0.
	 */
	private int freeFlag 			= -1;
	private String downFlag 		=null;
	private String buyFlag		= null;
	/**
	 * Starts at 0, so an unset count reads the same as zero downloads.
	 */
	private int downCount			= 0;
	/**
	 * @return the mediaid
	 */
	public String getMediaid() {
		return mediaid;
	}
	/**
	 * @param mediaid the mediaid to set
	 */
	public void setMediaid(String mediaid) {
		this.mediaid = mediaid;
	}
	/**
	 * @return the freeFlag
	 */
	public int getFreeFlag() {
		return freeFlag;
	}
	/**
	 * @param freeFlag the freeFlag to set
	 */
	public void setFreeFlag(int freeFlag) {
		this.freeFlag = freeFlag;
	}
	/**
	 * @return the downFlag
	 */
	public String getDownFlag() {
		return downFlag;
	}
	/**
	 * @param downFlag the downFlag to set
	 */
	public void setDownFlag(String downFlag) {
		this.downFlag = downFlag;
	}
	/**
	 * @return the buyFlag
	 */
	public String getBuyFlag() {
		return buyFlag;
	}
	/**
	 * @param buyFlag the buyFlag to set
	 */
	public void setBuyFlag(String buyFlag) {
		this.buyFlag = buyFlag;
	}
	/**
	 * @return the downCount
	 */
	public int getDownCount() {
		return downCount;
	}
	/**
	 * @param downCount the downCount to set
	 */
	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}

}
