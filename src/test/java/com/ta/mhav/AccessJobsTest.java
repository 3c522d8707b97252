/*
 * Drives the access screens under Robolectric. setUp starts Portal and builds a fully set-up
 * LoginActivity; each test then acts through Portal helpers and view clicks, and checks views,
 * dialogs, preferences, started intents and server call counts. Portal.waitFor waits on a
 * condition for results that arrive later, while ShadowLooper.idleMainLooper only runs work
 * already posted to the main thread, so a test that idles without waiting expects no server reply.
 */
package com.ta.mhav;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ta.mhav.activity.LoginActivity;
import com.ta.mhav.activity.MainActivity;
import com.ta.mhav.fragment.EmptyRecyclerViewAdapter;
import com.ta.mhav.fragment.LoginFragment;
import com.ta.mhav.fragment.accounts.BroadcastEvent;
import com.ta.mhav.fragment.alert.InitialAlertFragment;
import com.ta.mhav.utils.AppPrefConsts;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The access jobs from the launcher on, against the stand-in server: log in, create and
 * confirm the PIN, unlock after the app comes back, help links and the return to
 * the login on IS_UNAUTHORIZED.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessJobsTest {

    /**
     * Request line for the second user's current allergies; the last test compares its call count
     * around that user's visit and expects exactly one more.
     */
    private static final String BOB_ALLERGIES = "GET /portal/rest/patient/1002/allergies?status=current";

    /**
     * Reassigned in the last test to a new LoginActivity for the second login, so later uses of
     * this field act on that activity.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Portal.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String user, String password) {
        Portal.logIn(login, user, password);
    }

    private static void type(android.app.Activity activity, String pin) {
        Portal.typePin(activity, pin);
    }

    /**
     * Text of the PIN screen's alert line, where a mismatch shows Wrong Pin.
     */
    private static String pinMessage(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.pincodefragment_txt_alert)).getText().toString();
    }

    /**
     * Content text of the newest SweetAlertDialog. It fails when no dialog was shown, so callers
     * reset ShadowDialog before they must tell a second dialog from the first.
     */
    private static String dialogText() {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /**
     * Reaches MainActivity as the first user; later tests unlock it with 1234, so that is the PIN
     * this path creates.
     */
    private ActivityController<MainActivity> logInWithPin() throws Exception {
        return Portal.logInWithPin(login, "alice", "Alice1234");
    }

    @Test
    public void logInCreatePinAndReachHome() throws Exception {
        MainActivity main = logInWithPin().get();
        assertEquals("Alice Adams", ((TextView) main.findViewById(R.id.accountfragment_grantor_name)).getText().toString());
        assertTrue(main.findViewById(R.id.homefragment_linear_my_records).isShown());
    }

    @Test
    public void emptyPasswordWarnsAndSendsNothing() {
        logIn("alice", "");
        // Only the main looper is idled, with no wait: the warning must come from a local check,
        // and the frame must still hold the LoginFragment.
        ShadowLooper.idleMainLooper();
        assertEquals("Please check user name and \npassword!", dialogText());
        assertNotNull(login.getSupportFragmentManager().findFragmentById(R.id.loginactivity_framelayout));
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.loginactivity_framelayout) instanceof LoginFragment);
    }

    @Test
    public void wrongPasswordSaysSo() throws Exception {
        logIn("alice", "wrong");
        Portal.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Invalid user name or password.", dialogText());
        // A failed login clears the password field.
        assertEquals("", ((EditText) login.findViewById(R.id.loginFragment_edittext_password)).getText().toString());

        // An error with an empty body reads the same.
        ShadowDialog.reset();
        // Even with the right password, the 500 queued for the next offline auth call must give
        // the same dialog.
        Portal.server().refuseNext("POST /portal/rest/auth/offline", 500);
        logIn("alice", "Alice1234");
        Portal.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Invalid user name or password.", dialogText());
    }

    @Test
    public void pinMismatchFallsBackToCreate() throws Exception {
        logIn("alice", "Alice1234");
        // The PIN screen counts as shown once its first digit field exists.
        Portal.waitFor(() -> login.findViewById(R.id.pincodefragment_etxt_number1) != null);
        type(login, "1234");
        // The second entry confirms the first. 4321 against 1234 must report Wrong Pin, return to
        // the create heading and start no activity.
        type(login, "4321");
        assertEquals("Wrong Pin", pinMessage(login));
        assertEquals(login.getString(R.string.create_pin),
                ((TextView) login.findViewById(R.id.pincodefragment_txt_heading)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void comingBackAsksForThePin() throws Exception {
        ActivityController<MainActivity> controller = logInWithPin();
        MainActivity main = controller.get();
        // A full trip to the background and back must bring up the PIN screen with the enter
        // heading, not the create one.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.enter_pin),
                ((TextView) main.findViewById(R.id.pincodefragment_txt_heading)).getText().toString());
        // A wrong PIN keeps the lock; the right one removes the PIN views and shows the home
        // screen's account entry.
        type(main, "0000");
        assertEquals("Wrong Pin", pinMessage(main));
        type(main, "1234");
        assertNull(main.findViewById(R.id.pincodefragment_txt_heading));
        assertTrue(main.findViewById(R.id.homefragment_linear_account).isShown());
    }

    @Test
    public void theHomeAlertRecreatedByARotationIsAcknowledged() throws Exception {
        ActivityController<MainActivity> controller = logInWithPin();
        // recreate simulates a rotation. The alert must come back as a fragment under its
        // class-name tag, and its OK button must store the string true.
        controller.recreate();
        DialogFragment alert = (DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(InitialAlertFragment.class.getName());
        alert.getDialog().findViewById(R.id.okButton).performClick();
        assertEquals("true", new AppPreference(login).get(AppPrefConsts.INITIAL_ALERT_ACKNOWLEDGED));
    }

    @Test
    public void helpOpensTheForgotPasswordPage() {
        login.findViewById(R.id.loginFragment_textview_help).performClick();
        ShadowLooper.idleMainLooper();
        // The idle lets the help view appear before its forgot-password link is clicked; the link
        // must start a VIEW intent for the forgot-password URL.
        login.findViewById(R.id.help_forgot_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constants.URL_FORGOT_PASSWORD, intent.getDataString());
    }

    @Test
    public void aSecondUserStartsFromACleanSession() throws Exception {
        MainActivity alice = logInWithPin().get();
        alice.findViewById(R.id.homefragment_linear_my_records).performClick();
        ShadowLooper.idleMainLooper();
        alice.findViewById(R.id.homefragment_linear_my_allergies).performClick();
        Portal.waitFor(() -> alice.findViewById(R.id.curr_allergy_fragment_recycler_view) != null
                && ((RecyclerView) alice.findViewById(R.id.curr_allergy_fragment_recycler_view)).getAdapter() != null);

        // Taken after the first user's list has loaded, so only the second user's fetch adds to
        // it.
        int before = Portal.server().calls(BOB_ALLERGIES);
        // A new LoginActivity for the second user. The checks below expect nothing of the first
        // user's session: that user's own grantor name, and an allergy list with
        // EmptyRecyclerViewAdapter.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity bob = Portal.logInWithPin(login, "bob", "Bob12345").get();
        assertEquals("Bob Brown", ((TextView) bob.findViewById(R.id.accountfragment_grantor_name)).getText().toString());
        bob.findViewById(R.id.homefragment_linear_my_records).performClick();
        ShadowLooper.idleMainLooper();
        bob.findViewById(R.id.homefragment_linear_my_allergies).performClick();
        Portal.waitFor(() -> ((RecyclerView) bob.findViewById(R.id.curr_allergy_fragment_recycler_view)).getAdapter() != null);
        assertTrue(((RecyclerView) bob.findViewById(R.id.curr_allergy_fragment_recycler_view)).getAdapter()
                instanceof EmptyRecyclerViewAdapter);
        assertEquals(before + 1, Portal.server().calls(BOB_ALLERGIES));
    }

    @Test
    public void unauthorizedReturnsToTheLoginOnce() throws Exception {
        MainActivity main = logInWithPin().get();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(BroadcastEvent.IS_UNAUTHORIZED.name()));
        // Two broadcasts, yet exactly one LoginActivity start is expected: the activity finishes
        // and a second getNextStartedActivity is null.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(BroadcastEvent.IS_UNAUTHORIZED.name()));
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
