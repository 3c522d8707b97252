package com.ta.mhav.model;

/**
 * One row of the message list. date reads "MM/dd/yyyy hh:mm a".
 */
public class Message {

	private String id;
	private String subject;
	private String by;
	private String date;
	private String status;
	private boolean unread;

	public String getId() {
		return id;
	}

	public String getSubject() {
		return subject;
	}

	public String getBy() {
		return by;
	}

	public String getDate() {
		return date;
	}

	public String getStatus() {
		return status;
	}

	public boolean getUnread() {
		return unread;
	}

}
