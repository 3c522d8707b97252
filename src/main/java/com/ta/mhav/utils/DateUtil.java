package com.ta.mhav.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * The instance methods read the clock through getCurrentTime, so overriding it changes "now" for
 * them. getDate and the static helpers call DateTime.now directly.
 */
public class DateUtil {

    /**
     * The formatting style for dates.
     */
    public final static String DATE_FORMAT = "MM/dd/yyyy";

    /**
     * Return's a date as a string if it is valid for the format.
     * 
     * @param date
     *            - the date to format.
     * @param formatString
     *            - the format to follow.
     * 
     * @return - a date as a string if it is valid for the format or an empty string ""
     */
    public static String getDateAsString(final Date date, final String formatString) {

        // Returns an empty string, never null, for a null date or for a pattern that
        // SimpleDateFormat rejects.
        String sValue = "";

        if (date != null) {

            try {

                // SimpleDateFormat keeps mutable state, so a new one is created per call instead
                // of being shared.
                final SimpleDateFormat formatter = new SimpleDateFormat(formatString);

                sValue = formatter.format(date);

            } catch (RuntimeException ignore) {

            }
        }

        return sValue;
    }

    /**
     * Create an appropriate message for the exception.
     * 
     * @param date
     *            - the date that was not created correctly.
     * @param formatString
     *            - the format we were attempting to use.
     * @return an appropriate message for the exception.
     */
    private static String createMessage(final Date date, final String formatString) {

        // date must not be null here.
        String date1 = date.toString();
        String message = "Failed to getDateAsString(); date = " + date1 + "; formatString = " + formatString + ".";

        return message;
    }

    /**
     * Example: minutesAgo(15) returns the instant 15 minutes before the current time.
     */
    public Date minutesAgo(int minutes) {
        return getCurrentTime().minusMinutes(minutes).toDate();
    }

    public DateTime yearsAgo(int years) {
        return getCurrentTime().minusYears(years);
    }

    public Date DaysAgo(int days) {
        return getCurrentTime().minusDays(days).toDate();
    }

    public Date plusDays(int days) {
        return getCurrentTime().plusDays(days).toDate();
    }

    public static Date yearsFrom(Date fromDate, int years) {
        return getDateTime(fromDate).plusYears(years).toDate();
    }

    public static Date daysFrom(Date fromDate, int days) {
        return getDateTime(fromDate).plusDays(days).toDate();
    }

    public static Date dayBefore(Date fromDate, int days) {
        return getDateTime(fromDate).minusDays(days).toDate();
    }

    public static DateTime getDateTime(Date date) {
        // Joda treats a null Date as the current instant, so the static helpers above use "now"
        // for a null input instead of failing.
        return new DateTime(date);
    }

    public DateTime getCurrentTime() {
        return DateTime.now();
    }

    public Date getDate() {
        return DateTime.now().toDate();
    }

    public static boolean isThisDateValid(String dateToValidate, String dateFromat) {

        boolean dateValid = false;

        //SimpleDateFormat with Lenient as false. If you are using SimpleDateFormat
        //with Lenient as false and if you are parsing a date, the formatter
        //will do strict checking of the date. What does this mean?
        //what this means is that the date are still subjected to normal rules
        ///the date must exist. For instance, April 31 or a 13th month don't exist.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFromat);
        sdf.setLenient(false);

        // Null or empty input returns false without attempting a parse.
        if (dateToValidate != null && !dateToValidate.isEmpty()) {
            try {
                Date date = sdf.parse(dateToValidate);
                //if no exception was encountered, set return value to true
                dateValid = true;
            } catch (ParseException e) {
            }
        }
        return dateValid;
    }
    
    public static boolean isThisAFutureDate(String dateToValidate, String dateFromat) {

        boolean futureDate = false;

        //SimpleDateFormat with Lenient as false. If you are using SimpleDateFormat
        //with Lenient as false and if you are parsing a date, the formatter
        //will do strict checking of the date. What does this mean?
        //what this means is that the date are still subjected to normal rules
        ///the date must exist. For instance, April 31 or a 13th month don't exist.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFromat);
        sdf.setLenient(false);

        if (dateToValidate != null && !dateToValidate.isEmpty()) {
            try {
                Date date = sdf.parse(dateToValidate);
                // Today is formatted and parsed with the same pattern so both sides lose the time
                // of day. With MM/dd/yyyy, today compares equal and does not count as future.
                Date dateToday = sdf.parse(sdf.format(DateTime.now().toDate()));
                if (date.compareTo(dateToday) > 0) {
                    futureDate = true;
                }
            } catch (ParseException e) {
            }
        }
        return futureDate;
    }

    public static boolean isDateValidAndMatchesPattern(String date, String pattern) {
        boolean valid = isThisDateValid(date, pattern);
        // parse ignores trailing text and accepts short fields. The length check rejects
        // "1/2/2017" (8 chars) against "MM/dd/yyyy" (10). It only runs after validation succeeds,
        // so date is not null here.
        return valid && date.length() == pattern.length();
    }

    public Date getCurrentTimestamp() {
        // A java.sql.Timestamp returned as a plain Date, carrying the same millisecond value.
        return new Timestamp(getDate().getTime());
    }

    public static Boolean isOnOrAfterDate(String dateString) {
        // Lenient, two-digit-year pattern, matching the MM/dd/yy constants. SimpleDateFormat
        // places yy within 80 years before to 20 years after now.
        java.text.DateFormat formatter = new java.text.SimpleDateFormat(
                "MM/dd/yy");
        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Compares against the start of that day in the default time zone, so the named day itself
        // already counts as on or after.
        return (new DateTime().isAfter(cal.getTimeInMillis()));
    }
}
