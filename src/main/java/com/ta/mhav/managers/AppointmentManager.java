/*
 * Fetches a date range of appointments and submits new appointment requests, each on its own
 * worker thread, and reports results as broadcast Intents that carry KEY_IS_SUCCESS and an
 * optional KEY_MESSAGE. Both workers first refresh the auth token and account details, and give up
 * with a failure broadcast if the token is still expired or no mhpId is present. On a forbidden
 * response each worker forces a new token and retries once. On an unauthorized response it calls
 * logout and sends no broadcast. The fetch thread publishes its list and clears its field while
 * holding the manager's lock, the same lock reset() takes. The static helpers read the extras back
 * from received intents and build date strings.
 */
package com.ta.mhav.managers;

import android.content.Intent;
import android.text.TextUtils;

import com.ta.mhav.R;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.IBroadcaster;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.managers.accounts.ResponseValidator;
import com.ta.mhav.model.Appointment;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.parceler.guava.collect.Lists;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fetches appointments and submits appointment requests on background threads, reporting results
 * as broadcasts. At most one thread of each kind runs; a non-null thread field marks that task as
 * busy.
 */
public class AppointmentManager {

    /**
     * Never null after construction: only a successful fetch replaces it, and only with a fresh
     * ArrayList. reset() empties it in place.
     */
    private List<Appointment> appointments = null;
    /**
     * Set true when a request is accepted. Only reset() or setActionNeeded(false) clears it.
     */
    private boolean actionNeeded = false;
    /**
     * True keeps the server's order; false makes fetched lists arrive reversed.
     */
    private boolean sortAscending = false;

    /**
     * Receivers filter on these two actions and read results with getMessageIfExist and
     * isSuccessIfExist.
     */
    public static final String BROADCAST_APPOINTMENT_COMPLETE = "BROADCAST_APPOINTMENT_COMPLETE";
    public static final String BROADCAST_APPOINTMENT_REQUEST_COMPETE = "BROADCAST_APPOINTMENT_REQUEST_COMPETE";
    public static final String KEY_IS_SUCCESS = "KEY_IS_SUCCESS";
    public static final String KEY_MESSAGE = "KEY_MESSAGE";
    private final AppPreference appPreference;
    /**
     * Non-null while a fetch is running. It blocks a second fetch from starting and is what
     * isAppointmentFetching reports.
     */
    private Thread appointmentsThread = null;
    /**
     * Non-null while a request is running. It blocks a second request and is what
     * isNewAppointmentRequesting reports.
     */
    private Thread appointmentRequestThread = null;
    private final IBroadcaster broadcaster;
    private final AccountsManager accountsManager;
    private Logout logout;
    /**
     * Classifies responses and errors as accepted, forbidden or unauthorized for both workers.
     */
    private ResponseValidator responseValidator;

    public AppointmentManager(AppPreference appPreference,
                              IBroadcaster broadcaster, AccountsManager accountsManager,
                              Logout logout, boolean sortAscending) {
        this.appPreference = appPreference;
        this.broadcaster = broadcaster;
        this.accountsManager = accountsManager;
        // A fetch puts a new list in place of this one rather than refilling it on its thread, so
        // a caller takes up each new fetch by calling getAppointments again.
        appointments = new ArrayList<Appointment>();
        this.logout = logout;
        this.responseValidator = new ResponseValidator();
        this.sortAscending = sortAscending;

    }

    /**
     * Both runnables ignore the interrupt flag, so a thread already running still finishes its
     * call. Clearing the fields lets new fetches and requests start at once; a fetch so left
     * behind drops its result.
     */
    public synchronized void reset() {
        if (appointments != null) {
            appointments.clear();
        }
        actionNeeded = false;
        if (appointmentsThread != null) {
            appointmentsThread.interrupt();
            appointmentsThread = null;
        }
        if (appointmentRequestThread != null) {
            appointmentRequestThread.interrupt();
            appointmentRequestThread = null;
        }
    }

