package com.ta.mhav.model;

/**
 * The signed-in user's account. accessLevel holds an AccessLevel name.
 */
public class UserAccount {

	private String accessLevel;
	private boolean isPatient;
	private AccessRights accessRights;

	public String getAccessLevel() {
		return accessLevel;
	}

	public boolean getIsPatient() {
		return isPatient;
	}

	public AccessRights getAccessRights() {
		return accessRights;
	}

}
