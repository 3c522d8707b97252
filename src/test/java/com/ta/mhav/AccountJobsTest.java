/*
 * Robolectric tests that log in through Portal, open the account screen from home and check what
 * it shows for user 1201 and for each grantor picked in the grantor spinner, along with editing
 * and saving fields and adding or removing a photo. Every helper reads the controller and main
 * fields that openAccount sets, so each test calls openAccount before any view helper. Clicks and
 * selections are followed by idling the main looper so work they post runs before the asserts, and
 * anything that waits on the network is awaited through Portal.waitFor on a view condition. Tests
 * that change server JSON or system properties put them back in finally blocks.
 */
package com.ta.mhav;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ta.mhav.activity.LoginActivity;
import com.ta.mhav.activity.MainActivity;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.model.Grantor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the home screen, against the stand-in server, as hana (1201), who holds
 * grants from Ivan (1202: view, records, messages) and Jude (1203: records only, the other flags
 * left out): view the personal info, switch account, edit it and the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Kept next to main because takePhoto drives the activity's lifecycle through it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Logs in as hana and opens Account from the home screen. */
    private void openAccount() throws Exception {
        // The server is started before logging in; the login helper is handed a LoginActivity that
        // has already been through setup.
        Portal.start();
        controller = Portal.logInWithPin(Robolectric.buildActivity(LoginActivity.class).setup().get(), "hana", "Hana12345");
        main = controller.get();
        click(R.id.homefragment_linear_account);
        // The account screen loads asynchronously, so helpers that read it must not run before
        // this returns.
        waitLoaded();
    }

    private void waitLoaded() throws InterruptedException {
        // The spinner check comes first, so the condition just stays false until the account
        // layout exists; after that it also waits for the loader to hide.
        Portal.waitFor(() -> main.findViewById(R.id.grantors_spinner) != null && !main.findViewById(R.id.loader).isShown());
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling runs the handlers the click posted, so the next read sees the resulting screen.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return main.findViewById(id).isShown();
    }

    private Spinner grantors() {
        return main.findViewById(R.id.grantors_spinner);
    }

    private Grantor grantor(int position) {
        return (Grantor) grantors().getAdapter().getItem(position);
    }

    private String grantorName(int position) {
        Grantor grantor = grantor(position);
        // Falls back to the last name when the first name is null, so a row without a first name
        // can still be matched or compared.
        return grantor.getFirstName() == null ? grantor.getLastName() : grantor.getFirstName();
    }

    /** Picks the account in the grantor spinner. */
    private void switchTo(String firstName) {
        // A linear scan where the lowest matching position wins if two rows share a name.
        for (int i = 0; i < grantors().getAdapter().getCount(); i++) {
            if (firstName.equals(grantorName(i))) {
                grantors().setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // If no row matches, this fails the test with the missing name instead of leaving the
        // selection unchanged.
        throw new AssertionError(firstName + " is not offered");
    }

    private void back() {
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String value) {
        ((EditText) main.findViewById(id)).setText(value);
    }

    private static String alertText() {
        // Reads the content text of the latest dialog, which must use the SweetAlert layout for
        // the view to be found.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    @Test
    public void viewsOwnInfoAGrantorsAndNoAccess() throws Exception {
        openAccount();
        // User 1201's own data fills the form, and the Edit action is shown for one's own account.
        assertEquals("Hana Hill", text(R.id.accountfragment_grantor_name));
        assertEquals("6155551201", text(R.id.accountfragment_edittext_phone));
        assertEquals("Murfreesboro", text(R.id.accountfragment_edittext_city));
        assertEquals("TN", ((Spinner) main.findViewById(R.id.accountfragment_spinner_state)).getSelectedItem());
        assertEquals("37130", text(R.id.accountfragment_edittext_zip));
        assertTrue(shown(R.id.messagecompose_textview_edit));

        switchTo("Ivan");
        // Loading the grantor is asynchronous, so this waits on that grantor's email as well as
        // the loader.
        Portal.waitFor(() -> text(R.id.accountfragment_edittext_mail).equals("ivan@mail.test") && !shown(R.id.loader));
        assertEquals("Ivan Hill", text(R.id.accountfragment_grantor_name));
        assertEquals("Clarksville", text(R.id.accountfragment_edittext_city));
        // Ivan lets hana view his info, not edit it.
        assertFalse(shown(R.id.messagecompose_textview_edit));

        switchTo("Jude");
        // This grantor grants no view access, so a no-access message replaces the scroll view and
        // Edit stays hidden.
        Portal.waitFor(() -> shown(R.id.noAccessMessage) && !shown(R.id.loader));
        assertFalse(shown(R.id.scrollView));
        assertFalse(shown(R.id.messagecompose_textview_edit));

        // Jude's grant leaves its messaging flag out: home offers only the records.
        back();
        // After going back, the home header still names the grantor picked on the account screen.
        assertEquals("Jude Hill", text(R.id.accountfragment_grantor_name));
        assertTrue(shown(R.id.homefragment_linear_my_records));
        assertFalse(shown(R.id.homefragment_linear_messages));
        assertFalse(shown(R.id.homefragment_linear_appointments));
    }

    @Test
    public void switchingAccountChangesWhoseRecordsTheScreensShow() throws Exception {
        openAccount();
        assertTrue(grantors().isShown());
        // Four rows are the hint row plus three accounts, as the offline test spells out.
        assertEquals(4, grantors().getAdapter().getCount());

        switchTo("Ivan");
        Portal.waitFor(() -> text(R.id.accountfragment_grantor_name).equals("Ivan Hill") && !shown(R.id.loader));
        back();
        assertEquals("Ivan Hill", text(R.id.accountfragment_grantor_name));
        assertTrue(shown(R.id.homefragment_linear_messages));
        // Opening records while switched keeps the same grantor in the header.
        click(R.id.homefragment_linear_my_records);
        assertTrue(shown(R.id.myrecords_fragment_relative_back));
        assertEquals("Ivan Hill", text(R.id.accountfragment_grantor_name));
    }

    @Test
    public void switchingOfflineSaysSoAndKeepsTheAccountList() throws Exception {
        openAccount();
        String baseUrl = System.getProperty("mhav.baseUrl");
        String probeUrl = System.getProperty("mhav.probeUrl");
        int closedPort;
        // Port 0 asks for any free loopback port, and the socket closes when the try ends, so
        // nothing listens there afterwards and every request to it fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Both the base URL and the probe URL point at the closed port, so the app's connectivity
        // check fails too.
        System.setProperty("mhav.baseUrl", "http://localhost:" + closedPort);
        System.setProperty("mhav.probeUrl", "http://localhost:" + closedPort);
        try {
            switchTo("Ivan");
            // Waits until a SweetAlert dialog is showing and the loader has gone away.
            Portal.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && !shown(R.id.loader));
        } finally {
            // Restored inside finally so a failed wait still puts the URLs back.
            System.setProperty("mhav.baseUrl", baseUrl);
            System.setProperty("mhav.probeUrl", probeUrl);
        }
        assertEquals(main.getString(R.string.no_internet_connection), alertText());
        // One hint row, then the accounts in the order they had: hana, Jude, Ivan.
        assertEquals(4, grantors().getAdapter().getCount());
        // Position 0 holds the hint text, compared without regard to case.
        assertTrue(main.getString(R.string.select_an_account_hint).equalsIgnoreCase(grantorName(0)));
        assertEquals("1201", grantor(1).getMhpid());
        assertEquals("1203", grantor(2).getMhpid());
        assertEquals("1202", grantor(3).getMhpid());
    }

    @Test
    public void editSavesOnTheServerAndShowsItReadBack() throws Exception {
        openAccount();
        click(R.id.messagecompose_textview_edit);
        click(R.id.messagecompose_textview_save);
        // Saving with nothing changed shows a toast and sends nothing.
        assertEquals(main.getString(R.string.no_updated_fields), ShadowToast.getTextOfLatestToast());

        type(R.id.accountfragment_edittext_zip, "12");
        click(R.id.messagecompose_textview_save);
        // A two-digit zip fails the format check, and the alert lists Zip as the bad field.
        assertEquals("Validation Error,invalid format fields:\n\nZip\n", alertText());

        type(R.id.accountfragment_edittext_zip, "37130");
        type(R.id.accountfragment_edittext_streetaddress, "4 Cedar Way");
        type(R.id.accountfragment_edittext_mail, "hana.hill@mail.test");
        click(R.id.messagecompose_textview_save);
        Dialog submitted = ShadowDialog.getLatestDialog();
        // The dialog is read right after the click, while it is still the latest one.
        assertTrue(((TextView) submitted.findViewById(android.R.id.message)).getText().toString().contains("2 business days"));
        Portal.waitFor(() -> shown(R.id.messagecompose_textview_edit) && !shown(R.id.loader));

        // Reads back what the server stored: the untouched last name is kept and the three edited
        // fields are saved.
        JsonObject kept = Portal.server().person("1201").getAsJsonObject("personalInfo");
        assertEquals("Hill", kept.get("lastName").getAsString());
        assertEquals("4 Cedar Way", kept.get("streetAddress1").getAsString());
        assertEquals("hana.hill@mail.test", kept.get("email").getAsString());
        assertEquals("37130", kept.get("zip").getAsString());
        assertEquals("4 Cedar Way", text(R.id.accountfragment_edittext_streetaddress));
        assertEquals("hana.hill@mail.test", text(R.id.accountfragment_edittext_mail));
        // After saving, the form is back in view mode, so the email field is disabled.
        assertFalse(main.findViewById(R.id.accountfragment_edittext_mail).isEnabled());
    }

    /** The device's camera app answers the capture intent with a small bitmap, as camera apps do. */
    private void takePhoto() {
        // Tapping add photo must start an image-capture intent, which is taken here instead of
        // being run.
        click(R.id.accountfragment_account_add_photo);
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // The activity is paused and stopped and then restarted before the result arrives, as it
        // is while the camera app is in front.
        controller.pause().stop().restart().start();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The 40 by 30 bitmap goes back under the "data" extra, where a capture result without an
        // output URI carries its thumbnail.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        controller.resume();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addsAndRemovesThePhotoKeptOnTheDevice() throws Exception {
        openAccount();
        // The camera feature plus an activity that has an IMAGE_CAPTURE filter with the DEFAULT
        // category make the package manager report a camera able to take the capture intent.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, capture);

        // Cancel before Save leaves the old state: still no photo.
        click(R.id.messagecompose_textview_edit);
        takePhoto();
        assertTrue(shown(R.id.accountfragment_picture_account));
        // Cancel drops the photo just taken: nothing is stored for 1201 and the initials come
        // back.
        click(R.id.messagecompose_textview_cancel);
        assertFalse(ObjectFactory.getInstance().getPictureHandler().picureExists("1201"));
        assertTrue(shown(R.id.accountfragment_account_initials));

        click(R.id.messagecompose_textview_edit);
        takePhoto();
        // Save stores the photo on the device for 1201 and shows it in place of the initials.
        click(R.id.messagecompose_textview_save);
        assertTrue(ObjectFactory.getInstance().getPictureHandler().picureExists("1201"));
        assertTrue(shown(R.id.accountfragment_picture_account));
        assertFalse(shown(R.id.accountfragment_account_initials));
        back();
        // Back on home, the header shows the stored picture.
        assertTrue(shown(R.id.accountfragment_grantor_picture));

        click(R.id.homefragment_linear_account);
        waitLoaded();
        click(R.id.messagecompose_textview_edit);
        // Remove followed by Save deletes the stored file, and the initials come back from the
        // first and last name.
        click(R.id.picture_remove);
        click(R.id.messagecompose_textview_save);
        assertFalse(ObjectFactory.getInstance().getPictureHandler().picureExists("1201"));
        assertTrue(shown(R.id.accountfragment_account_initials));
        assertEquals("HH", text(R.id.accountfragment_account_initials));
    }

    @Test
    public void aNonPatientGrantorsNameEditIsSavedAndReadBack() throws Exception {
        // Erin, a non-patient, lets hana edit her info, for this test only.
        Portal.start();
        // The grant goes into person 1005's JSON before openAccount, so the grantor list fetched
        // at login already offers this account with view and edit access.
        JsonObject erin = Portal.server().person("1005");
        JsonObject grant = new JsonObject();
        grant.addProperty("isPersonalInformationAccessAllowed", true);
        grant.addProperty("isPersonalInformationEditable", true);
        JsonObject grants = new JsonObject();
        grants.add("1201", grant);
        erin.add("grants", grants);
        try {
            openAccount();
            switchTo("Erin");
            Portal.waitFor(() -> text(R.id.accountfragment_edittext_mail).equals("erin@mail.test") && !shown(R.id.loader));
            click(R.id.messagecompose_textview_edit);
            type(R.id.accountfragment_edittext_lastname, "Evans-Hill");
            click(R.id.messagecompose_textview_save);
            Portal.waitFor(() -> shown(R.id.messagecompose_textview_edit) && !shown(R.id.loader));
            // The server's record now holds the new last name, and the form reads it back.
            assertEquals("Evans-Hill", erin.getAsJsonObject("personalInfo").get("lastName").getAsString());
            assertEquals("Evans-Hill", text(R.id.accountfragment_edittext_lastname));
        } finally {
            // The grant is removed and the last name restored even if an assert above failed.
            erin.remove("grants");
            erin.getAsJsonObject("personalInfo").addProperty("lastName", "Evans");
        }
    }
}
