package com.ta.mhav.model.registration;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

/**
 * The user name, password and email a new user chooses, each with its confirmation.
 */
public class RegistrationCredentials extends BaseObservable implements Serializable {

    @Bindable
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Bindable
    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Bindable
    public String getConfirmEmail() {
        return confirmEmail;
    }

    public void setConfirmEmail(String confirmEmail) {
        this.confirmEmail = confirmEmail;
    }

    /**
     * All fields are null until set, and nothing here checks that a confirmation matches. Setters
     * do not notify; screens rebind the object to refresh.
     */
    private String userName;
    private String password;
    private String confirmPassword;
    private String email;
    private String confirmEmail;

}
