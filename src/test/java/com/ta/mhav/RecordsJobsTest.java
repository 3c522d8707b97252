/*
 * Drives the app's records screens under Robolectric. Each test starts on the home screen with a
 * user logged in, and checks what each list shows by collecting the visible text of laid-out
 * RecyclerView rows. Every tap or Back idles the main looper, so posted work runs before the test
 * checks any view. Tests change the context person through the Account screen or the accounts
 * manager. They count server calls per request line to check caching, move Joda time past the
 * cache window, and alter the login token to see how each list reacts to refusal. The LISTS and
 * REFRESHED_LISTS tables let the looping tests treat every list the same way.
 */
package com.ta.mhav;

import android.app.Instrumentation;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ta.mhav.activity.LoginActivity;
import com.ta.mhav.activity.MainActivity;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.Grantor;
import com.ta.mhav.model.Login;

import org.joda.time.DateTimeUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The records jobs from the home screen, against the stand-in server: the records hub, the
 * tabbed lists, the single lists and gene information, each first for
 * alice, who has records, then for bob, a grantor chosen in the account switch, who has none; the
 * managers' cache and swipe refresh that those screens rest on; and each list's answer to a
 * refused token (401) or patient (403).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {

    /**
     * The server counts calls under this exact request text, so the caching test compares counts
     * of this line before and after each screen visit to tell a fresh fetch from a cached read.
     */
    private static final String CURRENT_MEDICATIONS = "GET /portal/rest/patient/1001/medications?status=current";

    /** Each list screen's row on the records screen, the list of its first tab (0 if it has none) and the list. */
    private static final int[][] LISTS = {
            {R.id.homefragment_linear_my_allergies, 0, R.id.curr_allergy_fragment_recycler_view},
            {R.id.homefragment_linear_my_allergies, R.id.curr_allergy_fragment_recycler_view, R.id.past_allergy_fragment_recycler_view},
            {R.id.homefragment_linear_my_problems, 0, R.id.curr_problem_fragment_recycler_view},
            {R.id.homefragment_linear_my_problems, R.id.curr_problem_fragment_recycler_view, R.id.past_problems_fragment_recycler_view},
            {R.id.homefragment_linear_my_medications, 0, R.id.curr_medication_fragment_recycler_view},
            {R.id.homefragment_linear_my_medications, R.id.curr_medication_fragment_recycler_view, R.id.past_medication_fragment_recycler_view},
            {R.id.homefragment_linear_my_immunizations, 0, R.id.immunizations_fragment_recycler_view},
            {R.id.homefragment_linear_my_vitals, 0, R.id.vitals_fragment_recycler_view},
            {R.id.homefragment_linear_my_labs, 0, R.id.labs_fragment_recycler_view},
            {R.id.homefragment_linear_my_visitsummaries, 0, R.id.visit_summaries_fragment_recycler_view},
            {R.id.homefragment_linear_my_reports, 0, R.id.reports_fragment_recycler_view}};

    /**
     * Activity under test. The logout test reassigns it after each fresh login, so helpers read
     * this field each time rather than keeping their own reference.
     */
    private MainActivity main;

    /**
     * Runs before each test, so every test starts from the home activity that Portal.home returns
     * for the same credentials.
     */
    @Before
    public void setUp() throws Exception {
        main = Portal.home("alice", "Alice1234");
    }

    /**
     * performClick only starts the work; idling the main looper runs whatever the click posted, so
     * the caller sees the resulting screen.
     */
    private void tap(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles for the same reason as tap: the screen change that Back posts must run before the next
     * lookup.
     */
    private void back() {
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * has that id on the current screen.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk that appends the trimmed text of each visible TextView in child order. A
     * parent that is not VISIBLE prunes its whole subtree, and TextViews of length zero are
     * skipped, so hidden or blank fields add no empty " | " parts.
     */
    private static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            into.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The rows the list shows once loaded, each as its visible texts joined by " | ". */
    private List<String> rows(int listId) throws InterruptedException {
        // Until an adapter is attached there is nothing to bind, so measuring earlier would yield
        // no rows.
        Portal.waitFor(() -> ((RecyclerView) main.findViewById(listId)).getAdapter() != null);
        RecyclerView list = main.findViewById(listId);
        // Measuring at 1080 wide and at most 10000 tall, then laying out, makes the RecyclerView
        // bind and attach children. Only rows that fit in that height become children, so the
        // returned rows are the ones laid out in that space.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        // One string per attached child. A row whose visible texts are "Pulse" and "No readings on
        // file" becomes "Pulse | No readings on file"; a row with one text is that text alone.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            texts(list.getChildAt(i), row);
            rows.add(String.join(" | ", row));
        }
        return rows;
    }

    /**
     * Selects the tab by index and idles, so the tab's list exists before rows waits on its
     * adapter. An index with no tab gives null and a NullPointerException.
     */
    private List<String> tab(int index, int listId) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(index).select();
        ShadowLooper.idleMainLooper();
        return rows(listId);
    }

    /**
     * Expected result for an empty list: rows() must return a single row whose only text is this
     * string resource.
     */
    private List<String> message(int id) {
        return Collections.singletonList(main.getString(id));
    }

    /** The account switch: picks the grantor in the Account screen's spinner, then returns home. */
    private void switchTo(String mhpid, String name) throws InterruptedException {
        tap(R.id.homefragment_linear_account);
        Spinner grantors = main.findViewById(R.id.grantors_spinner);
        // The screen fills the spinner once it has fetched the person's details.
        Portal.waitFor(() -> grantors.getAdapter() != null);
        // The loop does not stop at a match, so the last matching grantor is selected. If none
        // matches, the selection stays as it was and the wait below never sees the name.
        for (int i = 0; i < grantors.getCount(); i++) {
            if (mhpid.equals(((Grantor) grantors.getItemAtPosition(i)).getMhpid())) {
                grantors.setSelection(i);
            }
        }
        // Waiting for the header to show the chosen name confirms the switch took effect before
        // Back returns to the home screen.
        Portal.waitFor(() -> name.equals(text(R.id.accountfragment_grantor_name)));
        back();
    }

    /** The hub for the context person: their name in the header and the nine rows. */
    private void openRecords(String name) {
        // Opens the hub from home, then checks the header name and that all nine rows are shown.
        // isShown also requires every ancestor to be visible.
        tap(R.id.homefragment_linear_my_records);
        assertEquals(name, text(R.id.accountfragment_grantor_name));
        for (int row : new int[]{R.id.homefragment_linear_my_labs, R.id.homefragment_linear_my_allergies,
                R.id.homefragment_linear_my_medications, R.id.homefragment_linear_my_problems,
                R.id.homefragment_linear_my_visitsummaries, R.id.homefragment_linear_my_immunizations,
                R.id.homefragment_linear_my_vitals, R.id.homefragment_linear_my_reports,
                R.id.home_fragment_gene_information}) {
            assertTrue(main.findViewById(row).isShown());
        }
    }

    /**
     * Formats the date that many days before now as short month, unpadded day and four-digit year
     * in US English, so it matches the day headers the labs list shows.
     */
    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(day.getTime());
    }

    /**
     * Finds the drug's own row first, then the affected text inside it, because every drug row
     * uses the same inner id.
     */
    private String affected(int drug) {
        return ((TextView) main.findViewById(drug).findViewById(R.id.response_affected_text_view)).getText().toString();
    }

    /** Pulls the list down to refresh it; returns the layout, still refreshing. */
    private SwipeRefreshLayout refresh(int id) throws Exception {
        // setRefreshing(true) only shows the spinner and does not call the listener. Reading the
        // private mListener by reflection lets the test call onRefresh as a pull would. Renaming
        // that field in the support library would raise NoSuchFieldException.
        SwipeRefreshLayout swipe = main.findViewById(id);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    /** Each list with a pull to refresh: its row on the records screen, the list and its refresh layout. */
    private static final int[][] REFRESHED_LISTS = {
            {R.id.homefragment_linear_my_reports, R.id.reports_fragment_recycler_view, R.id.reports_swiperefresh},
            {R.id.homefragment_linear_my_medications, R.id.curr_medication_fragment_recycler_view, R.id.current_medications_swiperefresh},
            {R.id.homefragment_linear_my_problems, R.id.curr_problem_fragment_recycler_view, R.id.current_problems_swiperefresh},
            {R.id.homefragment_linear_my_allergies, R.id.curr_allergy_fragment_recycler_view, R.id.current_allergies_swiperefresh},
            {R.id.homefragment_linear_my_immunizations, R.id.immunizations_fragment_recycler_view, R.id.immunization_swiperefresh},
            {R.id.homefragment_linear_my_vitals, R.id.vitals_fragment_recycler_view, R.id.vitals_swiperefresh},
            {R.id.homefragment_linear_my_labs, R.id.labs_fragment_recycler_view, R.id.labs_swiperefresh},
            {R.id.homefragment_linear_my_visitsummaries, R.id.visit_summaries_fragment_recycler_view, R.id.visitsummaries_swiperefresh}};

    /**
     * Checks the current tab, then the past tab of each tabbed list, for the logged-in user. After
     * switching to a grantor with no records, each tab shows its own empty message.
     */
    @Test
    public void tabbedListsShowTheRecordsThenTheGrantorsEmptyMessages() throws Exception {
        openRecords("Alice Adams");
        tap(R.id.homefragment_linear_my_allergies);
        assertEquals(Arrays.asList("Penicillin, (Drug)", "Peanuts, (Food)"), rows(R.id.curr_allergy_fragment_recycler_view));
        assertEquals(Arrays.asList("Latex, (Environment)", "Codeine, (Drug)"), tab(1, R.id.past_allergy_fragment_recycler_view));
        back();
        tap(R.id.homefragment_linear_my_problems);
        assertEquals(Arrays.asList("Hypertension", "Type 2 diabetes"), rows(R.id.curr_problem_fragment_recycler_view));
        assertEquals(Arrays.asList("Pneumonia", "Ankle sprain"), tab(1, R.id.past_problems_fragment_recycler_view));
        back();
        tap(R.id.homefragment_linear_my_medications);
        assertEquals(Arrays.asList("Lisinopril 10 mg tablet, once daily", "Metformin 500 mg tablet, twice daily"),
                rows(R.id.curr_medication_fragment_recycler_view));
        assertEquals(Arrays.asList("Amoxicillin 500 mg capsule", "Ibuprofen 200 mg tablet"),
                tab(1, R.id.past_medication_fragment_recycler_view));
        // The first Back leaves the list and the second leaves the records hub. switchTo starts
        // from home, where the Account row is.
        back();
        back();

        switchTo("1002", "Bob Brown");
        openRecords("Bob Brown");
        tap(R.id.homefragment_linear_my_allergies);
        assertEquals(message(R.string.no_current_allergies_message), rows(R.id.curr_allergy_fragment_recycler_view));
        assertEquals(message(R.string.no_past_allergies_message), tab(1, R.id.past_allergy_fragment_recycler_view));
        back();
        tap(R.id.homefragment_linear_my_problems);
        assertEquals(message(R.string.no_current_problems_message), rows(R.id.curr_problem_fragment_recycler_view));
        assertEquals(message(R.string.no_past_problems_message), tab(1, R.id.past_problems_fragment_recycler_view));
        back();
        tap(R.id.homefragment_linear_my_medications);
        assertEquals(message(R.string.no_current_medications_message), rows(R.id.curr_medication_fragment_recycler_view));
        assertEquals(message(R.string.no_past_medications_message), tab(1, R.id.past_medication_fragment_recycler_view));
    }

    /**
     * Checks the five single lists and gene information for the logged-in user, then the empty
     * states of the same screens after the grantor switch.
     */
    @Test
    public void singleListsShowTheRecordsThenTheGrantorsEmptyMessages() throws Exception {
        openRecords("Alice Adams");
        tap(R.id.homefragment_linear_my_immunizations);
        List<String> immunizations = rows(R.id.immunizations_fragment_recycler_view);
        assertEquals(2, immunizations.size());
        assertTrue(immunizations.get(0).startsWith("Influenza | "));
        assertEquals("Tetanus | No record of immunization", immunizations.get(1));
        back();
        tap(R.id.homefragment_linear_my_vitals);
        List<String> vitals = rows(R.id.vitals_fragment_recycler_view);
        assertEquals(4, vitals.size());
        // The row itself is the failure message, so a mismatch prints what was shown.
        assertTrue(vitals.get(0), vitals.get(0).startsWith("Blood Pressure | ") && vitals.get(0).endsWith(" | 128/84 mmHg"));
        assertEquals("Pulse | No readings on file", vitals.get(3));
        back();
        // Labs newest first: the day's header heads the first result of each day.
        tap(R.id.homefragment_linear_my_labs);
        List<String> labs = rows(R.id.labs_fragment_recycler_view);
        // Five rows, with rows 0, 2 and 4 starting with a day header, 12, 40 and 100 days back.
        // Each day header heads its first result, and the oldest result reads 95.
        assertEquals(5, labs.size());
        assertTrue(labs.get(0), labs.get(0).startsWith(daysAgo(12)));
        assertTrue(labs.get(2), labs.get(2).startsWith(daysAgo(40)));
        assertTrue(labs.get(4), labs.get(4).startsWith(daysAgo(100)) && labs.get(4).contains("| 95 |"));
        back();
        tap(R.id.homefragment_linear_my_visitsummaries);
        List<String> visits = rows(R.id.visit_summaries_fragment_recycler_view);
        assertEquals(2, visits.size());
        assertTrue(visits.get(0).startsWith("Clinic Summary | Dr. Grace Hill | "));
        assertTrue(visits.get(1).startsWith("Discharge Summary | Dr. Omar Reyes | "));
        back();
        tap(R.id.homefragment_linear_my_reports);
        List<String> reports = rows(R.id.reports_fragment_recycler_view);
        assertEquals(2, reports.size());
        assertTrue(reports.get(0).startsWith("Chest X-ray | Dr. Lee | "));
        assertTrue(reports.get(1).startsWith("Echocardiogram | Dr. Reyes | "));
        back();
        // Gene information: each of the five drugs, affected or not, by its DGI effect.
        tap(R.id.home_fragment_gene_information);
        // The loader stays shown while the fetch runs, so its hiding marks the drug rows as
        // filled.
        Portal.waitFor(() -> !main.findViewById(R.id.loader).isShown());
        // Drug rows in screen order, each read through affected().
        assertEquals(Arrays.asList("Yes", "Yes", "No", "No", "No"), Arrays.asList(affected(R.id.plavix),
                affected(R.id.zocor), affected(R.id.coumadin), affected(R.id.thiopurine), affected(R.id.prograf)));
        back();
        back();

        switchTo("1002", "Bob Brown");
        openRecords("Bob Brown");
        tap(R.id.homefragment_linear_my_immunizations);
        assertEquals(message(R.string.no_immunizations_generic_message), rows(R.id.immunizations_fragment_recycler_view));
        back();
        tap(R.id.homefragment_linear_my_vitals);
        assertEquals(message(R.string.no_vitals_generic_message), rows(R.id.vitals_fragment_recycler_view));
        back();
        tap(R.id.homefragment_linear_my_labs);
        assertEquals(message(R.string.no_labs_message), rows(R.id.labs_fragment_recycler_view));
        back();
        tap(R.id.homefragment_linear_my_visitsummaries);
        assertEquals(message(R.string.no_visitsummaries_message), rows(R.id.visit_summaries_fragment_recycler_view));
        back();
        tap(R.id.homefragment_linear_my_reports);
        // Reports mark an empty result differently from the other lists: a separate empty_view
        // shows and the list is hidden, so rows() cannot be used and the test checks visibility
        // instead.
        Portal.waitFor(() -> main.findViewById(R.id.empty_view).isShown());
        assertTrue(!main.findViewById(R.id.reports_fragment_recycler_view).isShown());
        back();
        // Bob grants alice no gene information: the refused fetch shows as the empty message.
        tap(R.id.home_fragment_gene_information);
        // The refused fetch shows no_results_text_view and hides the swipe layout that holds the
        // gene rows.
        Portal.waitFor(() -> main.findViewById(R.id.no_results_text_view).isShown());
        assertTrue(!main.findViewById(R.id.gene_swipe_refresh).isShown());
    }

    @Test
    public void aListIsFetchedOnceInFifteenMinutesOrOnSwipeRefresh() throws Exception {
        // Counts are taken relative to this baseline, so calls made before the test by login or
        // home do not matter. Expected: +1 on the first open, +1 after a swipe, +1 past the
        // window.
        int before = Portal.server().calls(CURRENT_MEDICATIONS);
        List<String> medications = Arrays.asList("Lisinopril 10 mg tablet, once daily", "Metformin 500 mg tablet, twice daily");
        tap(R.id.homefragment_linear_my_records);
        tap(R.id.homefragment_linear_my_medications);
        assertEquals(medications, rows(R.id.curr_medication_fragment_recycler_view));
        // The first open must fetch exactly once.
        assertEquals(before + 1, Portal.server().calls(CURRENT_MEDICATIONS));

        // Coming back within 15 minutes shows the cached copy.
        back();
        tap(R.id.homefragment_linear_my_medications);
        assertEquals(medications, rows(R.id.curr_medication_fragment_recycler_view));
        // Reopening within the window serves the cached list, so the count stays at before + 1.
        assertEquals(before + 1, Portal.server().calls(CURRENT_MEDICATIONS));

        // A swipe fetches again, and the spinner stops with the new list.
        SwipeRefreshLayout swipe = main.findViewById(R.id.current_medications_swiperefresh);
        // Same reflection as refresh(), done inline: set the spinner, then call the listener
        // directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner stopping marks the refresh as finished, so only then can the count show the
        // second fetch.
        Portal.waitFor(() -> !swipe.isRefreshing());
        assertEquals(before + 2, Portal.server().calls(CURRENT_MEDICATIONS));
        assertEquals(medications, rows(R.id.curr_medication_fragment_recycler_view));

        // After 15 minutes the list is fetched again.
        back();
        // The offset makes Joda's clock read 16 minutes ahead, past the 15-minute window. The
        // finally restores the system clock so later tests are not shifted.
        DateTimeUtils.setCurrentMillisOffset(16 * 60 * 1000L);
        try {
            tap(R.id.homefragment_linear_my_medications);
            assertEquals(medications, rows(R.id.curr_medication_fragment_recycler_view));
            assertEquals(before + 3, Portal.server().calls(CURRENT_MEDICATIONS));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /** Opens the list from the records screen; before runs just ahead of the list's own fetch. */
    private void open(int[] list, Runnable before) throws InterruptedException {
        // A single list fetches when its row is tapped, so before runs first. A tabbed list's
        // first tab loads on opening, so the test waits for it, runs before, then selects tab 1.
        // That way before lands just ahead of the second tab's fetch.
        if (list[1] == 0) {
            before.run();
        }
        tap(list[0]);
        if (list[1] != 0) {
            done(list[1]);
            before.run();
            ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits until the list shows its rows or its empty message. */
    private void done(int listId) throws InterruptedException {
        // Not every screen has an empty_view, so the null check must come before isShown. Either
        // an adapter or a shown empty view counts as finished.
        Portal.waitFor(() -> ((RecyclerView) main.findViewById(listId)).getAdapter() != null
                || main.findViewById(R.id.empty_view) != null && main.findViewById(R.id.empty_view).isShown());
    }

    @Test
    public void anUnknownTokenOnAnyListLogsOut() throws Exception {
        // Each pass starts at home, opens one list with a bad token, expects a logout, then logs
        // in again and reassigns main so the next pass starts at home.
        for (int[] list : LISTS) {
            tap(R.id.homefragment_linear_my_records);
            open(list, () -> {
                // Keeps the expiry and token type and replaces only the token, so the next request
                // carries a token the server refuses.
                Login.LoginResponse login = ObjectFactory.getInstance().getAccountsManager(main).getLoginInfo();
                login.update("unknown", login.getExpiresIn(), login.getTokenType());
            });
            Portal.waitFor(main::isFinishing);
            // The logout shows as the home activity finishing and starting LoginActivity.
            // getNextStartedActivity returns the intent it started.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // A fresh LoginActivity is built and set up, then logged in with a PIN. The activity
            // it yields becomes main.
            main = Portal.logInWithPin(Robolectric.buildActivity(LoginActivity.class).setup().get(), "alice", "Alice1234").get();
        }
    }

    @Test
    public void aPatientWithoutAccessIsAskedOnceMoreWithANewToken() throws Exception {
        // Sets the context id on the accounts manager directly, bypassing the Account screen.
        AccountsManager accounts = ObjectFactory.getInstance().getAccountsManager(main);
        accounts.setContextMhpid("1004");
        tap(R.id.homefragment_linear_my_records);
        // A one-element array, because the lambda may only capture effectively final locals. It
        // holds the token read just before each list's fetch.
        String[] token = new String[1];
        for (int[] list : LISTS) {
            open(list, () -> token[0] = accounts.getLoginInfo().getAccessToken());
            // Waits on the list of the last screen fetched, which is the second tab's list for
            // tabbed entries.
            done(list[2]);
            // A different token after the list settles shows the app got a new token and asked
            // again.
            assertNotEquals(token[0], accounts.getLoginInfo().getAccessToken());
            back();
        }
    }

    /** Each screen is left (paused) while its first load runs, and comes back: it loads all the same. */
    @Test
    public void aLoadCutShortByLeavingTheAppRunsAgainOnReturn() throws Exception {
        tap(R.id.homefragment_linear_my_records);
        // Instrumentation calls onPause and onResume on the same activity while the list's first
        // fetch is still under way, as leaving and returning would.
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        for (int[] list : REFRESHED_LISTS) {
            tap(list[0]);
            app.callActivityOnPause(main);
            app.callActivityOnResume(main);
            // After resuming, the list must still fill.
            assertFalse(rows(list[1]).isEmpty());
            back();
        }
        // Gene information gets the same pause and resume. The test passes once its loader hides.
        tap(R.id.home_fragment_gene_information);
        app.callActivityOnPause(main);
        app.callActivityOnResume(main);
        Portal.waitFor(() -> !main.findViewById(R.id.loader).isShown());
    }

    /** A pull to refresh while the first load runs, then Back: neither load may reach the closed screen. */
    @Test
    public void leavingWhileALoadAndARefreshRunReachesNoClosedScreen() throws Exception {
        tap(R.id.homefragment_linear_my_records);
        for (int[] list : REFRESHED_LISTS) {
            // The refresh starts while the first load is still running, and Back closes the screen
            // before either can finish.
            tap(list[0]);
            refresh(list[2]);
            back();
        }
        tap(R.id.home_fragment_gene_information);
        refresh(R.id.gene_swipe_refresh);
        back();
        // The tasks run one after another: once this list shows, the others have ended.
        tap(R.id.homefragment_linear_my_vitals);
        // All four vitals rows show after the closed screens.
        assertEquals(4, rows(R.id.vitals_fragment_recycler_view).size());
    }

    /** Reports fill the list after an empty first load; a list refreshed draws its dividers once. */
    @Test
    public void refreshesShowReportsAfterAnEmptyLoadAndKeepOneDivider() throws Exception {
        // The server's record for this person is edited in place. Its reports are emptied for the
        // first load only, and the finally restores them even if the wait fails.
        JsonObject alice = Portal.server().person("1001");
        JsonArray reports = alice.getAsJsonArray("reports");
        alice.add("reports", new JsonArray());
        try {
            tap(R.id.homefragment_linear_my_records);
            tap(R.id.homefragment_linear_my_reports);
            Portal.waitFor(() -> main.findViewById(R.id.empty_view).isShown());
        } finally {
            alice.add("reports", reports);
        }
        // The refresh runs after the reports are restored, so it must replace the empty view with
        // both reports.
        SwipeRefreshLayout swipe = refresh(R.id.reports_swiperefresh);
        Portal.waitFor(() -> !swipe.isRefreshing());
        assertFalse(main.findViewById(R.id.empty_view).isShown());
        assertEquals(2, rows(R.id.reports_fragment_recycler_view).size());
        back();
        // Each list is loaded once, then refreshed. Exactly one item decoration afterwards means
        // the refresh did not add a second divider.
        for (int[] list : REFRESHED_LISTS) {
            tap(list[0]);
            // The rows are read only to wait for the first load before refreshing.
            rows(list[1]);
            SwipeRefreshLayout again = refresh(list[2]);
            Portal.waitFor(() -> !again.isRefreshing());
            assertEquals(1, ((RecyclerView) main.findViewById(list[1])).getItemDecorationCount());
            back();
        }
    }

    /** The server refuses an unknown token (401): the gene information fetch logs the user out. */
    @Test
    public void geneInformationRefusedForAnUnknownTokenLogsOut() throws Exception {
        // Writes the private accessToken field by reflection instead of calling update(), so only
        // the token value changes before the gene fetch.
        Field token = Login.LoginResponse.class.getDeclaredField("accessToken");
        token.setAccessible(true);
        token.set(ObjectFactory.getInstance().getAccountsManager(main).getLoginInfo(), "unknown");
        tap(R.id.homefragment_linear_my_records);
        tap(R.id.home_fragment_gene_information);
        // Finishing the home activity and starting LoginActivity is how the logout shows.
        Portal.waitFor(() -> main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
