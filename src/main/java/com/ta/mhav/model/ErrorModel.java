package com.ta.mhav.model;

/**
 * The error body of a refused login: a message and whether the account is locked.
 */
public class ErrorModel {

	private String result;
	private boolean accountLocked;

	public String getResult() {
		return result;
	}

	public boolean isAccountLocked() {
		return accountLocked;
	}

}
