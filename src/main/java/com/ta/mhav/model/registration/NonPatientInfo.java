/*
 * Holds the details as thirteen strings, each with a @Bindable getter and a plain setter, so
 * layouts bind through the getters. The class can travel in a Bundle because it is Serializable.
 * BaseObservable itself is not Serializable, so its listener state is not written and comes back
 * empty after deserialization.
 */
package com.ta.mhav.model.registration;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

/**
 * Personal details of a user who registers without a patient record. gender holds a Gender name
 * and state the text of a State entry.
 */
public class NonPatientInfo extends BaseObservable implements Serializable {

    @Bindable
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Bindable
    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    @Bindable
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Bindable
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @Bindable
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Bindable
    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    /**
     * The date is stored as text, with no format check.
     */
    @Bindable
    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * The phone number is kept exactly as entered, with no normalising.
     */
    @Bindable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Bindable
    public String getStreetAddress1() {
        return streetAddress1;
    }

    public void setStreetAddress1(String streetAddress1) {
        this.streetAddress1 = streetAddress1;
    }

    @Bindable
    public String getStreetAddress2() {
        return streetAddress2;
    }

    public void setStreetAddress2(String streetAddress2) {
        this.streetAddress2 = streetAddress2;
    }

    @Bindable
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Bindable
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Bindable
    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * All fields are null until set, and fullName is not derived from the other names. Setters do
     * not notify; screens rebind the object to refresh.
     */
    private String firstName;
    private String middleName;
    private String lastName;
    private String fullName;
    private String gender;
    /**
     * The SSN is kept as plain text in this object and goes wherever the object is serialized.
     */
    private String ssn;
    private String dob;
    private String phoneNumber;
    private String streetAddress1;
    private String streetAddress2;
    private String city;
    /**
     * As with gender, the stored text must match an entry's text exactly for a lookup to find it.
     */
    private String state;
    private String zip;

}
