package com.ta.mhav.model.registration;

/**
 * The answer to a personal-info check. result holds a RegistrationStatus name; email is filled in
 * afterwards for a patient.
 */
public class RegistrationCheckResponse {

    private String result;
    private String email;

    public String getResult() {
        return result;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
