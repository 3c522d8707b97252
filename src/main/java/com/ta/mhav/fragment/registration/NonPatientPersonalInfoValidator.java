package com.ta.mhav.fragment.registration;

import com.ta.mhav.model.registration.NonPatientInfo;
import com.ta.mhav.utils.PhoneNumberUtil;
import com.ta.mhav.utils.StringUtils;

import java.util.ArrayList;

/**
 * This class provides validation capability for the NonPatientInfo class.
 */
public class NonPatientPersonalInfoValidator {

    /**
     * Errors build up across validate() calls and are never cleared, so use a new validator for
     * each check.
     */
    private ArrayList<String> validationErrors = new ArrayList<>();
    private String gender;
    private String phoneNumber;
    private String strtAddr1;
    private String strtAddr2;
    private String city;
    private String state;
    private String lastName;
    private String zip;
    private NonPatientInfo nonPatientInfo;

    /**
     * Constructor that take non patient information as the parameter.
     *
     * @param nonPatientInfo value that contains data entered by the user on non patient form.
     */
    public NonPatientPersonalInfoValidator(NonPatientInfo nonPatientInfo) {
        // Values are read once here, so validate() checks this snapshot and not later state of
        // nonPatientInfo.
        this.nonPatientInfo = nonPatientInfo;
        lastName = nonPatientInfo.getLastName();
        gender = nonPatientInfo.getGender();
        phoneNumber = nonPatientInfo.getPhoneNumber();
        strtAddr1 = nonPatientInfo.getStreetAddress1();
        strtAddr2 = nonPatientInfo.getStreetAddress2();
        city = nonPatientInfo.getCity();
        state = nonPatientInfo.getState();
        zip = nonPatientInfo.getZip();
    }

    /**
     * Returns a list containing the validation errors resulting from the personal info validation.
     * The list contains an error message string for every validation error found. If no validation
     * errors are found, then the returned list will be empty.
     *
     * @return the list of validation error messages.
     */
    protected ArrayList<String> getValidationErrors() {
        return validationErrors;
    }

    /**
     * Validates the entered non patient info values for saving.
     */
    protected void validate() {

        // Each missing field adds its own message, so several can show at once. The order here is
        // the order the user sees.
        if (StringUtils.isEmpty(gender)) {
            validationErrors.add("Gender is required.");
        }
        if (StringUtils.isEmpty(phoneNumber)) {
            validationErrors.add("Phone number is required.");
        }
        if (StringUtils.isEmpty(strtAddr1)) {
            validationErrors.add("Street Address is required.");
        }
        if (StringUtils.isEmpty(city)) {
            validationErrors.add("City is required.");
        }
        if (StringUtils.isEmpty(state)) {
            validationErrors.add("State is required.");
        }
        if (StringUtils.isEmpty(zip)) {
            validationErrors.add("Zip code is required.");
        }

        // Format checks run only on non-empty values, so an empty field reports just "required".
        // The whole string must be 12345 or 12345-6789.
        if (!StringUtils.isEmpty(zip) && !zip.matches("(\\d{5})(-(\\d{4}))?")) {
            validationErrors.add("Zip code is invalid.");
        }
        if (!StringUtils.isEmpty(phoneNumber) && !PhoneNumberUtil.valid(phoneNumber)) {
            validationErrors.add("Phone number is invalid.");
        }
    }

}
