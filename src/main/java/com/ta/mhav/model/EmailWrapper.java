package com.ta.mhav.model;

/**
 * Request body that carries one email address.
 */
public class EmailWrapper {

	private String email;

	public void setEmail(String email) {
		this.email = email;
	}

}
