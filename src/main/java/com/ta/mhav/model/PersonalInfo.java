package com.ta.mhav.model;

import com.ta.mhav.utils.StringUtils;

/**
 * A person's contact details, as read from and written to the personal-info service. Values are
 * kept as given.
 */
public class PersonalInfo {

	private String firstName;
	private String middleName;
	private String lastName;
	private String dob;
	private String email;
	private String phoneNumber;
	private String streetAddress1;
	private String streetAddress2;
	private String city;
	private String state;
	private String zip;
	private String ssn;

	/**
	 * Always returns two characters, as Grantor.getInitials does: the first letter of first and
	 * last name, or a space for a missing name.
	 */
	public String getInitials() {

		StringBuilder initials = new StringBuilder();

		initials.append(this.firstName != null && this.firstName.length() > 0 ? this.firstName.charAt(0) : " ");
		initials.append(this.lastName != null && this.lastName.length() > 0 ? this.lastName.charAt(0) : " ");

		return initials.toString();
	}

	/**
	 * Capitalized first and last name joined by a space. A null name is skipped, so a first name
	 * alone leaves a trailing space.
	 */
	public String getFirstAndLastName() {

		StringBuilder sb = new StringBuilder();
		if (firstName != null) {
			sb.append(StringUtils.capitalize(firstName)).append(" ");
		}
		if (lastName != null) {
			sb.append(StringUtils.capitalize(lastName));
		}
		return sb.toString();
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getStreetAddress1() {
		return streetAddress1;
	}

	public void setStreetAddress1(String streetAddress1) {
		this.streetAddress1 = streetAddress1;
	}

	public String getStreetAddress2() {
		return streetAddress2;
	}

	public void setStreetAddress2(String streetAddress2) {
		this.streetAddress2 = streetAddress2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

}
