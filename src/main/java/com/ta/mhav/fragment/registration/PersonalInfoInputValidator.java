/*
 * Checks the personal info entered at registration and builds one text that lists the problems
 * found. The constructor copies five values from the info object. getValidationErrors then appends
 * a label line for each value that is missing, a mismatch or length line for the last-four SSN
 * pair, and an age line that depends on the birth date. An empty result means every check passed.
 */
package com.ta.mhav.fragment.registration;

import com.ta.mhav.model.registration.RegistrationPersonalInfo;
import com.ta.mhav.utils.DateUtil;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.parceler.apache.commons.lang.StringUtils;

/**
 * This class provides validation capability for the RegistrationPersonalInfo class.
 */
public class PersonalInfoInputValidator {

    // Message strings.
    public static final String FIRST_NAME = "First Name";
    public static final String LAST_NAME = "Last Name";
    public static final String CONFIRM_SSN = "Re-enter Last 4 of SSN";
    public static final String SSN = "Last 4 of SSN";
    public static final String DOB = "Date Of Birth";
    public static final String SSN_DONT_MATCH = "SSN does not match";
    public static final String MINOR = "Must be at least 13 years old to sign up";

    private String firstName;
    private String lastName;
    private String ssn;
    private String confirmSsn;
    private String dob;

    /**
     * Constructor used to perform patient info input validation.
     */
    public PersonalInfoInputValidator(RegistrationPersonalInfo registrationPersonalInfo) {

        // The argument is read at once, so a null argument throws NullPointerException.
        this.personalInfo = registrationPersonalInfo;
        firstName = personalInfo.getFirstName();
        lastName = personalInfo.getLastName();
        ssn = personalInfo.getSsn();
        confirmSsn = personalInfo.getConfirmSsn();
        dob = personalInfo.getDob();
    }

    private RegistrationPersonalInfo personalInfo;

    /**
     * Validates the entered personal info values and returns the error messages, one per line.
     */
    public String getValidationErrors() {

        DateUtil dateUtil = new DateUtil();
        // dob must follow MM/dd/yyyy. parseDateTime throws IllegalArgumentException on any other
        // text, and that exception leaves this method.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy");
        StringBuilder str = new StringBuilder();
        // isBlank counts null, empty and whitespace-only text as missing.
        if (StringUtils.isBlank(firstName)) {
            str.append(FIRST_NAME).append("\n");
        }
        if (StringUtils.isBlank(lastName)) {
            str.append(LAST_NAME).append("\n");
        }
        if (StringUtils.isBlank(ssn)) {
            str.append(SSN).append("\n");
        }
        if (StringUtils.isBlank(confirmSsn)) {
            str.append(CONFIRM_SSN).append("\n");
        }

        if (StringUtils.isBlank(dob)) {
            str.append(DOB).append("\n");
        }

        if (StringUtils.isNotBlank(ssn) &&
            StringUtils.isNotBlank(confirmSsn) ) {

            // The length test runs only when both values are present. For example, "123" with
            // "1234" adds the SSN label a second time, while "1234" with "1243" adds the mismatch
            // line.
            if (ssn.trim().length() == 4 && confirmSsn.trim().length() == 4) {
                if (!ssn.equalsIgnoreCase(confirmSsn)) {
                    str.append(SSN_DONT_MATCH).append("\n");
                }
            } else {
                str.append(SSN).append("\n");
            }
        }

        if(StringUtils.isNotBlank(dob)) {
            if(formatter.parseDateTime(dob.trim()).isAfter(dateUtil.yearsAgo(13))) {
                // MINOR is appended without a newline, and it is always the last line when
                // present.
                str.append(MINOR);
            }
        }

        return str.toString();
    }
}
