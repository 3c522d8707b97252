package com.ta.mhav;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ta.mhav.activity.LoginActivity;
import com.ta.mhav.activity.MainActivity;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.stub.PortalServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;

/**
 * Test side of the stand-in server: starts it once with its sample data and points the app's
 * settings (base URL and connectivity probe) at it; waits for the app's worker threads.
 */
public final class Portal {

    private static PortalServer server;

    public interface Condition {
        boolean met();
    }

    private Portal() {
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = PortalServer.start("stubs/server/data.json");
            System.setProperty("mhav.baseUrl", server.baseUrl());
            System.setProperty("mhav.probeUrl", server.baseUrl());
        }
    }

    public static PortalServer server() {
        return server;
    }

    /** Fills the login screen and presses Log In. */
    public static void logIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.loginFragment_edittext_username)).setText(user);
        ((EditText) login.findViewById(R.id.loginFragment_edittext_password)).setText(password);
        login.findViewById(R.id.loginFragment_button_login).performClick();
    }

    public static void typePin(Activity activity, String pin) {
        ((EditText) activity.findViewById(R.id.pincodefragment_etxt_number1)).setText(pin);
        ShadowLooper.idleMainLooper();
    }

    /** Logs in and sets the PIN, from the login screen to the home screen; returns the started MainActivity's controller. */
    public static ActivityController<MainActivity> logInWithPin(LoginActivity login, String user, String password)
            throws InterruptedException {
        logIn(login, user, password);
        waitFor(() -> login.findViewById(R.id.pincodefragment_etxt_number1) != null);
        typePin(login, "1234");
        typePin(login, "1234");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The unread count follows the account; both run on the app's own threads.
        waitFor(() -> main.get().findViewById(R.id.homefragment_linear_account).isShown()
                && !ObjectFactory.getInstance().getMessagesManager(main.get()).isUnreadMessagesInProgress());
        return main;
    }

    /** Starts the server and the app, and logs in to the home screen. */
    public static MainActivity home(String user, String password) throws Exception {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return logInWithPin(login, user, password).get();
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.met()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
