package com.ta.mhav.model;

/**
 * Holds a medication's display text and info-button link. Neither value is checked or derived.
 */
public class MyMedication {

	private String displayText;

	private String infoButtonUrl;

	public String getDisplayText() {
		return displayText;
	}

	public String getInfoButtonUrl() {
		return infoButtonUrl;
	}

}
