package com.ta.mhav.utils;

/**
 * Static string helpers that treat null and whitespace-only input as empty.
 */
public class StringUtils {


    public static boolean isAValidNumber(String number) {
        // Accepts only digits and dots, so "" and "1.2.3" pass. Calling it with null throws.
        return number.matches("[0-9.]*");
    }

    public static String removeTrailingZeros(Float number) {
        // Strips a trailing dot and zeros from the float's text, so 10.0 gives "10" and 2.50 gives
        // "2.5".
        return Float.valueOf(number).toString().replaceAll("\\.?0*$", "");
    }

    public static boolean isEmpty(String string) {
        return string == null || string.trim().equalsIgnoreCase("");
    }

    public static boolean matchIgnoreCase(String string1, String string2) {
        return string1 != null && string2 != null && string1.trim().equalsIgnoreCase(string2.trim());
    }

    public static String capitalize(String string) {
        // Lower-cases the string first, so "hELLO" becomes "Hello". Blank input returns null.
        return !StringUtils.isEmpty(string) ? org.parceler.apache.commons.lang.StringUtils.capitalize(string.toLowerCase()) : null;
    }

    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }
}
