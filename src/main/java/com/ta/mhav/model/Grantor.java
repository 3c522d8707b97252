/*
 * Holds one grantor's profile for the account-access screens: name parts, identifiers, age and
 * dates kept as raw strings, a set of permission flags, an AccessRights value, and a map of extra
 * properties. Name parts are normalized on the way in. First and middle names pass through the
 * project's StringUtils.capitalize in their setters and again in their getters, while the last
 * name goes through WordUtils.capitalizeFully once, in its setter. getFullName,
 * getFullNameIncludingMiddle and getInitials read the stored name fields directly to build display
 * text. The remaining accessors store and return their fields without checks.
 */
package com.ta.mhav.model;

import com.ta.mhav.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.parceler.apache.commons.lang.WordUtils;

public class Grantor {

	/**
	 * The permission flags are boxed Booleans, so each stays null until set, which callers must
	 * tell apart from an explicit false; isPatient is the only primitive flag and starts as false.
	 */
	private Boolean canHaveAccountCreated;
	private boolean isPatient;
	private Boolean hasDeathIndicatorIcon;

	private Boolean canGrantBillingAccess;
	private Boolean canHaveAccountDeleted;
	private Integer age;
	private Boolean canManageAccountAccess;
	private String expirationDate;
	private Integer relationshipId;
	private Boolean canHaveAccountModified;
	
	private String dob;	
	private String email;
	
	private AccessRights accessRights;

	private String mravUrl;

	private String gender;

	private String firstName;

	private String lastName;

	private String middleName;

	private String mrn;

	private String mhpid;

	private Integer daysRemainingToAccessDeceasedPersonAccount;

	private Integer accessibleAccountNotification;

	private Boolean isAboutToExpire;

	private Boolean isSurrogate;

	/**
	 * Starts empty and is never reassigned; entries arrive only through setAdditionalProperty,
	 * where a repeated name replaces the earlier value.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public String getMhpid() {
		return mhpid;
	}

	public void setMhpid(String mhpid) {
		this.mhpid = mhpid;
	}
	
	/**
	 * Appends each non-empty part in order (first, middle, last), putting a space after first and
	 * middle; a skipped part adds no space of its own. If the last name is empty, the result ends
	 * with a trailing space, and if every part is empty, it is an empty string. Each part is
	 * capitalized again here, on top of the capitalizing its setter already did.
	 */
	public String getFullNameIncludingMiddle() {

		StringBuilder fullName = new StringBuilder();
		if (!StringUtils.isEmpty(this.firstName)) {
			fullName.append(StringUtils.capitalize(this.firstName)).append(" ");
		}
		if (!StringUtils.isEmpty(this.middleName)) {
			fullName.append(StringUtils.capitalize(this.middleName)).append(" ");
		}
		if (!StringUtils.isEmpty(this.lastName)) {
			fullName.append(StringUtils.capitalize(this.lastName));
		}

		return fullName.toString();
	}

	/**
	 * Same assembly as getFullNameIncludingMiddle with the middle name left out; a first name with
	 * no last name still yields a trailing space.
	 */
	public String getFullName() {

		StringBuilder fullName = new StringBuilder();
		if (!StringUtils.isEmpty(this.firstName)) {
			fullName.append(StringUtils.capitalize(this.firstName)).append(" ");
		}
		if (!StringUtils.isEmpty(this.lastName)) {
			fullName.append(StringUtils.capitalize(this.lastName));
		}

		return fullName.toString();
	}

	/**
	 * Always returns exactly two characters, using a space in place of any missing or empty part;
	 * for example, first "Ann" with a null last name gives "A ". It reads the fields directly
	 * rather than through the getters.
	 */
	public String getInitials() {

		StringBuilder initials = new StringBuilder();

		initials.append(this.firstName != null && this.firstName.length() > 0 ? this.firstName.charAt(0) : " ");
		initials.append(this.lastName != null && this.lastName.length() > 0 ? this.lastName.charAt(0) : " ");

		return initials.toString();
	}

	public String getLastName() {
		return lastName;
	}

	/**
	 * capitalizeFully lowercases each word and then uppercases its first letter, so "van DYKE" is
	 * stored as "Van Dyke"; the getter returns the stored value unchanged, and a null argument
	 * stays null.
	 */
	public void setLastName(String lastname) {
		this.lastName = WordUtils.capitalizeFully(lastname);
	}

