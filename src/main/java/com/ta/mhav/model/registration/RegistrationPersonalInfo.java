package com.ta.mhav.model.registration;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

/**
 * What a new user gives to find their record: name, the last four digits of the SSN twice, and the
 * date of birth (MM/dd/yyyy).
 */
public class RegistrationPersonalInfo extends BaseObservable implements Serializable {

    @Bindable
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Bindable
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Bindable
    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    @Bindable
    public String getConfirmSsn() {
        return confirmSsn;
    }

    public void setConfirmSsn(String confirmSsn) {
        this.confirmSsn = confirmSsn;
    }

    @Bindable
    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * All fields are null until set. Setters do not notify; screens rebind the object to refresh.
     */
    private String firstName;
    private String lastName;
    private String ssn;
    private String confirmSsn;
    private String dob;

}
