package com.ta.mhav.model;

/**
 * One report in the list. id and type together locate the document.
 */
public class MyReport {

	private String id;
	private String title;
	private String timestamp;
	private String provider;
	private String type;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getProvider() {
		return provider;
	}

	public String getType() {
		return type;
	}

}
