/*
 * Carries one row of the on-air chat list: either a message from the server or an alert row made
 * on the device. The server fields are plain strings. The two boolean flags default to false and
 * turn the row into an alert instead of a message, which leaves the message fields free to be
 * empty.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One on-air chat message (read by Gson from the chat list reply, whose id pages back, or from a
 * live chat event), or a local alert row (dirty word, repeated message).
 */
public class OnairCommentDataSet implements MSBaseDataSet {
	/**
	 * Private with no setter, so only reflective filling such as Gson sets it; alert rows built in
	 * code keep it null.
	 */
	private String id;
	private String nick;
	private String msg;
	private String chatId;
	private String dk;
	private String date;
	private String profile;
	/**
	 * Kept as the raw text of the reply; nothing here turns it into a boolean.
	 */
	private String managerYn;
	/**
	 * Both flags false means an ordinary message. The setters below keep the "Is" prefix while the
	 * getters start with "is".
	 */
	private boolean isDirtyWordAlert = false;
	private boolean isDuplicationAlert = false;

	public String getId() {
		return id;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getDk() {
		return dk;
	}

	public void setDk(String dk) {
		this.dk = dk;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getManagerYn() {
		return managerYn;
	}

	public void setManagerYn(String managerYn) {
		this.managerYn = managerYn;
	}

	public boolean isDirtyWordAlert() {
		return isDirtyWordAlert;
	}

	public void setIsDirtyWordAlert(boolean isDirtyWordAlert) {
		this.isDirtyWordAlert = isDirtyWordAlert;
	}

	public boolean isDuplicationAlert() {
		return isDuplicationAlert;
	}

	public void setIsDuplicationAlert(boolean isDuplicationAlert) {
		this.isDuplicationAlert = isDuplicationAlert;
	}
}