    /**
     * If a fetch is already running, the call only logs a warning and these dates are ignored. The
     * field is set before start(), so the new thread sees itself as owner when it compares against
     * Thread.currentThread().
     */
    public void fetchAppointments(final String startDate, final String endDate) {
        if (appointmentsThread == null) {

            appointmentsThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // message stays null unless a network problem is detected; status stays false
                    // until an API call returns a list.
                    String message = null;
                    // The refresh is not forced here; a forced refresh only happens after a
                    // forbidden response.
                    accountsManager.initiateNewAuthTokenIfRequired(false);
                    accountsManager.fetchUserAccountDetailsIfRequired();
                    boolean status = false;

                    if (accountsManager.isAuthTokenExpired()
                            || !accountsManager.isMhpIdAvailable()) {
                        Logger.e("Expired or No mhpId present.");

                        // Cleared before the broadcast so a receiver reacting to it sees
                        // isAppointmentFetching() as false and can start a new fetch. After
                        // reset() a newer fetch may own the field: this one then ends silently.
                        synchronized (AppointmentManager.this) {
                            if (appointmentsThread != Thread.currentThread()) {
                                return;
                            }
                            appointmentsThread = null;
                        }
                        if (!RestClient.isAvailable()) {
                            message = appPreference.getString(R.string.no_internet_connection);
                        }
                        sendBroadcast(BROADCAST_APPOINTMENT_COMPLETE, false, message);
                        return;
                    }

                    // Kept local so the shared list is replaced only under the lock below, never
                    // half-built.
                    List<Appointment> fetched = null;
                    try {
                        List<Appointment> responseAppointments = ObjectFactory
                                .getInstance()
                                .getRestClient()
                                .getApiService()
                                .getAppointments(
                                        accountsManager.getLoginInfo()
                                                .getAuthorization(), accountsManager.getContextMhpid(),
                                        startDate, endDate);

                        // With sortAscending false the server order is reversed. Lists.reverse
                        // returns a view, and the new list copies it.
                        fetched = new ArrayList<>(sortAscending ? responseAppointments : Lists.reverse(responseAppointments));
                        status = true;

                    } catch (RetrofitError e) {
                        // This message is set before any retry and is kept even if the retry below
                        // succeeds.
                        if (e.getKind().equals(RetrofitError.Kind.NETWORK) ||
                                !RestClient.isAvailable()) {
                            message = appPreference.getString(R.string.no_internet_connection);
                        }

                        Logger.e("Unable to fetch appointments.");
                        // A forbidden response gets one retry with a forced new token. If the
                        // retry fails as well, status stays false.
                        if (responseValidator.isForbidden(e.getResponse())) {
                            accountsManager.initiateNewAuthTokenIfRequired(true);

                            try {
                                List<Appointment> responseAppointments = ObjectFactory
                                        .getInstance()
                                        .getRestClient()
                                        .getApiService()
                                        .getAppointments(
                                                accountsManager.getLoginInfo()
                                                        .getAuthorization(), accountsManager.getContextMhpid(),
                                                startDate, endDate);

                                fetched = new ArrayList<>(sortAscending ? responseAppointments : Lists.reverse(responseAppointments));
                                status = true;
                            } catch (RetrofitError e1) {
                                Logger.e("Unable to fetch appointments inner.");
                                status = false;
                            }
                        } else if (responseValidator.isUnauthorized(e
                                .getResponse())) {

                            logout.logout();
                            return;
                        }
                    }
                    synchronized (AppointmentManager.this) {
                        // After reset() a newer fetch may own the field: this one's result is
                        // dropped.
                        if (appointmentsThread != Thread.currentThread()) {
                            return;
                        }
                        // After a failure the previous list stays in place, so getAppointments
                        // still returns the last good result.
                        if (status) {
                            appointments = fetched;
                        }
                        appointmentsThread = null;
                    }
                    // The broadcast is sent after the lock is released, so receivers run without
                    // holding the manager's lock.
                    sendBroadcast(BROADCAST_APPOINTMENT_COMPLETE, status,
                            message);
                }
            });
            appointmentsThread.start();
        } else {

            Logger.w("Appointment fetch is already running.");
        }
    }

    public boolean isAppointmentFetching() {
        return appointmentsThread != null;
    }

    /**
     * If a request is already running, this call only logs a warning and the given request is not
     * sent.
     */
    public void initiateNewAppointment(final Appointment.AppointmentRequest appointmentRequest) {
        if (appointmentRequestThread == null) {

            appointmentRequestThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String message = null;
                    accountsManager.initiateNewAuthTokenIfRequired(false);
                    accountsManager.fetchUserAccountDetailsIfRequired();
                    // status becomes true only when a response is accepted, either on the first
                    // call or on the forbidden retry.
                    boolean status = false;

                    if (accountsManager.isAuthTokenExpired()
                            || !accountsManager.isMhpIdAvailable()) {
                        Logger.e("Expired or No mhpId present.");

                        appointmentRequestThread = null;
                        if (!RestClient.isAvailable()) {
                            message = appPreference.getString(R.string.no_internet_connection);
                        }
                        sendBroadcast(BROADCAST_APPOINTMENT_REQUEST_COMPETE, status, message);
                        return;
                    }
                    try {
                        Response res;
                        try {
                            res = ObjectFactory
                                    .getInstance()
                                    .getRestClient()
                                    .getApiService()
                                    .newAppointment(
                                            accountsManager.getLoginInfo()
                                                    .getAuthorization(), accountsManager.getContextMhpid(),
                                            appointmentRequest);
                        } catch (RetrofitError e) {
                            // The error is turned into a Response so the checks below handle an
                            // error and a returned response the same way. The outer catch covers
                            // any RetrofitError raised elsewhere in the block.
                            res = responseValidator.forbiddenOrUnauthorized(e);
                        }
                        // An accepted request sets actionNeeded, which only reset() or
                        // setActionNeeded(false) clears later.
                        if (responseValidator.isAccepted(res)) {
                            setActionNeeded(true);
                            status = true;
                        } else if (responseValidator.isForbidden(res)) {
                            accountsManager.initiateNewAuthTokenIfRequired(true);
                            try {

                                res = ObjectFactory
                                        .getInstance()
                                        .getRestClient()
                                        .getApiService()
                                        .newAppointment(
                                                accountsManager.getLoginInfo()
                                                        .getAuthorization(), accountsManager.getContextMhpid(),
                                                appointmentRequest);
                                if (responseValidator.isAccepted(res)) {
                                    setActionNeeded(true);
                                    status = true;
                                }
                            } catch (RetrofitError e) {
                                Logger.e("RetrofitError:" + e.getMessage());
                                if (e.getKind().equals(RetrofitError.Kind.NETWORK)
                                        || !RestClient.isAvailable()) {
                                    message = appPreference.getString(R.string.no_internet_connection);
                                }

                                status = false;
                            }
                        } else if (responseValidator.isUnauthorized(res)) {
                            logout.logout();
                            return;
                        }
                    } catch (RetrofitError e) {
                        Logger.e("RetrofitError:" + e.getMessage());
                        if (e.getKind().equals(RetrofitError.Kind.NETWORK)
                                || !RestClient.isAvailable()) {
                            message = appPreference.getString(R.string.no_internet_connection);
                        }
                        status = false;
                    }
                    // Any other response, neither accepted, forbidden nor unauthorized, arrives
                    // here with status false.
                    appointmentRequestThread = null;
                    sendBroadcast(BROADCAST_APPOINTMENT_REQUEST_COMPETE, status,
                            message);
                }
            });
            appointmentRequestThread.start();
        } else {

            Logger.w("Appointment request is already running.");
        }
    }

    public boolean isNewAppointmentRequesting() {
        return appointmentRequestThread != null;
    }

    /**
     * KEY_MESSAGE is added only for a non-empty message, so receivers must treat it as absent and
     * use getMessageIfExist.
     */
    private void sendBroadcast(String broadcast, boolean isSuccess,
                               String message) {
        Intent intent = new Intent(broadcast);
        intent.putExtra(KEY_IS_SUCCESS, isSuccess);
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra(KEY_MESSAGE, message);
        }
        broadcaster.sendBroadcast(intent);
    }

    /**
     * Returns "" for a null intent or when no message was attached.
     */
    public static String getMessageIfExist(Intent intent) {
        return (intent != null && intent.hasExtra(KEY_MESSAGE)) ? intent
                .getStringExtra(KEY_MESSAGE) : "";
    }

    /**
     * Returns false for a null intent or when the extra is missing.
     */
    public static boolean isSuccessIfExist(Intent intent) {
        return (intent != null) ? intent
                .getBooleanExtra(KEY_IS_SUCCESS, false) : false;
    }

    /**
     * Returns the list object itself; reset() empties that same object.
     */
    public List<Appointment> getAppointments() {
        return appointments;
    }

    public boolean isActionNeeded() {
        return actionNeeded;
    }

    public void setActionNeeded(boolean actionNeeded) {
        this.actionNeeded = actionNeeded;
    }

    /**
     * Returns today shifted by whole years, formatted with the default locale and time zone. For
     * example, -1 gives the same month and day one year earlier as a two-digit month, two-digit
     * day and four-digit year. Calendar moves 29 February to the 28th when the target year is not
     * a leap year.
     */
    public static String getDateWith(int yearsToAdd) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, yearsToAdd);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        return dateFormat.format(c.getTime());
    }
}
