/*
 * Holds three strings, msg, msg_event and url, each null until its setter runs; the getters return
 * them unchanged.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class AvailableCancelTicketDataSet implements MSBaseDataSet {
	private String msg = null;
	private String msg_event = null;
	private String url = null;
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg_event() {
		return msg_event;
	}
	public void setMsg_event(String msg_event) {
		this.msg_event = msg_event;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
