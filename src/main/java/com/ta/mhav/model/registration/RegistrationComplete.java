package com.ta.mhav.model.registration;

/**
 * The answer to the last registration step. message is "regComplete" on success.
 */
public class RegistrationComplete {

    private String message;

    public String getMessage() {
        return message;
    }

}
