package com.ta.mhav.model.registration;

/**
 * The email address on file for the user being registered.
 */
public class EmailResponse {

    private String email;

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return "EmailResponse{email=" + email + "}";
    }

}