	public Boolean getCanGrantBillingAccess() {
		return canGrantBillingAccess;
	}

	public void setCanGrantBillingAccess(Boolean canGrantBillingAccess) {
		this.canGrantBillingAccess = canGrantBillingAccess;
	}

	public Integer getDaysRemainingToAccessDeceasedPersonAccount() {
		return daysRemainingToAccessDeceasedPersonAccount;
	}

	public void setDaysRemainingToAccessDeceasedPersonAccount(Integer daysRemainingToAccessDeceasedPersonAccount) {
		this.daysRemainingToAccessDeceasedPersonAccount = daysRemainingToAccessDeceasedPersonAccount;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMrn() {
		return mrn;
	}

	public void setMrn(String mrn) {
		this.mrn = mrn;
	}
	

	public String getMravUrl() {
		return mravUrl;
	}

	public void setMravUrl(String mravUrl) {
		this.mravUrl = mravUrl;
	}

	public Boolean getHasDeathIndicatorIcon() {
		return hasDeathIndicatorIcon;
	}

	public void setHasDeathIndicatorIcon(Boolean hasDeathIndicatorIcon) {
		this.hasDeathIndicatorIcon = hasDeathIndicatorIcon;
	}

	public Integer getRelationshipId() {
		return relationshipId;
	}

	public void setRelationshipId(Integer relationshipId) {
		this.relationshipId = relationshipId;
	}

	/**
	 * Capitalizes on read as well as on write, so a value placed in the field without going
	 * through setFirstName still comes out capitalized.
	 */
	public String getFirstName() {
		return StringUtils.capitalize(firstName);	}

	public void setFirstName(String firstname) {
		
		this.firstName = StringUtils.capitalize(firstname);	
	}

	public Boolean getIsSurrogate() {
		return isSurrogate;
	}

	public void setIsSurrogate(Boolean isSurrogate) {
		this.isSurrogate = isSurrogate;
	}

	public Boolean getCanHaveAccountModified() {
		return canHaveAccountModified;
	}

	public void setCanHaveAccountModified(Boolean canHaveAccountModified) {
		this.canHaveAccountModified = canHaveAccountModified;
	}

	public Boolean getCanHaveAccountCreated() {
		return canHaveAccountCreated;
	}

	public void setCanHaveAccountCreated(Boolean canHaveAccountCreated) {
		this.canHaveAccountCreated = canHaveAccountCreated;
	}

	public Boolean getCanManageAccountAccess() {
		return canManageAccountAccess;
	}

	public void setCanManageAccountAccess(Boolean canManageAccountAccess) {
		this.canManageAccountAccess = canManageAccountAccess;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public Boolean getCanHaveAccountDeleted() {
		return canHaveAccountDeleted;
	}

	public void setCanHaveAccountDeleted(Boolean canHaveAccountDeleted) {
		this.canHaveAccountDeleted = canHaveAccountDeleted;
	}

	/**
	 * Capitalizes on read, just as getFirstName does, so full-name building and this getter agree.
	 */
	public String getMiddleName() {
		return StringUtils.capitalize(middleName);	
	}

	public void setMiddleName(String middleName) {
		
		this.middleName = StringUtils.capitalize(middleName);	
	}

	public AccessRights getAccessRights() {
		return accessRights;
	}

	public void setAccessRights(AccessRights accessRights) {
		this.accessRights = accessRights;
	}

	public Boolean getIsAboutToExpire() {
		return isAboutToExpire;
	}

	public void setIsAboutToExpire(Boolean isAboutToExpire) {
		this.isAboutToExpire = isAboutToExpire;
	}

	public Integer getAccessibleAccountNotification() {
		return accessibleAccountNotification;
	}

	public void setAccessibleAccountNotification(Integer accessibleAccountNotification) {
		this.accessibleAccountNotification = accessibleAccountNotification;
	}

	/**
	 * Boxes the primitive field, so the result is never null, unlike the other Boolean getters
	 * here.
	 */
	public Boolean getIsPatient() {
		return isPatient;
	}

	public void setIsPatient(boolean isPatient) {
		this.isPatient = isPatient;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	
	/**
	 * Returns the live map, not a copy, so changes a caller makes to it show up in this object.
	 */
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}


}
