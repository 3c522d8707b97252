/*
 * Describes a basket by id, provider and department, and builds a display label from the last two.
 */
package com.ta.mhav.model;

public class Basket {

	private String id;
	private String provider;
	private String department;

	public String getId() {
		return id;
	}

	public String getProvider() {
		return provider;
	}

	public String getDepartment() {
		return department;
	}

	/**
	 * Example: provider A and department B give "A (B)"; a null field shows as "null".
	 */
	public String getDisplay() {
		StringBuilder sb = new StringBuilder();
		sb.append(provider).append(" (").append(department).append(")");
		return sb.toString();
	}
}
