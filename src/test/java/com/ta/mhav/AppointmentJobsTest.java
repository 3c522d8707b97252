/*
 * Robolectric tests of the appointments area: the upcoming and past tabs, pull-to-refresh, an
 * appointment's detail actions and new appointment requests. openAppointments logs in through
 * Portal.home, taps Appointments and waits until both tab fragments exist, neither
 * AppointmentManager is fetching and each list has at least one item. rows lays a list out at a
 * fixed size and reads its child views as text; openRow relies on that layout to have a child to
 * click. addAppointment and removeAppointment change a person's JSON on Portal.server() while
 * holding a lock on it, and each test removes what it added in a finally block. newRequest fills
 * the request form, and requests reads the requests the server kept.
 */
package com.ta.mhav;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.CalendarContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ta.mhav.activity.MainActivity;
import com.ta.mhav.fragment.AppointmentDetailFragment;
import com.ta.mhav.fragment.AppointmentTabsFragment;
import com.ta.mhav.fragment.NewAppointmentFragment;
import com.ta.mhav.managers.AppointmentManager;
import com.ta.mhav.managers.ObjectFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The appointment jobs from the home screen, against the stand-in server: the upcoming and past
 * tabs, an appointment's details and actions and a new appointment request.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {

    /**
     * The date format the rows and detail screen show: an abbreviated month, the day without
     * padding and a four-digit year, in US English.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US);

    private MainActivity main;

    /** Logs in and taps Appointments on the home screen; waits until both tabs have fetched. */
    private AppointmentTabsFragment openAppointments(String user, String password) throws Exception {
        main = Portal.home(user, password);
        main.findViewById(R.id.homefragment_linear_appointments).performClick();
        ShadowLooper.idleMainLooper();
        // The tabs fragment is found by its class name used as the tag.
        final AppointmentTabsFragment tabs = (AppointmentTabsFragment) main.getSupportFragmentManager()
                .findFragmentByTag(AppointmentTabsFragment.class.getName());
        // A fetch clears its thread field before it broadcasts, so each list waits for its rows
        // or its empty message too.
        Portal.waitFor(() -> tabs.getChildFragmentManager().getFragments().size() == 2
                && !manager(false).isAppointmentFetching() && !manager(true).isAppointmentFetching()
                && shown(tabs, 0) && shown(tabs, 1));
        return tabs;
    }

    private static boolean shown(AppointmentTabsFragment tabs, int tab) {
        Fragment page = tabs.getChildFragmentManager().getFragments().get(tab);
        // True only once the page has a view and its adapter has at least one item; an empty-list
        // message row counts as an item.
        return page.getView() != null && list(tabs, tab).getAdapter() != null && list(tabs, tab).getAdapter().getItemCount() > 0;
    }

    private AppointmentManager manager(boolean past) {
        // Tab 1 is the past tab, which has its own manager.
        return past ? ObjectFactory.getInstance().getPastAppointmentManager(main)
                : ObjectFactory.getInstance().getAppointmentManager(main);
    }

    private static RecyclerView list(AppointmentTabsFragment tabs, int tab) {
        Fragment page = tabs.getChildFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(R.id.appointmentfragment_recycler_view);
    }

    /** Lays the list out and reads its rows: "provider, date" for an appointment, else the row's text. */
    private static List<String> rows(RecyclerView list) {
        // Posted adapter updates run first; then an exact 1080 by 1920 measure and layout make the
        // RecyclerView create child views, since without layout getChildCount stays 0 and only
        // rows that fit in that height are read.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView provider = row.findViewById(R.id.item_appointment_provider);
            // A row with no provider view is taken to be a plain TextView, such as the empty-list
            // message.
            rows.add(provider == null ? ((TextView) row).getText().toString()
                    : provider.getText() + ", " + ((TextView) row.findViewById(R.id.item_appointment_date)).getText());
        }
        return rows;
    }

    /**
     * For example, day(-20) is today's date minus 20 days in the SHOWN format.
     */
    private static String day(int days) {
        return LocalDate.now().plusDays(days).format(SHOWN);
    }

    private static SweetAlertDialog dialog() {
        // The home screen's own alert may be the latest until a SweetAlert shows.
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is not a SweetAlert, so callers wait until dialog() is
        // non-null before reading it.
        return latest instanceof SweetAlertDialog ? (SweetAlertDialog) latest : null;
    }

    private static String dialogText() {
        return ((TextView) dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /** Opens the detail screen from a tab's row. */
    private View openRow(AppointmentTabsFragment tabs, int tab, int row) {
        RecyclerView list = list(tabs, tab);
        rows(list);
        // The row index is a child index in the list as laid out by rows.
        list.getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag(AppointmentDetailFragment.class.getName()).getView();
    }

    /** Gives a patient an appointment with Dr. Nina Park at 11:00 AM (no garage), days from today, on the server. */
    private static JsonObject addAppointment(String mhpid, int days) {
        JsonObject added = new JsonObject();
        // The empty phone and garage, and the date in the server's MM/dd/yyyy form rather than the
        // shown form, are what the list and detail screens are expected to turn into their own
        // output.
        for (String[] p : new String[][]{{"provider", "Dr. Nina Park"}, {"phone", ""}, {"garage", ""}, {"mrn", "MRN1001"},
                {"location", "Children's Hospital"}, {"time", "11:00 AM"},
                {"date", LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))}}) {
            added.addProperty(p[0], p[1]);
        }
        // The same lock as requests() and removeAppointment, so the array is created and added to
        // in one step.
        synchronized (Portal.server()) {
            JsonObject person = Portal.server().person(mhpid);
            if (!person.has("appointments")) {
                person.add("appointments", new JsonArray());
            }
            // The added object is returned so the caller can take it out again.
            person.getAsJsonArray("appointments").add(added);
        }
        return added;
    }

    private static void removeAppointment(String mhpid, JsonObject added) {
        synchronized (Portal.server()) {
            // JsonArray.remove drops the first element equal to the given one, and Gson compares
            // objects by content.
            Portal.server().person(mhpid).getAsJsonArray("appointments").remove(added);
        }
    }

    /** Pulls a tab's list down and waits until the fetch is done. */
    private void swipe(AppointmentTabsFragment tabs, int tab) throws Exception {
        SwipeRefreshLayout swipe = tabs.getChildFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.appointmentfragment_swiperefresh);
        // The listener lives in a private field, so it is read by reflection and called directly,
        // just as a real pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set before the call, so the wait below needs the app to clear the refreshing state and
        // not just find it already clear.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Tab 1 reads the past manager's fetching flag, tab 0 the upcoming one's.
        Portal.waitFor(() -> !manager(tab == 1).isAppointmentFetching() && !swipe.isRefreshing());
    }

    @Test
    public void upcomingAndPastTabsListTheirRangesAndSwipeFetchesAgain() throws Exception {
        AppointmentTabsFragment tabs = openAppointments("alice", "Alice1234");
        // Upcoming: today to a year ahead, soonest first; past: three years back, newest first.
        assertEquals(Arrays.asList("Dr. Grace Hill, " + day(14) + " 10:00 AM", "Dr. Omar Reyes, " + day(45) + " 8:45 AM"),
                rows(list(tabs, 0)));
        ((TabLayout) tabs.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(Arrays.asList("Dr. Omar Reyes, " + day(-20) + " 2:15 PM", "Dr. Grace Hill, " + day(-60) + " 9:30 AM"),
                rows(list(tabs, 1)));

        // Adding an appointment five days back for person 1001 puts it at the top of the past tab,
        // which is newest first.
        JsonObject added = addAppointment("1001", -5);
        try {
            swipe(tabs, 1);
            assertEquals("Dr. Nina Park, " + day(-5) + " 11:00 AM", rows(list(tabs, 1)).get(0));
            // The past tab now holds the two rows it had plus the added one.
            assertEquals(3, rows(list(tabs, 1)).size());
            // The row that showed Garage B now shows no garage.
            assertEquals("", ((TextView) list(tabs, 1).getChildAt(0).findViewById(R.id.item_appointment_garage)).getText().toString());
        } finally {
            removeAppointment("1001", added);
        }
    }

    @Test
    public void withNoAppointmentsEachTabSaysSo() throws Exception {
        AppointmentTabsFragment tabs = openAppointments("bob", "Bob12345");
        // With no appointments, each tab's single row is its empty-list message.
        assertEquals(Arrays.asList(main.getString(R.string.no_upcoming_appointment)), rows(list(tabs, 0)));
        assertEquals(Arrays.asList(main.getString(R.string.no_past_appointment)), rows(list(tabs, 1)));

        // One gets booked: the pull lists it in place of the message.
        JsonObject added = addAppointment("1002", 3);
        try {
            swipe(tabs, 0);
            assertEquals(Arrays.asList("Dr. Nina Park, " + day(3) + " 11:00 AM"), rows(list(tabs, 0)));
        } finally {
            removeAppointment("1002", added);
        }
    }

    @Test
    public void detailsOfferDirectionsCalendarAndCall() throws Exception {
        AppointmentTabsFragment tabs = openAppointments("alice", "Alice1234");
        View details = openRow(tabs, 0, 0);
        assertEquals("Dr. Grace Hill", ((TextView) details.findViewById(R.id.appointmentmessagedetailsfragment_provider)).getText().toString());
        assertEquals(day(14) + " 10:00 AM", ((TextView) details.findViewById(R.id.appointmentmessagedetailsfragment_date)).getText().toString());
        // The content line joins the location parts into one address string.
        assertEquals("Medical Center East, Suite 200 Nashville, TN",
                ((TextView) details.findViewById(R.id.appointmentmessagedetailsfragment_content)).getText().toString());
        assertEquals("Garage A", ((TextView) details.findViewById(R.id.appointmentmessagedetailsfragment_garage)).getText().toString());

        details.findViewById(R.id.appointmentmessagedetailsfragment_button_direction).performClick();
        Intent directions = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The directions intent opens navigation to the same address the content line shows.
        assertEquals("google.navigation:q=Medical Center East, Suite 200 Nashville, TN", directions.getDataString());
        assertEquals("com.google.android.apps.maps", directions.getPackage());

        // A calendar app is installed, so the insert screen opens.
        Intent insert = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        ResolveInfo calendar = new ResolveInfo();
        calendar.activityInfo = new android.content.pm.ActivityInfo();
        calendar.activityInfo.packageName = "com.example.calendar";
        calendar.activityInfo.name = "Insert";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(insert, calendar);
        details.findViewById(R.id.appointmentmessagedetailsfragment_button_add_to_calendar).performClick();
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("Appointment with Dr. Grace Hill", event.getStringExtra(CalendarContract.Events.TITLE));
        long begin = event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        // The begin time is 10:00 in the device's zone, 14 days from today, in epoch milliseconds.
        assertEquals(LocalDate.now().plusDays(14).atTime(10, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), begin);
        // The event ends 30 minutes, or 1,800,000 ms, after it begins.
        assertEquals(begin + 30 * 60 * 1000, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        details.findViewById(R.id.call_button).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Dial gets the provider's phone number as a tel: URI.
        assertEquals("tel:6155550150", call.getDataString());
    }

    /** On a device in Japanese, whose AM/PM markers are not the server's. */
    @Test
    @Config(qualifiers = "ja")
    public void aPastAppointmentHidesDirectionsAndCalendar() throws Exception {
        // The "ja" qualifier makes the device locale Japanese, whose AM/PM markers differ from the
        // times the server sends.
        AppointmentTabsFragment tabs = openAppointments("alice", "Alice1234");
        ((TabLayout) tabs.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        View details = openRow(tabs, 1, 0);
        assertEquals("Dr. Omar Reyes", ((TextView) details.findViewById(R.id.appointmentmessagedetailsfragment_provider)).getText().toString());
        assertTrue(details.findViewById(R.id.appointment_past_text).isShown());
        assertFalse(details.findViewById(R.id.appointmentmessagedetailsfragment_button_direction).isShown());
        assertFalse(details.findViewById(R.id.appointmentmessagedetailsfragment_button_add_to_calendar).isShown());
        // Only Call stays on a past appointment; directions and calendar are hidden, and a
        // past-appointment notice is shown.
        assertTrue(details.findViewById(R.id.call_button).isShown());
    }

    /** Taps "+" on the tabs screen and fills the request form; the physician type is Cardiology. */
    private View newRequest(AppointmentTabsFragment tabs, String problem, String phone) {
        tabs.getView().findViewById(R.id.appointment_create_image).performClick();
        ShadowLooper.idleMainLooper();
        View form = main.getSupportFragmentManager().findFragmentByTag(NewAppointmentFragment.class.getName()).getView();
        ((Spinner) form.findViewById(R.id.messagecompose_spinner_physicantypes)).setSelection(2);
        // fields and values are paired by index, nine of each, so they must stay the same length
        // and order.
        int[] fields = {R.id.newappointment_edittext_problem_describe, R.id.newappointment_edittext_problem_period,
                R.id.newappointment_edittext_provider, R.id.newappointment_edittext_insurance_company,
                R.id.newappointment_edittext_insuredname, R.id.newappointment_edittext_insuredid,
                R.id.newappointment_edittext_groupname, R.id.newappointment_edittext_groupid,
                R.id.newappointment_edittext_phone};
        String[] values = {problem, "2 weeks", "Dr. Omar Reyes", "Blue Cross", "Alice Adams", "BC123", "Acme", "G7", phone};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        ShadowLooper.idleMainLooper();
        return form;
    }

    private static JsonArray requests() {
        synchronized (Portal.server()) {
            JsonObject alice = Portal.server().person("1001");
            // An empty array stands in when person 1001 has no appointmentRequests yet.
            return alice.has("appointmentRequests") ? alice.getAsJsonArray("appointmentRequests") : new JsonArray();
        }
    }

    @Test
    public void aNewRequestIsKeptAndTheUpcomingListFetchedAgain() throws Exception {
        AppointmentTabsFragment tabs = openAppointments("alice", "Alice1234");
        View form = newRequest(tabs, "Chest pain, on and off", "6155550101");
        form.findViewById(R.id.newappointment_send).performClick();
        // The stand-in answers 202 Accepted.
        Portal.waitFor(() -> dialog() != null && dialog().isShowing());
        assertEquals("Success", ((TextView) dialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertEquals(main.getString(R.string.appointment_requested), dialogText());
        JsonArray requests = requests();
        // The last element is the request just sent.
        JsonObject kept = requests.get(requests.size() - 1).getAsJsonObject();
        assertEquals("Chest pain, on and off", kept.get("problem").getAsString());
        assertEquals("Cardiology", kept.get("physicianType").getAsString());
        assertEquals("Blue Cross", kept.get("insuranceCompany").getAsString());
        assertEquals("6155550101", kept.get("phone").getAsString());
        assertEquals("alice", kept.get("requestedBy").getAsString());

        // Meanwhile the request gets scheduled: OK leaves the form and the upcoming list shows it.
        JsonObject added = addAppointment("1001", 3);
        try {
            dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(NewAppointmentFragment.class.getName()) == null);
            // Three rows means the two upcoming appointments plus the added one, which sorts first
            // because it is soonest.
            Portal.waitFor(() -> rows(list(tabs, 0)).size() == 3);
            assertEquals("Dr. Nina Park, " + day(3) + " 11:00 AM", rows(list(tabs, 0)).get(0));
        } finally {
            removeAppointment("1001", added);
        }
    }

    @Test
    public void aBadPhoneOrSpecialCharacterIsRefused() throws Exception {
        AppointmentTabsFragment tabs = openAppointments("alice", "Alice1234");
        // The count is taken first so the test can show afterwards that nothing reached the
        // server.
        int before = requests().size();
        View form = newRequest(tabs, "Chest pain", "123");
        form.findViewById(R.id.newappointment_send).performClick();
        ShadowLooper.idleMainLooper();
        // "123" fails the phone check before anything is sent.
        assertEquals("Invalid Phone number", dialogText());

        ((EditText) form.findViewById(R.id.newappointment_edittext_phone)).setText("6155550101");
        ((EditText) form.findViewById(R.id.newappointment_edittext_problem_describe)).setText("Pain @ night");
        form.findViewById(R.id.newappointment_send).performClick();
        ShadowLooper.idleMainLooper();
        // The '@' in the problem text falls outside the allowed punctuation.
        assertEquals("Please avoid special characters other than ! . , - '", dialogText());
        assertFalse(manager(false).isNewAppointmentRequesting());
        // The pause gives any request that did start time to reach the server before the count is
        // compared.
        Thread.sleep(200);
        assertEquals(before, requests().size());
    }
}
