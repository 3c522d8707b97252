/*
 * Collects fixed strings shared across the app: argument keys, external links, a status enum,
 * cutoff dates, and a base URL that can be overridden.
 */
package com.ta.mhav.utils;

public class Constants {

    public static final String ARGUMENT_PINCODE_KEY = "ARGUMENT_PINCODE_KEY";
    public static final String ARGUMENT_RE_ENTER_PIN = "ARGUMENT_RE_ENTER_PIN";
    public static final String ARGUMENT_PIN = "ARGUMENT_PIN";
    public static final String ARGUMENT_LOGIN = "ARGUMENT_LOGIN";
    public static final String APP_DOWNLOAD_LINK = "https://play.google.com/store/apps/details?id=com.ta.mhav";
    /**
     * A tel: URI, the form a dial action expects, and not a bare number.
     */
    public static final String PHONE_HELP = "tel:15555550100";
    public static final String URL_HELP = "http://help-center.example/help/11788";
    public static final String URL_FORGOT_USERNAME = "https://patient-portal.example/portal/captureIdentity.html";
    public static final String URL_FORGOT_PASSWORD = "https://patient-portal.example/portal/captureUsername.html";
    public static final String URL_REGISTRAION = "https://patient-portal.example/portal/registrationUserAgreement.html";

    public static final String UNAUTHORIZED = "401 Unauthorized";


    public enum Status {
        FAIL,
        SUCCESS
    }
    public static final String SECURITY_KEY = "SECURITY_KEY";

    /**
     * These are two-digit-year strings in MM/dd/yy order, the pattern DateUtil.isOnOrAfterDate
     * parses. For example, "10/15/17" reads as October 15.
     */
    public static final String INITIAL_ALERT_DATE = "10/15/17";
    public static final String MYCHART_RELEASE_DATE = "11/02/17";
    public static final String MESSAGING_APPOINTMENT_DISABLE_DATE = "10/21/17";

    /**
     * Returns the mhav.baseUrl JVM system property when it is set. Otherwise it returns the
     * built-in portal URL, so an unset property still gives a usable base.
     */
    public static final String getBaseUrl() {
        return System.getProperty("mhav.baseUrl", "https://patient-portal.example/portal");

    }
}
