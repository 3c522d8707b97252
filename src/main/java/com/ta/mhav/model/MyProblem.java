/*
 * Holds one problem-list item: its display text and an info-button link, both stored and returned
 * as given.
 */
package com.ta.mhav.model;

public class MyProblem {

	private String displayText;

	private String infoButtonUrl;

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public String getDisplayText() {
		return displayText;
	}

	public String getInfoButtonUrl() {
		return infoButtonUrl;
	}

	public void setInfoButtonUrl(String infoButtonUrl) {
		this.infoButtonUrl = infoButtonUrl;
	}

}
