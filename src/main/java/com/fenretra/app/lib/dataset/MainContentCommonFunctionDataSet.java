/*
 * Extends MainContentCommonDataSet with two counts, a like marker and a running time, and gets
 * MSBaseDataSet through that parent.
 */
package com.fenretra.app.lib.dataset;

public class MainContentCommonFunctionDataSet extends MainContentCommonDataSet {

	/**
	 * COMMENT_CNT and LIKE_CNT read 0 until set, and LIKE_CHK and RUNNING_TIME read null.
	 */
	private int COMMENT_CNT;
	private String LIKE_CHK;
	private int LIKE_CNT;
	private String RUNNING_TIME;
	
	public int getCommentcnt()
	{
		return COMMENT_CNT;
	}
	
	public void setCommentcnt(int cOMMENT_CNT)
	{
		this.COMMENT_CNT = cOMMENT_CNT;
	}
	
	public String getLikechk()
	{
		return LIKE_CHK;
	}
	
	public void setLikechk(String lIKE_CHK)
	{
		this.LIKE_CHK = lIKE_CHK;
	}
	
	public int getLikecnt()
	{
		return LIKE_CNT;
	}
	
	public void setLikecnt(int lIKE_CNT)
	{
		this.LIKE_CNT = lIKE_CNT;
	}
	
	public String getRUNNING_TIME() {
		return RUNNING_TIME;
	}
	public void setRUNNING_TIME(String rUNNING_TIME) {
		this.RUNNING_TIME = rUNNING_TIME;
	}
}
