/*
 * Drives LoginActivity's registration screens under Robolectric, one test per stage, each starting
 * from a freshly started Portal and a fresh login screen. Private helpers wrap each UI step:
 * screen() reads the fragment in the login frame, views() and field() find fields by layout
 * position, and click() and confirmAlert() run the main looper so posted work and dialogs settle.
 * Answers that arrive later are awaited by handing a condition to Portal.waitFor. Stage helpers
 * chain agree, identify, credentials, chooseQuestions and answer, so later tests can reach the
 * security questions. ShadowDialog.reset after each consumed dialog keeps getLatestDialog pointing
 * at the next dialog shown.
 */
package com.ta.mhav;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ta.mhav.activity.LoginActivity;
import com.ta.mhav.activity.MainActivity;
import com.ta.mhav.fragment.LoginFragment;
import com.ta.mhav.fragment.registration.NonPatientRegistrationFragment;
import com.ta.mhav.fragment.registration.RegistrationCredentialFragment;
import com.ta.mhav.fragment.registration.RegistrationLinkRecordFragment;
import com.ta.mhav.fragment.registration.SecurityQuestionsFragment;
import com.ta.mhav.fragment.registration.SecurityQuestionsSelectionList;
import com.ta.mhav.fragment.registration.UserAgreementFragment;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The registration jobs from the login screen's "create account", against the stand-in server as
 * one cookie session: the user agreement, the record check, the non-patient details
 *, the credentials and the security questions, ending with an account that logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {

    /**
     * The drawables a rule's tick image is created from; tick() compares against these to tell a
     * met rule (green) from an unmet one (gray).
     */
    private static final int GREEN = R.drawable.green_tick;
    private static final int GRAY = R.drawable.gray_tick;

    /**
     * Title and text, as confirmAlert joins them, of the alert that follows a server call that
     * fails.
     */
    private static final String HELP = "Need Help?: Please call the My Health at Riverbend help desk for help with your account.";

    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so the login screen comes up with the server
        // already running.
        Portal.start();
        // setup() takes the activity through create, start and resume; the controller is kept so
        // tests can pause, stop and restart it.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    /**
     * Null before any fragment is added; it changes as each registration stage replaces the last
     * in the same frame.
     */
    private Fragment screen() {
        return login.getSupportFragmentManager().findFragmentById(R.id.loginactivity_framelayout);
    }

    /** The views of a type under root, in layout order (the bound fields lose their tags). */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, so calling this on a single view of the type returns just that
        // view.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            // Depth-first, children in index order, which gives the layout order that field(n)
            // relies on.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The n-th text field of the screen, from 0. */
    private EditText field(int n) {
        // Indexes follow the layout: on the record check, 0 to 4 are first name, last name, SSN,
        // confirm SSN and birth date, as identify uses them.
        return views(screen().getView(), EditText.class).get(n);
    }

    /**
     * Looks up by id across the whole activity, unlike type(), which counts fields only inside the
     * current screen.
     */
    private void typeIn(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void type(int n, String text) {
        field(n).setText(text);
    }

    private void click(int id) {
        // Runs the work the click posted to the main looper, such as a fragment transaction or a
        // dialog show, before the caller asserts.
        login.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static SweetAlertDialog alert() {
        // The cast throws ClassCastException if the latest dialog is another kind, such as the
        // date picker or the unknown-person AlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String alertText(int id) {
        return ((TextView) alert().findViewById(id)).getText().toString();
    }

    /** Title and text of the latest alert, which is then confirmed. */
    private static String confirmAlert() {
        // Joined as "title: content", so an alert with an empty title gives a string that starts
        // with ": ".
        String shown = alertText(cn.pedant.SweetAlert.R.id.title_text) + ": " + alertText(cn.pedant.SweetAlert.R.id.content_text);
        alert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        // Cleared so a later waitForAlert or getLatestDialog sees only a dialog shown after this
        // one.
        ShadowDialog.reset();
        return shown;
    }

    private void waitForAlert() throws InterruptedException {
        // Both checks are needed: after a reset there is no latest dialog, and a dismissed one may
        // still be the latest.
        Portal.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private void waitForScreen(Class<? extends Fragment> type) throws InterruptedException {
        // Checking getView as well waits until the new fragment's view exists, not just until the
        // fragment is added.
        Portal.waitFor(() -> type.isInstance(screen()) && screen().getView() != null);
    }

    /** From the login screen: create account and agree. */
    private void agree() throws InterruptedException {
        click(R.id.loginFragment_button_creataccount);
        // The agreement screen is there as soon as the looper idles; the step past it must be
        // awaited because the record check arrives later.
        assertTrue(screen() instanceof UserAgreementFragment);
        click(R.id.agree);
        waitForScreen(RegistrationLinkRecordFragment.class);
    }

    /** Fills the record check, the birth date through its picker, and presses Next. */
    private void identify(String first, String last, String ssn, String confirmSsn, LocalDate dob) {
        type(0, first);
        type(1, last);
        type(2, ssn);
        type(3, confirmSsn);
        // The birth-date field opens a DatePickerDialog on click rather than taking typed text.
        field(4).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 and Joda months from 1, so April (4) is passed as 3.
        picker.updateDate(dob.getYear(), dob.getMonthOfYear() - 1, dob.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Clears the picker so alert() and waitForAlert do not find it as the latest dialog.
        ShadowDialog.reset();
        click(R.id.next);
    }

    /** Fills the credentials and presses Next. */
    private void credentials(String user, String password, String email) {
        typeIn(R.id.edittext_username, user);
        typeIn(R.id.pwd, password);
        typeIn(R.id.confirm_pwd, password);
        // A null email leaves both email fields as the form filled them.
        if (email != null) {
            typeIn(R.id.email, email);
            typeIn(R.id.confirm_email, email);
        }
        click(R.id.next);
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // TextView subclasses such as EditText and Button count too, so the list mixes labels,
        // field text and button captions.
        for (TextView view : views(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static int tick(View view) {
        // getCreatedFromResId gives the resource id the shown drawable was loaded from, which is
        // compared with GREEN or GRAY.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void agreementLeadsToTheRecordCheckAndDisagreeOrBackReturnToTheLogin() throws Exception {
        click(R.id.loginFragment_button_creataccount);
        click(R.id.disagree);
        assertTrue(screen() instanceof LoginFragment);
        click(R.id.loginFragment_button_creataccount);
        // The back control also returns to the login screen without agreeing.
        click(R.id.user_agreement_fragment_relative_back);
        assertTrue(screen() instanceof LoginFragment);
        agree();
        // The first field's hint shows that the record check is now the screen in the frame.
        assertEquals("First name", field(0).getHint().toString());
    }

    @Test
    public void recordCheckAnswersLeadWhereTheCodeSays() throws Exception {
        agree();
        identify("Frank", "Ford", "3333", "3334", new LocalDate(1940, 3, 3));
        // Only the SSN confirmation differs, and the alert lists that one mismatch; no server call
        // is awaited.
        assertEquals("Please check your information: Please correct the following:\nSSN does not match\n", confirmAlert());

        // Only the confirmation is corrected; the other fields keep what identify entered.
        type(3, "3333");
        // A 403 gets one retry; both fail.
        Portal.server().refuseNext("PUT /portal/controller/registerPersonalInfo", 403);
        Portal.server().refuseNext("PUT /portal/controller/registerPersonalInfo", 403);
        click(R.id.next);
        waitForAlert();
        assertEquals(HELP, confirmAlert());
        // The second press meets no queued refusal, and this alert comes with an empty title.
        click(R.id.next);
        waitForAlert();
        assertEquals(": We are unable to create an account with this information.", confirmAlert());

        // The birth date is set relative to today, so the person stays under 18 whichever day the
        // test runs.
        identify("Nina", "Young", "5555", "5555", LocalDate.now().minusYears(15));
        waitForAlert();
        assertEquals("Age Restriction: You must be 18 or older to create an account.", confirmAlert());

        identify("Nina", "Newman", "5555", "5555", new LocalDate(1990, 5, 6));
        // An unknown person gets an AlertDialog rather than a SweetAlertDialog, so alert() cannot
        // read it.
        Portal.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog unknown = (AlertDialog) ShadowDialog.getLatestDialog();
        // getRootView gives the dialog's whole view tree, in which the entered last name is one of
        // the texts.
        assertTrue(texts(unknown.findViewById(R.id.register).getRootView()).contains("Newman"));
        // Edit closes the dialog and leaves the record check shown for correction.
        unknown.findViewById(R.id.edit).performClick();
        assertFalse(unknown.isShowing());
        assertTrue(screen() instanceof RegistrationLinkRecordFragment);
        ShadowDialog.reset();

        identify("Alice", "Adams", "1234", "1234", new LocalDate(1980, 4, 12));
        // A known person leads back to the login screen, and the alert is read only once that
        // screen is shown.
        waitForScreen(LoginFragment.class);
        assertEquals("Account Exists: An account already exists for this person. Please log in.", confirmAlert());
    }

    /** Agreement, record check and details for the sample non-patient: the record check answers NON_PATIENT. */
    private void nonPatientForm() throws InterruptedException {
        agree();
        identify("Erin", "Evans", "2222", "2222", new LocalDate(1985, 6, 2));
        // The form follows the server's answer, so it is awaited rather than asserted at once.
        waitForScreen(NonPatientRegistrationFragment.class);
    }

    private String state() {
        // getSelectedItem is null when the spinner has nothing selected, and state() passes that
        // on as null.
        Object state = ((Spinner) login.findViewById(R.id.spinner_state)).getSelectedItem();
        return state == null ? null : state.toString();
    }

    @Test
    public void nonPatientDetailsLeadToTheCredentials() throws Exception {
        // A 403 gets one retry; when both fail, the record check stays and offers help.
        Portal.server().refuseNext("GET /portal/controller/registerNonPatient", 403);
        Portal.server().refuseNext("GET /portal/controller/registerNonPatient", 403);
        agree();
        identify("Erin", "Evans", "2222", "2222", new LocalDate(1985, 6, 2));
        waitForAlert();
        assertEquals(HELP, confirmAlert());
        // The failed call leaves the record check shown, so pressing Next again repeats it without
        // retyping anything.
        assertTrue(screen() instanceof RegistrationLinkRecordFragment);
        click(R.id.next);
        waitForScreen(NonPatientRegistrationFragment.class);
        // The name is read as the text right after the "Name" label in layout order.
        assertEquals("Erin Evans", texts(screen().getView()).get(texts(screen().getView()).indexOf("Name") + 1));
        // The state already shows TN before any selection is made on the form.
        assertEquals("TN", state());
        // Three digits are not a valid zip, and the alert names only that problem.
        typeIn(R.id.edittext_zip, "123");
        click(R.id.next);
        assertEquals("Please check your information: Zip code is invalid.\n", confirmAlert());

        typeIn(R.id.edittext_zip, "37064");
        click(R.id.next);
        waitForScreen(RegistrationCredentialFragment.class);
        // The confirm email field is already filled before anything is typed on this screen.
        assertEquals("erin@mail.test", ((EditText) login.findViewById(R.id.confirm_email)).getText().toString());
    }

    @Test
    public void credentialsFollowTheRulesAndTheServersUsernameCheck() throws Exception {
        nonPatientForm();
        // Next is pressed on the details form without edits, going on with the values it shows.
        click(R.id.next);
        waitForScreen(RegistrationCredentialFragment.class);

        typeIn(R.id.edittext_username, "erinevans");
        typeIn(R.id.pwd, "Passw0rd");
        // The password confirmation is still empty, so the form stops at the required-fields
        // check.
        click(R.id.next);
        assertEquals("All Fields are required: Please fill out all fields to proceed.", confirmAlert());

        typeIn(R.id.edittext_username, "ab");
        // Ticks update as the text changes, without pressing Next; two characters leave the
        // username rule gray.
        assertEquals(GRAY, tick(login.findViewById(R.id.username_rule)));
        typeIn(R.id.pwd, "Passw0rd");
        // "Passw0rd" meets all five password rules.
        for (int id : new int[]{R.id.rule1_tick, R.id.rule2_tick, R.id.rule3_tick, R.id.rule4_tick, R.id.rule5_tick}) {
            assertEquals(GREEN, tick(login.findViewById(id)));
        }
        typeIn(R.id.pwd, "passw0rd");
        // Lowercasing the first letter turns the third rule gray.
        assertEquals(GRAY, tick(login.findViewById(R.id.rule3_tick)));
        credentials("ab", "Passw0rd", null);
        // The username is refused on the screen itself, before any server answer is awaited.
        assertEquals("Invalid Username: Please choose a different username.", confirmAlert());

        credentials("alice", "Passw0rd", null);
        waitForAlert();
        assertEquals("Username Taken: This username is already in use. Please choose another.", confirmAlert());
        // "alice" meets the local rule, so its tick is green although the server reports the name
        // taken.
        assertEquals(GREEN, tick(login.findViewById(R.id.username_rule)));

        // A check or a registration the server fails is no taken name and leads nowhere.
        Portal.server().refuseNext("GET /portal/rest/userAccount/validateUsername", 500);
        credentials("erinevans", "Passw0rd", null);
        waitForAlert();
        assertEquals(HELP, confirmAlert());
        // A 409 on registration gets the same help alert as the failed check, not the taken-name
        // alert.
        Portal.server().refuseNext("PUT /portal/controller/registerCredentials", 409);
        credentials("erinevans", "Passw0rd", null);
        waitForAlert();
        assertEquals(HELP, confirmAlert());
        assertTrue(screen() instanceof RegistrationCredentialFragment);

        // With no refusal queued, the same input passes both the check and the registration.
        credentials("erinevans", "Passw0rd", null);
        waitForScreen(SecurityQuestionsFragment.class);
    }

    /** Opens the selection list of a question slot, returns its rows and picks the first. */
    private List<String> pickFirst(int question) throws InterruptedException {
        click(question);
        waitForScreen(SecurityQuestionsSelectionList.class);
        RecyclerView rows = login.findViewById(R.id.security_questions_recycler_view);
        // Measured and laid out by hand, tall enough for every row to get a bound view holder;
        // otherwise findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 10000);
        List<String> shown = new ArrayList<>();
        // Rows are read in adapter order, so index 0 is the question picked below.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.question)).getText().toString());
        }
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Picking a row returns to the questions screen, which is awaited before the next slot.
        waitForScreen(SecurityQuestionsFragment.class);
        return shown;
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    /** Picks the first offered question for each slot, returning the lists offered. */
    private List<List<String>> chooseQuestions() throws InterruptedException {
        List<List<String>> offered = new ArrayList<>();
        // Slots are filled in order and each list is captured before its pick, so later lists show
        // what earlier picks removed.
        for (int slot : new int[]{R.id.edittext_question1, R.id.edittext_question2, R.id.edittext_question3}) {
            offered.add(pickFirst(slot));
        }
        return offered;
    }

    private void answer(String first, String second, String third) {
        typeIn(R.id.edittext_answer1, first);
        typeIn(R.id.edittext_answer2, second);
        typeIn(R.id.edittext_answer3, third);
        click(R.id.done);
    }

    @Test
    public void securityQuestionsCompleteAnAccountThatLogsIn() throws Exception {
        agree();
        identify("Dan", "Diaz", "1111", "1111", new LocalDate(1990, 1, 15));
        waitForScreen(RegistrationCredentialFragment.class);
        assertEquals("dan@mail.test", ((EditText) login.findViewById(R.id.email)).getText().toString());
        credentials("dandiaz", "Diaz12345", null);
        waitForScreen(SecurityQuestionsFragment.class);

        List<List<String>> offered = chooseQuestions();
        // Ten questions at first; each pick removes one, giving 9 and then 8, and no picked
        // question is offered again.
        assertEquals(10, offered.get(0).size());
        assertEquals(9, offered.get(1).size());
        assertFalse(offered.get(1).contains(offered.get(0).get(0)));
        assertEquals(8, offered.get(2).size());
        assertFalse(offered.get(2).contains(offered.get(0).get(0)) || offered.get(2).contains(offered.get(1).get(0)));
        // The picked question is shown in its slot's field.
        assertEquals(offered.get(2).get(0), text(R.id.edittext_question3));

        // Answers that match after trimming and ignoring case count as the same and are refused.
        answer("Rex", "rex", " REX ");
        assertEquals("Invalid Update: Select different answers.", confirmAlert());

        // A 500 on saving the questions shows the help alert and leaves the screen, so the same
        // answers can be sent again.
        Portal.server().refuseNext("PUT /portal/controller/registerSecurityQuestions", 500);
        answer("Rex", "Tom", "Ann");
        waitForAlert();
        assertEquals(HELP, confirmAlert());
        answer("Rex", "Tom", "Ann");
        waitForScreen(LoginFragment.class);
        assertEquals("Registration Complete: Your account has been created. Please log in.", confirmAlert());
        // The login field is filled with the new username.
        assertEquals("dandiaz", text(R.id.loginFragment_edittext_username));

        // The new credentials log in, and the main screen shows the name given on the record
        // check.
        MainActivity main = Portal.logInWithPin(login, "dandiaz", "Diaz12345").get();
        assertEquals("Dan Diaz", ((TextView) main.findViewById(R.id.accountfragment_grantor_name)).getText().toString());
    }

    /** The record check for a person the server does not know, Register on its dialog, and an address on the non-patient form. */
    private void registerUnknown(String first, String last, String ssn, LocalDate dob, String phone, String street)
            throws InterruptedException {
        identify(first, last, ssn, ssn, dob);
        // Waits for the unknown-person dialog, whose Register button leads to the non-patient
        // form.
        Portal.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.register).performClick();
        waitForScreen(NonPatientRegistrationFragment.class);
        // State and gender are left for the caller to set.
        typeIn(R.id.edittext_phone, phone);
        typeIn(R.id.strtaddress, street);
        typeIn(R.id.edittext_city, "Nashville");
        typeIn(R.id.edittext_zip, "37203");
    }

    /** The form rebuilt on Back keeps its state list and its gender choice (UNKNOWN, then Register). */
    @Test
    public void detailsChangedAfterBackFromTheCredentialsReachTheServer() throws Exception {
        agree();
        registerUnknown("Vera", "Vance", "8888", new LocalDate(1970, 8, 8), "6155550188", "9 River Rd");
        ((Spinner) login.findViewById(R.id.spinner_state)).setSelection(42);
        click(R.id.next);
        waitForScreen(RegistrationCredentialFragment.class);

        // Back from the credentials rebuilds the details form.
        click(R.id.relative_back);
        waitForScreen(NonPatientRegistrationFragment.class);
        assertEquals("TN", state());
        ((RadioButton) login.findViewById(R.id.radioM)).performClick();
        click(R.id.next);
        waitForScreen(RegistrationCredentialFragment.class);
        credentials("veravance", "Vance1234", "vera@mail.test");
        waitForScreen(SecurityQuestionsFragment.class);
        chooseQuestions();
        answer("Rex", "Tom", "Ann");
        waitForScreen(LoginFragment.class);

        // personOf reads the stored person by username.
        assertEquals("M", Portal.server().personOf("veravance").get("gender").getAsString());
        assertEquals("TN", Portal.server().personOf("veravance").getAsJsonObject("personalInfo").get("state").getAsString());
    }

    /** The answers come while the app is in the background; the server waits meanwhile. */
    @Test
    public void answersThatComeInTheBackgroundLeadOnAfterTheReturn() throws Exception {
        agree();
        // The server object's lock is held across the request and the stop, so the answer can only
        // come once the app is in the background.
        synchronized (Portal.server()) {
            identify("Ivan", "Hill", "5252", "5252", new LocalDate(1950, 8, 8));
            controller.pause().stop();
        }
        // The screen switch happens while stopped, and the test waits for it before restarting.
        Portal.waitFor(() -> screen() instanceof RegistrationCredentialFragment);
        // After restart, start and resume, the credentials screen must still be shown with its
        // view.
        controller.restart().start().resume();
        waitForScreen(RegistrationCredentialFragment.class);

        // Back returns to the record check for a second run, this time with an unknown person.
        click(R.id.relative_back);
        waitForScreen(RegistrationLinkRecordFragment.class);
        registerUnknown("Nina", "Newman", "5555", new LocalDate(1990, 5, 6), "6155550199", "1 Elm St");
        synchronized (Portal.server()) {
            // Next sends the non-patient details, whose answer also arrives while the activity is
            // stopped.
            click(R.id.next);
            controller.pause().stop();
        }
        Portal.waitFor(() -> screen() instanceof RegistrationCredentialFragment);
        controller.restart().start().resume();
        waitForScreen(RegistrationCredentialFragment.class);
    }
}
