/*
 * Read-only pair of an id and its description.
 */
package com.ta.mhav.model;

public class Category {

	private String id;
	private String description;

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
