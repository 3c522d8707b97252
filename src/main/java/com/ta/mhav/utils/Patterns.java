package com.ta.mhav.utils;

public class Patterns {
    /**
     * Matches five digits with an optional four-digit extension, for example "12345" or
     * "12345-6789".
     */
    public static final String ZIP_PATTERN = "(\\d{5})(-(\\d{4}))?";
}
