package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * 다운로드 서비스 상태 정보 DataSet
 */
public class DownInfoDataSet implements MSBaseDataSet {
	/**
	 * The int counters start at 0, so an unset count reads the same as a real zero. msg, item and
	 * list start as null.
	 */
	private int result;
	private String msg = null;
	private int totalCount;
	private String item = null;
	private int remainCnt;
	private int buyCnt;
	private int downNCnt;
	private int freeCnt;
	
	/**
	 * Package-private, so classes in this package can read or replace the list without the
	 * accessors. It is null until set.
	 */
	ArrayList<DownInfoSubDataSet> list = null;
	
	/**
	 * @return the result
	 */
	public int getResult() {
		return result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(int result) {
		this.result = result;
	}
	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}
	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}
	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	/**
	 * @return the item
	 */
	public String getItem() {
		return item;
	}
	/**
	 * @param item the item to set
	 */
	public void setItem(String item) {
		this.item = item;
	}
	/**
	 * @return the remainCnt
	 */
	public int getRemainCnt() {
		return remainCnt;
	}
	/**
	 * @param remainCnt the remainCnt to set
	 */
	public void setRemainCnt(int remainCnt) {
		this.remainCnt = remainCnt;
	}
	/**
	 * @return the buyCnt
	 */
	public int getBuyCnt() {
		return buyCnt;
	}
	/**
	 * @param buyCnt the buyCnt to set
	 */
	public void setBuyCnt(int buyCnt) {
		this.buyCnt = buyCnt;
	}
	/**
	 * @return the downNCnt
	 */
	public int getDownNCnt() {
		return downNCnt;
	}
	/**
	 * @param downNCnt the downNCnt to set
	 */
	public void setDownNCnt(int downNCnt) {
		this.downNCnt = downNCnt;
	}
	/**
	 * @return the freeCnt
	 */
	public int getFreeCnt() {
		return freeCnt;
	}
	/**
	 * @param freeCnt the freeCnt to set
	 */
	public void setFreeCnt(int freeCnt) {
		this.freeCnt = freeCnt;
	}
	/**
	 * @return the list
	 */
	public ArrayList<DownInfoSubDataSet> getList() {
		return list;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(ArrayList<DownInfoSubDataSet> list) {
		this.list = list;
	}
	/**
	 * Only the scalar fields are printed, and the label text is used as written. The list of
	 * sub-items never appears in the output.
	 */
	@Override
	public String toString() {
		return "CNDownInfoDataSet [result=" + result + ", msg=" + msg
				+ ", totalCount=" + totalCount + ", item=" + item
				+ ", remainCnt=" + remainCnt + ", buyCnt=" + buyCnt
				+ ", downNCnt=" + downNCnt + ", freeCnt=" + freeCnt;
	}
	

}
