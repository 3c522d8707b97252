/*
 * Holds one allergy entry whose display text is built on read from the stored text and the
 * allergen type.
 */
package com.ta.mhav.model;

public class MyAllergy {

	String displayText;
	String allergenType;

	/**
	 * Returns the composed text from getAllergyTextToDisplay, not the raw field set by
	 * setDisplayText.
	 */
	public String getDisplayText() {
		return getAllergyTextToDisplay();
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public String getAllergenType() {
		return allergenType;
	}

	public void setAllergenType(String allergenType) {
		this.allergenType = allergenType;
	}

	/**
	 * Blank or null text gives "", a blank or null type gives the text alone, and otherwise the
	 * type is appended: "Peanut" with "Food" gives "Peanut, (Food)".
	 */
	private String getAllergyTextToDisplay() {

		return (noDisplayTextAvailable()) ? "" : (noAllergenType()) ? displayText : processAllergyTextToDisplay();
	}

	private boolean noAllergenType() {

		return (this.allergenType == null) || (this.allergenType.trim().equals(""));
	}

	private boolean noDisplayTextAvailable() {

		return (this.displayText == null) || (this.displayText.trim().equals(""));
	}

	private String processAllergyTextToDisplay() {

		StringBuilder sb = new StringBuilder();
		sb.append(displayText).append(", (").append(allergenType).append(")");

		return sb.toString();
	}
}
