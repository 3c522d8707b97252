package com.ta.mhav.utils;

public class PhoneNumberUtil {

    public static final String charactersOtherThanDigit = "\\D+";

    /**
     * Input must not be null. valid() checks for emptiness before calling this.
     */
    public static String cleanUpPhoneNumber(String phoneNumStr) {
        // remove all the non-digit characters
        return phoneNumStr.replaceAll(charactersOtherThanDigit, "");
    }

    /**
     * Counts digits after stripping. "(123) 456-7890" passes, while "+1 123 456 7890" has 11
     * digits and fails.
     */
    public static boolean valid(String phoneNumStr) {
        // phone number must not be empty and must contain exactly 10 digits
        return !StringUtils.isEmpty(phoneNumStr) && cleanUpPhoneNumber(phoneNumStr).length() == 10;
    }
}
