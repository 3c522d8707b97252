/*
 * Drives the record detail screens of a logged-in MainActivity under Robolectric against the local
 * test server, starting from the records screen that setUp opens. Helpers open a list row and wait
 * with Portal.waitFor until its RecyclerView has items. They lay the list out at a fixed size so
 * its rows exist, and find views by the joined text of their visible TextViews. Graph checks show
 * each ViewPager tab, lay out and draw its LineChart onto a bitmap, and read the chart's data
 * field by reflection. Tests that add or clear server data put it back in a finally block, since
 * the server and its data last for the whole JVM.
 */
package com.ta.mhav;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ta.mhav.activity.MainActivity;
import com.ta.mhav.adapter.ImmunizationsRecyclerViewAdapter;
import com.ta.mhav.adapter.ImmunizationsViewHolder;
import com.ta.mhav.adapter.VitalsRecyclerViewAdapter;
import com.ta.mhav.adapter.VitalsViewHolder;
import com.ta.mhav.fragment.PDFViewerFragment;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.model.MyImmunization;
import com.ta.mhav.model.MyVital;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drill-downs of the records lists against the stand-in server, as alice from the home screen:
 * immunization doses and info, vital readings, graph and info, lab results, graph
 * windows, search and info, visit-summary documents, report PDFs and the gene
 * details of the five drugs.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailsJobsTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Portal.home starts the server if needed, logs in with a PIN, and returns the
        // MainActivity showing the home screen.
        main = Portal.home("alice", "Alice1234");
        main.findViewById(R.id.homefragment_linear_my_records).performClick();
        // The labs row existing means the records screen is showing.
        Portal.waitFor(() -> main.findViewById(R.id.homefragment_linear_my_labs) != null);
    }

    // ------------------------------------------------------------------ helpers

    /** Opens a records list from the records screen and waits until its rows are there. */
    private RecyclerView list(int row, int recycler) throws InterruptedException {
        main.findViewById(row).performClick();
        return rows(recycler);
    }

    /** Waits until the list shows rows, and lays them out. */
    private RecyclerView rows(int recycler) throws InterruptedException {
        // Waits for an adapter with at least one item; a list that stays empty makes waitFor time
        // out after 20 seconds.
        Portal.waitFor(() -> {
            RecyclerView rv = main.findViewById(recycler);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        RecyclerView rv = main.findViewById(recycler);
        layout(rv);
        return rv;
    }

    private static void layout(RecyclerView rv) {
        // The RecyclerView is given an exact 1080 by 4000 size and laid out by hand, so it
        // attaches the row views that rowOf reads.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    private View rowOf(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Matches on a substring of the row's joined texts and returns the first attached row
            // that matches.
            if (shown(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + shown(rv));
    }

    private void click(View view) throws InterruptedException {
        view.performClick();
        // A condition that is always true makes waitFor idle the main looper once and return
        // without sleeping.
        Portal.waitFor(() -> true);
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainactivity_fragment);
    }

    /** The texts of every TextView under the view, in order, joined by "|". */
    private static String shown(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join("|", texts);
    }

    private static void collect(View view, List<String> texts) {
        // Only a TextView's own visibility is checked, not its parents'; hidden or empty texts are
        // left out, so the joined string has no empty pieces.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private String loadedUrl() {
        // Reads what the current fragment's web view last loaded, through its Robolectric shadow.
        return shadowOf((WebView) current().getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Shows each tab of the graph screen in turn (All, Year, Month, Week); returns their charts, drawn. */
    private List<LineChart> graphTabs() throws InterruptedException {
        ViewPager pager = main.findViewById(R.id.pager);
        List<LineChart> charts = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // false switches tabs without smooth scrolling, and the idle that follows lets the
            // tab's fragment create its view.
            pager.setCurrentItem(i, false);
            Portal.waitFor(() -> true);
            // Asks the pager's adapter for the fragment at position i, whose view holds that tab's
            // chart.
            Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            LineChart chart = tab.getView().findViewById(R.id.labs_chart);
            // The chart is laid out and drawn at 1600 by 900, so its rendering runs at a known
            // size before its data and axis are read.
            chart.layout(0, 0, 1600, 900);
            chart.draw(new Canvas(Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888)));
            charts.add(chart);
        }
        return charts;
    }

    /** The data the app gave the chart; null when it showed the no-data text. */
    private static LineData lineData(LineChart chart) throws Exception {
        Field data = LineChart.class.getDeclaredField("data");
        data.setAccessible(true);
        return (LineData) data.get(chart);
    }

    private static int entries(LineChart chart) throws Exception {
        // A chart that shows its no-data text has a null data field, which counts as 0 entries.
        return lineData(chart) == null ? 0 : lineData(chart).getEntryCount();
    }

    private static String day(int daysAgo, String pattern) {
        // Formats with the default locale, so the expected text follows the locale the app formats
        // with; for example, day(10, "MM/dd/yyyy") gives the date ten days before today.
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()));
    }

    // ------------------------------------------------------------------ immunizations

    @Test
    public void immunizationShowsItsDosesAndInfoPage() throws Exception {
        RecyclerView rv = list(R.id.homefragment_linear_my_immunizations, R.id.immunizations_fragment_recycler_view);
        click(rowOf(rv, "Influenza"));
        String table = shown(main.findViewById(R.id.immunization_record_table));
        // The two doses, 120 and 485 days ago, are listed newest first with the user's age at
        // each, 38 and 37 years.
        assertEquals("Influenza|Dose On|Age|" + day(120, "MMM d, yyyy") + "|38 years|" + day(485, "MMM d, yyyy") + "|37 years", table);

        click(main.findViewById(R.id.my_immunization_info_icon));
        assertEquals(Portal.server().baseUrl() + "/info/influenza", loadedUrl());
    }

    // ------------------------------------------------------------------ vitals

    @Test
    public void bloodPressureShowsReadingsTwoLinesAndInfo() throws Exception {
        RecyclerView rv = list(R.id.homefragment_linear_my_vitals, R.id.vitals_fragment_recycler_view);
        click(rowOf(rv, "Blood Pressure"));
        String table = shown(main.findViewById(R.id.vital_record_table));
        // The newest reading comes first, with its value, date and the position it was taken in.
        assertTrue(table, table.startsWith("Blood Pressure|128/84 mmHg|" + day(10, "MM/dd/yyyy") + "|Sitting|"));
        assertTrue(table, table.contains("|136/88 mmHg|" + day(95, "MM/dd/yyyy") + "|Standing|"));

        click(main.findViewById(R.id.vitals_graph_icon));
        assertEquals("Blood Pressure", ((TextView) main.findViewById(R.id.graph_tabs_title)).getText().toString());
        // Tab 0 is All, so it holds every reading.
        LineData all = lineData(graphTabs().get(0));
        assertEquals(2, all.getDataSets().size());
        ILineDataSet systolic = all.getDataSets().get(0);
        ILineDataSet diastolic = all.getDataSets().get(1);
        // Oldest first: the graph reverses the newest-first readings.
        assertEquals(136f, systolic.getEntryForIndex(0).getY(), 0f);
        assertEquals(128f, systolic.getEntryForIndex(1).getY(), 0f);
        assertEquals(88f, diastolic.getEntryForIndex(0).getY(), 0f);
        assertEquals(84f, diastolic.getEntryForIndex(1).getY(), 0f);
        // The systolic and diastolic lines are drawn in different colours.
        assertNotEquals(systolic.getColor(0), diastolic.getColor(0));

        // Back from the graph to the vital's detail screen, where the info icon is.
        main.onBackPressed();
        Portal.waitFor(() -> main.findViewById(R.id.my_vital_info_icon) != null);
        click(main.findViewById(R.id.my_vital_info_icon));
        assertEquals(Portal.server().baseUrl() + "/info/blood-pressure", loadedUrl());
    }

    @Test
    public void heightIsPlottedInInchesAndLabelledInFeet() throws Exception {
        RecyclerView rv = list(R.id.homefragment_linear_my_vitals, R.id.vitals_fragment_recycler_view);
        click(rowOf(rv, "Height"));
        click(main.findViewById(R.id.vitals_graph_icon));
        LineChart all = graphTabs().get(0);
        ILineDataSet heights = lineData(all).getDataSets().get(0);
        // Heights are plotted in inches, 65 then 66, and the left axis formats 66 as 5' 6" because
        // 66 = 5 * 12 + 6.
        assertEquals(65f, heights.getEntryForIndex(0).getY(), 0f);
        assertEquals(66f, heights.getEntryForIndex(1).getY(), 0f);
        assertEquals("5' 6\"", all.getAxisLeft().getFormattedLabel(66f));
    }

    // ------------------------------------------------------------------ labs

    @Test
    public void labResultsAndTheirGraphByWindow() throws Exception {
        // A glucose reading six and a half days old, for the server's live record only.
        JsonObject recent = new JsonObject();
        recent.addProperty("displayName", "Glucose");
        recent.addProperty("longDisplayName", "Glucose, fasting");
        recent.addProperty("panelName", "Basic Metabolic Panel");
        recent.addProperty("value", "101");
        recent.addProperty("unit", "mg/dL");
        recent.addProperty("rangeLow", "70");
        recent.addProperty("rangeHigh", "99");
        // 156 hours is six and a half days, inside the Week window; the pattern writes an offset
        // such as +00:00.
        recent.addProperty("resultDateTimeStr", ZonedDateTime.now().minusHours(156).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx")));
        recent.addProperty("abnormalResult", true);
        // The reading is added to the server's live labs array, and the finally block removes it
        // so the server data is unchanged for later tests.
        JsonArray labs = Portal.server().person("1001").getAsJsonArray("labs");
        labs.add(recent);
        try {
            RecyclerView rv = list(R.id.homefragment_linear_my_labs, R.id.labs_fragment_recycler_view);
            // The click goes to myLabs_item_contents inside the row, which opens the lab's detail.
            click(rowOf(rv, "Glucose, fasting").findViewById(R.id.myLabs_item_contents));
            String table = shown(main.findViewById(R.id.lab_detail_table));
            assertTrue(table, table.startsWith("Glucose, fasting|Standard Range: 70 - 99 mg/dL|"));
            // The table lists the added value 101 as well as 112 and 95.
            assertTrue(table, table.contains("|101|") && table.contains("|112|") && table.contains("|95"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.mylabs_graph_icon).getVisibility());

            click(main.findViewById(R.id.mylabs_graph_icon));
            assertEquals("Glucose, fasting", ((TextView) main.findViewById(R.id.graph_tabs_title)).getText().toString());
            List<LineChart> tabs = graphTabs();
            // All, Year, Month, Week: readings 6.5, 12 and 100 days old.
            assertEquals(3, entries(tabs.get(0)));
            assertEquals(3, entries(tabs.get(1)));
            // Month drops the 100-day reading, and Week keeps only the 156-hour one, whose value
            // 101 is checked next.
            assertEquals(2, entries(tabs.get(2)));
            assertEquals(1, entries(tabs.get(3)));
            assertEquals(101f, lineData(tabs.get(3)).getDataSets().get(0).getEntryForIndex(0).getY(), 0f);
        } finally {
            labs.remove(recent);
        }
    }

    @Test
    public void labSearchFiltersCloseRestoresAndTextValuesHaveNoGraph() throws Exception {
        RecyclerView rv = list(R.id.homefragment_linear_my_labs, R.id.labs_fragment_recycler_view);
        int all = rv.getAdapter().getItemCount();
        click(main.findViewById(R.id.mylabs_info_icon));
        // The info icon opens a dialog; its text is read from the standard android.R.id.message
        // view.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .startsWith("Results outside of a normal range are color coded."));

        click(main.findViewById(R.id.mylabs_search_icon));
        // Opening the search empties the list until a query is run.
        assertEquals(0, rv.getAdapter().getItemCount());
        EditText search = main.findViewById(R.id.mylabs_search_text);
        search.setText("urin");
        // Only the Enter key event runs the query; "urin" then matches two labs.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Portal.waitFor(() -> true);
        assertEquals(2, rv.getAdapter().getItemCount());
        click(main.findViewById(R.id.mylabs_close_search_icon));
        // Closing the search brings back the full list counted before.
        assertEquals(all, rv.getAdapter().getItemCount());

        // A value that is not a number has no graph.
        layout(rv);
        // The list is laid out again before the search, so the restored rows are attached.
        click(rowOf(rv, "Urine color").findViewById(R.id.myLabs_item_contents));
        assertEquals(View.GONE, main.findViewById(R.id.mylabs_graph_icon).getVisibility());
    }

    // ------------------------------------------------------------------ visit summaries and reports

    @Test
    public void visitSummaryOpensClinicSummaryInTheWebViewerAndOthersAsPdf() throws Exception {
        // The authorization text goes into the URL's query with each space written as %20.
        String token = ObjectFactory.getInstance().getAccountsManager(main).getLoginInfo().getAuthorization().replace(" ", "%20");
        String documents = Portal.server().baseUrl() + "/rest/patient/1001/clinicalDocuments/";
        RecyclerView rv = list(R.id.homefragment_linear_my_visitsummaries, R.id.visit_summaries_fragment_recycler_view);
        click(rowOf(rv, "Clinic Summary"));
        String url = loadedUrl();
        assertEquals(documents + "Clinic_Summary/VS1/HTML?docAction=view&token=" + token, url);
        // Fetching the loaded URL returns the summary's HTML, which contains the visit text.
        assertTrue(fetch(url).contains("Visit for blood pressure follow-up."));

        main.onBackPressed();
        // Back on the list the rows are waited for and laid out again before another row is
        // clicked.
        rv = rows(R.id.visit_summaries_fragment_recycler_view);
        // The log is cleared so the viewer check reads only lines written by this open.
        ShadowLog.clear();
        click(rowOf(rv, "Discharge Summary"));
        assertTrue(current() instanceof PDFViewerFragment);
        // Other documents go to PDFViewerFragment, which receives the PATIENT_PDF URL as its
        // DOC_URL argument.
        assertEquals(documents + "Discharge_Summary/VS2/PATIENT_PDF?docAction=view&token=" + token,
                current().getArguments().getString("DOC_URL"));
        assertPdfViewerOpenedNothing();
    }

    @Test
    public void reportOpensInThePdfViewer() throws Exception {
        RecyclerView rv = list(R.id.homefragment_linear_my_reports, R.id.reports_fragment_recycler_view);
        ShadowLog.clear();
        click(rowOf(rv, "Chest X-ray"));
        assertTrue(current() instanceof PDFViewerFragment);
        assertEquals(Portal.server().baseUrl() + "/rest/patient/1001/reports/R1?type=RAD", current().getArguments().getString("DOC_URL"));
        assertPdfViewerOpenedNothing();
    }

    /** The licence check of the PDF stand-in refuses the key: the viewer is there but opens no document. */
    private void assertPdfViewerOpenedNothing() {
        ViewGroup viewer = current().getView().findViewById(R.id.pdfviewer);
        // The viewer container holds one child even though no document opens.
        assertEquals(1, viewer.getChildCount());
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlugPDF")) {
            // Any one matching line under the viewer's log tag is enough; |= keeps true once set.
            reported |= item.msg.equals("[INFO] Open INVALID_LICENSE");
        }
        assertTrue(reported);
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // readAllBytes reads the body to its end before it is decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ------------------------------------------------------------------ gene details

    @Test
    public void eachDrugOpensItsGeneDetails() throws Exception {
        main.findViewById(R.id.home_fragment_gene_information).performClick();
        // The gene screen is ready when its swipe-refresh view is visible.
        Portal.waitFor(() -> main.findViewById(R.id.gene_swipe_refresh) != null
                && main.findViewById(R.id.gene_swipe_refresh).getVisibility() == View.VISIBLE);
        // The three arrays go together by index: each drug view, its page title, and whether the
        // answer is "Yes".
        int[] drugs = {R.id.plavix, R.id.zocor, R.id.prograf, R.id.thiopurine, R.id.coumadin};
        String[] titles = {"Clopidogrel/Plavix\u00ae", "Simvastatin/Zocor\u00ae", "Tacrolimus/Prograf\u00ae", "Thiopurine", "Warfarin/Coumadin\u00ae"};
        boolean[] affected = {true, true, false, false, false};
        for (int i = 0; i < drugs.length; i++) {
            int drug = drugs[i];
            // Each drug's answer text may be filled after the screen shows, so the test waits
            // until it is not empty.
            Portal.waitFor(() -> main.findViewById(drug) != null && answer(drug).length() > 0);
            assertEquals(affected[i] ? "Yes" : "No", answer(drug));
            click(main.findViewById(drug));
            String page = shown(current().getView());
            assertTrue(page, page.contains(titles[i]));
            // The sentence about no increased risk appears exactly for the drugs answered "No".
            assertEquals(page, !affected[i], page.contains("your genes do not put you at increased risk"));
            assertTrue(page, page.contains("Based on the results of your test, your genes"));
            // Back to the gene screen for the next drug.
            main.onBackPressed();
        }
    }

    private String answer(int drug) {
        return ((TextView) main.findViewById(drug).findViewById(R.id.response_affected_text_view)).getText().toString();
    }

    // ------------------------------------------------------------------ rows, pages, search and graph

    /** A row holder bound again to another immunization or vital shows only that one's value and colour. */
    @Test
    public void recycledRowsShowTheirOwnValueInTheirOwnColour() {
        Gson gson = new Gson();
        // The adapter is built directly from parsed JSON, with no server involved: Tetanus has no
        // record, and Influenza has a date.
        ImmunizationsRecyclerViewAdapter immunizations = new ImmunizationsRecyclerViewAdapter(null, Arrays.asList(gson.fromJson(
                "[{name:Tetanus,lastRecord:'No record of immunization'},{name:Influenza,lastRecord:'Jan 2, 2020'}]",
                MyImmunization[].class)), main, main);
        ImmunizationsViewHolder dose = immunizations.onCreateViewHolder(null, 0);
        immunizations.onBindViewHolder(dose, 0);
        // Binding the same holder to the second item after the first imitates a recycled row.
        immunizations.onBindViewHolder(dose, 1);
        // 0xFF212121 is an opaque dark grey, so the dated dose must not keep the first item's
        // colour.
        assertEquals(0xFF212121, ((TextView) dose.itemView.findViewById(R.id.last_dose_on)).getCurrentTextColor());

        VitalsRecyclerViewAdapter vitals = new VitalsRecyclerViewAdapter(null, Arrays.asList(gson.fromJson(
                "[{name:Pulse,lastRecord:'No readings on file',records:[]},{name:Weight,lastRecord:'01/02/2020',"
                        + "records:[{value:'150',unit:lb}]},{name:Temperature,lastRecord:'01/02/2020',records:[]}]",
                MyVital[].class)), main, main);
        VitalsViewHolder reading = vitals.onCreateViewHolder(null, 0);
        TextView value = reading.itemView.findViewById(R.id.vital_value);
        vitals.onBindViewHolder(reading, 0);
        // Pulse has no readings, then Weight is bound to the same holder and must show "150 lb" in
        // the dark grey.
        vitals.onBindViewHolder(reading, 1);
        assertEquals("150 lb", value.getText().toString());
        assertEquals(0xFF212121, value.getCurrentTextColor());
        vitals.onBindViewHolder(reading, 2);
        // Temperature has an empty records list, so the value text is empty rather than Weight's.
        assertEquals("", value.getText().toString());
    }

    /** The immunization info page and the visit summary document hide their loader once loaded. */
    @Test
    public void infoPageAndDocumentHideTheLoaderOncePageIsLoaded() throws Exception {
        RecyclerView rv = list(R.id.homefragment_linear_my_immunizations, R.id.immunizations_fragment_recycler_view);
        click(rowOf(rv, "Influenza"));
        click(main.findViewById(R.id.my_immunization_info_icon));
        pageLoaded();
        // Three back presses return from the info page, the immunization detail and the
        // immunizations list to the records screen.
        main.onBackPressed();
        main.onBackPressed();
        main.onBackPressed();
        rv = list(R.id.homefragment_linear_my_visitsummaries, R.id.visit_summaries_fragment_recycler_view);
        click(rowOf(rv, "Clinic Summary"));
        pageLoaded();
    }

    private void pageLoaded() {
        WebView page = current().getView().findViewById(R.id.webView);
        assertTrue(current().getView().findViewById(R.id.loader).isShown());
        // Reporting 100% progress through the web view's chrome client stands for a finished page
        // load.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertFalse(current().getView().findViewById(R.id.loader).isShown());
    }

    /** With no labs, the search opens and Enter finds nothing: the no-labs message stays. */
    @Test
    public void labSearchWithNoLabsFindsNothing() throws Exception {
        JsonObject alice = Portal.server().person("1001");
        JsonArray labs = alice.getAsJsonArray("labs");
        // The labs are swapped for an empty array, and the original array is kept to be restored
        // in finally.
        alice.add("labs", new JsonArray());
        try {
            main.findViewById(R.id.homefragment_linear_my_labs).performClick();
            Portal.waitFor(() -> main.findViewById(R.id.mylabs_search_icon).isShown());
            click(main.findViewById(R.id.mylabs_search_icon));
            EditText search = main.findViewById(R.id.mylabs_search_text);
            search.setText("glu");
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Portal.waitFor(() -> true);
            // The list's only visible text is still the no-labs message.
            assertEquals(main.getString(R.string.no_labs_message), shown(main.findViewById(R.id.labs_fragment_recycler_view)));
        } finally {
            alice.add("labs", labs);
        }
    }

    /** Two taps on the graph icon open the graph twice, each with the readings oldest first. */
    @Test
    public void aDoubleTapOnTheLabGraphStillPlotsOldestFirst() throws Exception {
        RecyclerView rv = list(R.id.homefragment_linear_my_labs, R.id.labs_fragment_recycler_view);
        click(rowOf(rv, "Glucose, fasting").findViewById(R.id.myLabs_item_contents));
        View graph = main.findViewById(R.id.mylabs_graph_icon);
        // The first tap does not idle the looper, so both taps land before either graph opens;
        // click() then idles.
        graph.performClick();
        click(graph);
        ILineDataSet all = lineData(graphTabs().get(0)).getDataSets().get(0);
        // The All tab still runs oldest first, 95 then 112.
        assertEquals(95f, all.getEntryForIndex(0).getY(), 0f);
        assertEquals(112f, all.getEntryForIndex(1).getY(), 0f);
    }
}
