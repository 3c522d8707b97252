/*
 * Gathers string keys for stored app entries, most of them in pairs: a KEY_X entry for a cached
 * data set and a KEY_X_FETCH_TIME entry that belongs with it, alongside one int refresh interval.
 * Callers use these constants instead of literal strings, so a value is written and read back
 * under the same key. Changing a constant's string value makes any entry stored under the old
 * value unreachable by that key.
 */
package com.ta.mhav.utils;

public class AppPrefConsts {
    public static final String URL = "url";
    public static final String KEY_AUTH = "KEY_AUTH";
    public static final String KEY_LOGIN_STATUS = "KEY_LOGIN_STATUS";
    public static final String KEY_PINCODE_STATUS = "KEY_PINCODE_STATUS";
    public static final String KEY_PINCODE = "KEY_PINCODE";
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_DEEP_LINK = "KEY_DEEP_LINK";
    public static final String KEY_CURRENT_ALLERGIES = "KEY_CURRENT_ALLERGIES";
    public static final String KEY_HISTORICAL_ALLERGIES = "KEY_HISTORICAL_ALLERGIES";
    /**
     * Each _FETCH_TIME key is paired with the data key of the same stem just above it, such as
     * KEY_CURRENT_ALLERGIES. A new cached data set needs both keys for the pairing to hold.
     */
    public static final String KEY_CURRENT_ALLERGIES_FETCH_TIME = "KEY_CURRENT_ALLERGIES_FETCH_TIME";
    public static final String KEY_HISTORICAL_ALLERGIES_FETCH_TIME = "KEY_HISTORICAL_ALLERGIES_FETCH_TIME";

    public static final String KEY_CURRENT_PROBLEMS = "KEY_CURRENT_PROBLEMS";
    public static final String KEY_HISTORICAL_PROBLEMS = "KEY_HISTORICAL_PROBLEMS";
    public static final String KEY_CURRENT_PROBLEMS_FETCH_TIME = "KEY_CURRENT_PROBLEMS_FETCH_TIME";
    public static final String KEY_HISTORICAL_PROBLEMS_FETCH_TIME = "KEY_HISTORICAL_PROBLEMS_FETCH_TIME";

    public static final String KEY_CURRENT_MEDICATIONS = "KEY_CURRENT_MEDICATIONS";
    public static final String KEY_HISTORICAL_MEDICATIONS = "KEY_HISTORICAL_MEDICATIONS";
    public static final String KEY_CURRENT_MEDICATIONS_FETCH_TIME = "KEY_CURRENT_MEDICATIONS_FETCH_TIME";
    public static final String KEY_HISTORICAL_MEDICATIONS_FETCH_TIME = "KEY_HISTORICAL_MEDICATIONS_FETCH_TIME";
    public static final String KEY_VISIT_SUMMARIES = "KEY_VISIT_SUMMARIES";
    public static final String KEY_VISIT_SUMMARIES_FETCH_TIME = "KEY_VISIT_SUMMARIES_FETCH_TIME";

    public static final String KEY_GENE_INFORMATION = "KEY_GENE_INFORMATION";
    public static final String KEY_GENE_INFORMATION_FETCH_TIME = "KEY_GENE_INFORMATION_FETCH_TIME";

    public static final String KEY_VITALS = "KEY_VITALS";
    public static final String KEY_VITALS_FETCH_TIME = "KEY_VITALS_FETCH_TIME";

    public static final String KEY_REPORTS = "KEY_REPORTS";
    public static final String KEY_REPORTS_FETCH_TIME = "KEY_REPORTS_FETCH_TIME";

    public static final String KEY_LABS = "KEY_LABS";
    public static final String KEY_LABS_FETCH_TIME = "KEY_LABS_FETCH_TIME";

    public static final String KEY_IMMUNIZATIONS = "KEY_IMMUNIZATIONS";
    public static final String KEY_IMMUNIZATIONS_FETCH_TIME = "KEY_IMMUNIZATIONS_FETCH_TIME";

    /**
     * The stored key is the string value, which carries a suffix the constant's name lacks. Code
     * that looks up the name's plain text instead of this constant would miss the entry.
     */
    public static final String INITIAL_ALERT_ACKNOWLEDGED = "INITIAL_ALERT_ACKNOWLEDGED_MHAVDROID_110";

    public static final String KEY_REFRESH = "KEY_REFRESH";
    /**
     * The constant's name gives its unit as minutes, so 15 here means a quarter of an hour. Unlike
     * its neighbours it is an int and not a key.
     */
    public static final int DATA_REFRESH_INTERVAL_MINS = 15;

    public static final String KEY_QUESTION = "KEY_QUESTION";

    /**
     * The value drops the KEY_ prefix that the constant's name has, and KEY_SELF_LOGIN_INFO below
     * does the same. Stored entries live under the values, not the names.
     */
    public static final String KEY_SELF_USER_ACCOUNT = "SELF_USER_ACCOUNT";
    public static final String KEY_SECURITY_QUESTION = "KEY_SECURITY_QUESTION";
    public static final String KEY_SELF_LOGIN_INFO = "SELF_LOGIN_INFO";
    public static final String KEY_GRANTORS_LIST = "KEY_GRANTORS_LIST";
    public static final String KEY_GRANTORS_FETCH_TIME = "KEY_GRANTORS_FETCH_TIME";
    public static final String COOKIES = "COOKIES";

}
