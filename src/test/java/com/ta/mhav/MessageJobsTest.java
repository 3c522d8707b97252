/*
 * Drives the messages screens of a logged-in MainActivity under Robolectric against the local test
 * server, and checks both what the screens show and what the server's JSON data holds afterwards.
 * setUp starts the server, logs in with a PIN, and keeps the activity and its MessagesManager.
 * Each test then opens the list from the home screen and uses Portal.waitFor, which idles the main
 * looper until a condition holds. Reads and writes of person 1001's data hold the server object's
 * monitor, and some tests hold that same monitor around UI steps so that a server reply lands
 * after those steps. PostingWebView records the last web-view POST so a test can send it again
 * over HTTP.
 */
package com.ta.mhav;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ta.mhav.activity.LoginActivity;
import com.ta.mhav.activity.MainActivity;
import com.ta.mhav.fragment.WebViewFragment;
import com.ta.mhav.fragment.messages.MessageComposeFragment;
import com.ta.mhav.fragment.messages.MessageDetailsFragment;
import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.model.Conversation;
import com.ta.mhav.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Scanner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message jobs from the home screen against the stand-in server: the list with its unread
 * count and search, a conversation and its attachment, delete by swipe, and new,
 * reply and forward. The compose buttons keep their expiry alert, so the compose tests open
 * MessageComposeFragment as the buttons would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessageJobsTest.PostingWebView.class)
public class MessageJobsTest {

    /** Robolectric's web view keeps no POST; this one keeps the last one. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static because Robolectric, not the test, creates the shadow instances; both fields hold
         * the most recent postUrl call from any web view in the process.
         */
        static String url;
        static String body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            PostingWebView.url = url;
            PostingWebView.body = new String(postData, StandardCharsets.UTF_8);
        }
    }

    /**
     * Kept only so tearDown can destroy the login activity as well as the main one.
     */
    private ActivityController<LoginActivity> login;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MessagesManager manager;

    @Before
    public void setUp() throws Exception {
        // The static field outlives earlier tests, so it is cleared here and a wait on it sees
        // only this test's POST; body is not cleared because tests read it only after url is set.
        PostingWebView.url = null;
        // Portal.start creates the server only on its first call in the JVM and reuses it
        // afterwards, so server data changed by one test is still there in the next unless the
        // test puts it back.
        Portal.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Returns once the home screen's account row is shown and the first unread-count fetch has
        // finished, so each test starts from a settled home screen.
        controller = Portal.logInWithPin(login.get(), "alice", "Alice1234");
        main = controller.get();
        // The tests read in-progress flags and fetched lists from this manager, so it has to be
        // the same one the screens update.
        manager = ObjectFactory.getInstance().getMessagesManager(main);
    }

    /** The broadcast manager outlives the test: the screens' receivers go with their activities. */
    @After
    public void tearDown() {
        // Destroying each activity removes the receivers it registered, so none stay on the shared
        // broadcast manager for the next test.
        controller.pause().stop().destroy();
        login.pause().stop().destroy();
    }

    // ---------------------------------------------------------------- helpers

    private Fragment screen() {
        // Returns whatever fragment currently fills mainactivity_fragment, so after a replace or a
        // back press it reports the new top screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainactivity_fragment);
    }

    private void openMessages() throws InterruptedException {
        // Ready means the list view exists, both the list fetch and the unread fetch have ended,
        // and the unread label is visible; waiting on the flags alone could pass before the
        // fragment's views exist.
        main.findViewById(R.id.homefragment_linear_messages).performClick();
        Portal.waitFor(() -> main.findViewById(R.id.messagefragment_recycler_view) != null
                && !manager.isMessagesIsInProgress() && !manager.isUnreadMessagesInProgress()
                && main.findViewById(R.id.messagefragment_textview_unreadmessage).getVisibility() == View.VISIBLE);
    }

    private RecyclerView list() {
        RecyclerView list = main.findViewById(R.id.messagefragment_recycler_view);
        // Robolectric does not lay views out on its own; an exact 480 by 4000 measure and layout
        // makes the RecyclerView attach rows, so getChildCount and getChildAt see them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Subjects of the rows the list shows. */
    private String subjects() {
        // Every subject is followed by '|', so two rows give "Lab results|Refill question|" and a
        // check for "Name|" matches a whole subject.
        StringBuilder out = new StringBuilder();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(text(list.getChildAt(i), R.id.item_message_subject)).append('|');
        }
        return out.toString();
    }

    /**
     * Only rows attached by the fresh layout are searched; when none matches, the error lists the
     * subjects that are shown.
     */
    private View row(String subject) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (subject.equals(text(list.getChildAt(i), R.id.item_message_subject))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + subject + " in " + subjects());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the conversation of a row and waits for it. */
    private MessageDetailsFragment openConversation(String subject) throws InterruptedException {
        // The click goes to item_message_item_parent inside the row; the wait covers the details
        // fragment on top, its fetch ended and its ListView holding an adapter.
        row(subject).findViewById(R.id.item_message_item_parent).performClick();
        Portal.waitFor(() -> screen() instanceof MessageDetailsFragment && !manager.isMessageDetailsInProgress()
                && ((ListView) main.findViewById(R.id.messagedetailsfragment_listview)).getAdapter() != null);
        return (MessageDetailsFragment) screen();
    }

    /** Opens the compose screen as the compose, reply and forward buttons do (or a conversation as a row does). */
    private void openCompose(Fragment fragment) {
        // The fragment's tag names both the transaction and the back-stack entry, so a later back
        // press pops to the previous screen; idling the looper runs the commit, which does not run
        // at once.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                .addToBackStack(Utils.getTagForFragment(fragment)).commit();
        ShadowLooper.idleMainLooper();
    }

    private void send(String subject, String body) {
        // A null subject leaves the field as the compose screen filled it, as for reply and
        // forward.
        if (subject != null) {
            ((EditText) main.findViewById(R.id.messagecompose_subject)).setText(subject);
        }
        ((EditText) main.findViewById(R.id.messagecompose_message)).setText(body);
        main.findViewById(R.id.messagecompose_send).performClick();
    }

    private static SweetAlertDialog dialog() {
        // The latest dialog may be a plain Dialog; anything else yields null rather than a
        // ClassCastException.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog ? (SweetAlertDialog) d : null;
    }

    private static String dialogText() {
        assertNotNull(dialog());
        // The id comes from the SweetAlert library's R class because the text view lives in that
        // library's layout.
        return text(dialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text);
    }

    private void confirm() {
        // Idling afterwards lets the button's handlers and any follow-up work posted to the main
        // looper run before the caller checks the screen.
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void waitForDialog(String text) throws InterruptedException {
        // The text is compared as well as isShowing, because an earlier dialog stays the latest
        // one until a new dialog is shown.
        Portal.waitFor(() -> dialog() != null && dialog().isShowing() && text.equals(dialogText()));
    }

    private static JsonArray conversations() {
        // Serializing and parsing the array under the server's monitor gives the caller a copy, so
        // later changes to the server data do not change what the caller iterates.
        synchronized (Portal.server()) {
            return new JsonParser().parse(Portal.server().person("1001").get("messages").toString()).getAsJsonArray();
        }
    }

    /**
     * Returns the first conversation whose field, read as a string, equals value, or null when
     * none does; the delete test relies on that null.
     */
    private static JsonObject conversation(String key, String value) {
        for (JsonElement e : conversations()) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A form POST as the web view sends it; returns the page text. */
    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Turning output on makes HttpURLConnection send a POST when the form is written.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole stream as one token; an empty body
            // would throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    // ---------------------------------------------------------------- list, unread count and search

    /** On a device in Japanese, whose AM/PM markers are not the server's. */
    @Test
    @Config(qualifiers = "ja")
    public void listShowsMessagesUnreadCountAndFilters() throws Exception {
        // The test runs with the "ja" qualifier, so the app parses and shows the server's dates
        // under a locale whose AM/PM markers differ.
        openMessages();
        int unread = 0;
        for (JsonElement e : conversations()) {
            // Counts the server's conversations flagged unread; with two such flags the label must
            // read "2 Unread".
            unread += e.getAsJsonObject().get("unread").getAsBoolean() ? 1 : 0;
        }
        assertEquals(unread + " Unread", text(main.getWindow().getDecorView(), R.id.messagefragment_textview_unreadmessage));
        assertEquals(conversations().size(), list().getAdapter().getItemCount());
        // The "by" text comes from the conversation's entries, so this checks a row's sender
        // against the server data.
        assertEquals("Dr. Grace Hill", text(row("Lab results"), R.id.item_message_by));
        assertEquals(2, manager.getBaskets().size());
        assertEquals(3, manager.getCategories().size());

        ((EditText) main.findViewById(R.id.messagefragment_edittext_search)).setText(" LAB ");
        // " LAB " carries spaces and capitals yet leaves one row, so the filter must trim the
        // query and ignore case.
        Portal.waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("Lab results|", subjects());

        // Coming back fetches the list again, not the baskets and categories already held.
        Object basket = manager.getBaskets().get(0);
        // References kept before leaving the screen; the same-instance checks below tell a second
        // fetch apart from reused data.
        Object category = manager.getCategories().get(0);
        Object message = manager.getMessages().get(0);
        main.findViewById(R.id.messagefragment_relative_back).performClick();
        ShadowLooper.idleMainLooper();
        openMessages();
        // A new message object means the list was fetched again, while the same basket and
        // category objects mean those were not.
        assertNotSame(message, manager.getMessages().get(0));
        assertSame(basket, manager.getBaskets().get(0));
        assertSame(category, manager.getCategories().get(0));
    }

    // ---------------------------------------------------------------- conversation and attachment

    @Test
    public void conversationOpensAnAttachmentInTheWebView() throws Exception {
        openMessages();
        openConversation("Lab results");
        // The header shows the subject, and its "by" line shows the category "Test Results".
        assertEquals("Lab results", text(main.getWindow().getDecorView(), R.id.itemmessagedetails_header_message_subject));
        assertEquals("Test Results", text(main.getWindow().getDecorView(), R.id.itemmessagedetails_header_message_by));
        ListView entries = main.findViewById(R.id.messagedetailsfragment_listview);
        // Asks the adapter for the first entry's view directly, without laying out the ListView.
        View entry = entries.getAdapter().getView(0, null, entries);
        assertEquals("Your lab results are ready. See the attached letter.", text(entry, R.id.itemmessagedetail_content));
        ViewGroup attachments = entry.findViewById(R.id.itemmessagedetail_attachments);
        assertEquals(2, attachments.getChildCount());
        assertEquals("Glucose letter", text(attachments.getChildAt(0), R.id.attachment_name));
        // Opening the conversation has already cleared its unread flag on the server.
        assertFalse(conversation("id", "101").get("unread").getAsBoolean());

        // Clicking the first attachment replaces the screen with a WebViewFragment that loads the
        // attachment by POST.
        attachments.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen() instanceof WebViewFragment);
        // The POST may happen after the fragment appears, so the test waits until the shadow has
        // recorded one.
        Portal.waitFor(() -> PostingWebView.url != null);
        // The recorded URL must point at the attachment viewer under the server's base URL.
        assertTrue(PostingWebView.url.startsWith(Portal.server().baseUrl() + "/rest/attachmentViewer/"));
        // What the web view loads with that POST: the letter.
        assertEquals("Your glucose result is slightly high. Please repeat the test in 3 months.",
                post(PostingWebView.url, PostingWebView.body));
    }

    // ---------------------------------------------------------------- delete by swipe

    /** Gives alice a conversation from the front desk, three days old, on the server. */
    private static void addConversation(String id, String subject) {
        // Locale.US keeps the "AM" or "PM" marker in English whatever the device locale is; the
        // date is three days before now, so the conversation has an older date.
        String date = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US).format(LocalDateTime.now().minusDays(3));
        synchronized (Portal.server()) {
            // The JSON is built by concatenation and read by Gson's lenient parser, so id and
            // subject must not contain a single quote.
            Portal.server().person("1001").getAsJsonArray("messages").add(new JsonParser().parse("{id: '" + id + "', subject: '" + subject
                    + "', basket: 'B10', status: 'Received', unread: false, entries: [{content: 'Closed on Monday.',"
                    + " by: 'Front Desk', category: 'Medical Question', date: '" + date + "', attachments: []}]}"));
        }
    }

    private void swipeDelete(String subject) {
        // Each row's root view is a SwipeLayout; open(false) opens it without animation, so its
        // status is Open at once and the delete button it reveals can be clicked.
        SwipeLayout row = (SwipeLayout) row(subject);
        row.open(false);
        assertEquals(SwipeLayout.Status.Open, row.getOpenStatus());
        row.findViewById(R.id.delete).performClick();
    }

    @Test
    public void swipeDeleteRemovesTheMessageAndFetchesTheListAgain() throws Exception {
        addConversation("D1", "Old notice");
        openMessages();
        swipeDelete("Old notice");
        // The success dialog only appears after the server has answered the delete.
        waitForDialog("Messages deleted successfully.");
        assertNull(conversation("id", "D1"));
        // The row is still listed: the list is fetched again only once the dialog is confirmed.
        assertTrue(subjects().contains("Old notice"));

        // OK fetches the list again.
        confirm();
        // After OK the list fetch removes the row; the count then matches the server's
        // conversations one to one.
        Portal.waitFor(() -> !subjects().contains("Old notice"));
        assertEquals(conversations().size(), list().getAdapter().getItemCount());
    }

    @Test
    public void aDeleteEndingBehindAConversationIsToldThereAndOneRefusedLogsOut() throws Exception {
        addConversation("D2", "Parking notice");
        openMessages();
        // The server answers once the user has opened another conversation.
        synchronized (Portal.server()) {
            // While the monitor is held, the swipe's delete starts and the other row's click is
            // handled, so both steps are finished before the block ends.
            swipeDelete("Parking notice");
            row("Lab results").findViewById(R.id.item_message_item_parent).performClick();
            ShadowLooper.idleMainLooper();
        }
        waitForDialog("Messages deleted successfully.");
        // The success dialog is shown over the conversation screen that is now on top, not over
        // the list.
        assertTrue(screen() instanceof MessageDetailsFragment);
        confirm();

        // The server no longer knows the session's token: the delete's 401 ends the session.
        main.onBackPressed();
        // Back on the list, the wait covers both the end of the fetch and the deleted row being
        // gone.
        Portal.waitFor(() -> !manager.isMessagesIsInProgress() && !subjects().contains("Parking notice"));
        // Swaps the stored token for "unknown"; the next delete request carries that token, which
        // the server does not know.
        ObjectFactory.getInstance().getAccountsManager(main).getLoginInfo().update("unknown", 3600, "Bearer");
        swipeDelete("Visit reminder");
        // A refused delete finishes MainActivity and starts LoginActivity, which the next started
        // intent confirms.
        Portal.waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aConversationRefreshedUnderAnotherScreenIsListedOnReturnAndOneWithoutEntriesOpens() throws Exception {
        openMessages();
        openConversation("Lab results");
        // A refresh of the conversation ends while the compose screen covers it.
        synchronized (Portal.server()) {
            // The refresh starts and the compose screen replaces the conversation inside one held
            // monitor, so the compose screen is on top before the refresh can end.
            manager.fetchConversation("101");
            openCompose(MessageComposeFragment.createNew());
        }
        Portal.waitFor(() -> !manager.isMessageDetailsInProgress());
        // A short pause after the flag clears, then an idle, so any result posted to the main
        // looper is handled while compose still covers the conversation.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back on the conversation, conversation 101 is listed with its one entry.
        assertEquals(1, ((ListView) main.findViewById(R.id.messagedetailsfragment_listview)).getAdapter().getCount());

        // A conversation with an empty entries array, to open a conversation screen that has
        // nothing to list.
        JsonElement empty = new JsonParser().parse("{id: 'E1', subject: 'Empty', basket: 'B10', status: 'Received', unread: false, entries: []}");
        synchronized (Portal.server()) {
            Portal.server().person("1001").getAsJsonArray("messages").add(empty);
        }
        // The server lives for the whole JVM, so the finally block removes the added conversation
        // whether or not the wait passes.
        try {
            // The helper replaces the top fragment with any fragment, so here it opens a
            // conversation as a row click would.
            openCompose(MessageDetailsFragment.create("E1", "Empty", "Received", "Front Desk", false));
            // With no entries there is no category to show, and the header falls back to "No
            // Category".
            Portal.waitFor(() -> "No Category".equals(text(main.getWindow().getDecorView(), R.id.itemmessagedetails_header_message_by)));
        } finally {
            synchronized (Portal.server()) {
                Portal.server().person("1001").getAsJsonArray("messages").remove(empty);
            }
        }
    }

    // ---------------------------------------------------------------- new, reply and forward

    @Test
    public void composeButtonsShowTheUpdateAlert() throws Exception {
        openMessages();
        // The list's compose button only shows the update alert; confirming it leaves the list on
        // screen.
        main.findViewById(R.id.messagefragment_image_compose).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.content_messaging_alert), dialogText());
        assertEquals(main.getString(R.string.title_my_health_at_vanderbilt_update),
                text(dialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        confirm();

        openConversation("Lab results");
        // The new and reply buttons of a conversation each show the same alert, and after OK the
        // conversation stays on top, with no compose screen opened.
        for (int button : new int[]{R.id.messagedetailsfragment_image_new, R.id.messagedetailsfragment_image_replay}) {
            main.findViewById(button).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(main.getString(R.string.content_messaging_alert), dialogText());
            confirm();
            assertTrue(screen() instanceof MessageDetailsFragment);
        }
    }

    @Test
    public void newMessageIsKeptAndListed() throws Exception {
        openMessages();
        openCompose(MessageComposeFragment.createNew());
        ((Spinner) main.findViewById(R.id.messagecompose_spinnerproviders)).setSelection(2);
        ((Spinner) main.findViewById(R.id.messagecompose_spinnercategories)).setSelection(1);
        // Idling lets the spinners' selection listeners run before the send click reads them.
        ShadowLooper.idleMainLooper();
        send("Blood pressure log", "My readings this week were 150/95.");
        waitForDialog("Message sent.");
        JsonObject sent = conversation("subject", "Blood pressure log");
        // Provider position 2 is sent as basket B20; the next checks show that category position 1
        // and provider position 2 were stored on the new entry.
        assertEquals("B20", sent.get("basket").getAsString());
        JsonObject entry = sent.getAsJsonArray("entries").get(0).getAsJsonObject();
        assertEquals("Medical Question", entry.get("category").getAsString());
        assertEquals("Dr. Omar Reyes", entry.get("provider").getAsString());

        confirm();
        // OK returns to the list and fetches it again, and the wait lasts until the new subject
        // appears.
        Portal.waitFor(() -> main.findViewById(R.id.messagefragment_recycler_view) != null && subjects().contains("Blood pressure log|"));
        // A conversation the user starts lists the user's own name in its "by" line.
        assertEquals("Alice Adams", text(row("Blood pressure log"), R.id.item_message_by));
    }

    @Test
    public void newMessageWithoutSubjectIsRefused() throws Exception {
        openMessages();
        // Taken before sending, so the last check can show that nothing was added on the server.
        int before = conversations().size();
        openCompose(MessageComposeFragment.createNew());
        ((Spinner) main.findViewById(R.id.messagecompose_spinnerproviders)).setSelection(1);
        ((Spinner) main.findViewById(R.id.messagecompose_spinnercategories)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // A subject of spaces only counts as empty.
        send("  ", "Is the clinic open on Saturday?");
        ShadowLooper.idleMainLooper();
        assertEquals("All fields are mandatory.", dialogText());
        // The form is refused on the device: no create request starts and the compose screen
        // stays.
        assertFalse(manager.isMessageCreateInProgress());
        assertTrue(screen() instanceof MessageComposeFragment);
        assertEquals(before, conversations().size());
    }

    @Test
    public void replyJoinsTheConversation() throws Exception {
        openMessages();
        openConversation("Refill question");
        Conversation shown = manager.getConversation();
        // A reply carries the shown conversation's basket, its first entry's category, id "102"
        // and its subject, which the compose screen puts in the subject field.
        openCompose(MessageComposeFragment.createReply(shown.getBasket(), shown.getEntries().get(0).getCategory(), "102", "Refill question"));
        assertEquals("Refill question", ((EditText) main.findViewById(R.id.messagecompose_subject)).getText().toString());
        send(null, "Thank you, picked it up.");
        waitForDialog("Message sent successfully.");
        JsonArray entries = conversation("id", "102").getAsJsonArray("entries");
        // The reply is appended as the conversation's last entry on the server.
        JsonObject reply = entries.get(entries.size() - 1).getAsJsonObject();
        assertEquals("Thank you, picked it up.", reply.get("content").getAsString());
        // It goes to the conversation's provider, as a new message does.
        assertEquals("Dr. Omar Reyes", reply.get("provider").getAsString());
        assertEquals("Cardiology", reply.get("basketValue").getAsString());

        confirm();
        // The count must equal the server's entry count, so the reloaded conversation includes the
        // reply.
        Portal.waitFor(() -> screen() instanceof MessageDetailsFragment && !manager.isMessageDetailsInProgress()
                && ((ListView) main.findViewById(R.id.messagedetailsfragment_listview)).getAdapter().getCount() == entries.size());
        ListView list = main.findViewById(R.id.messagedetailsfragment_listview);
        assertEquals("Thank you, picked it up.", text(list.getAdapter().getView(entries.size() - 1, null, list), R.id.itemmessagedetail_content));
    }

    @Test
    public void forwardIsKeptAsANewConversation() throws Exception {
        openMessages();
        // With limit -1 the pieces after splitting number one more than the matches; for "Visit
        // reminder|Lab results|" that gives 2.
        int before = subjects().split("Visit reminder", -1).length;
        openConversation("Visit reminder");
        // A forward carries the first entry's category and the original id "103" and subject; no
        // basket is passed, so the provider spinner chooses one.
        openCompose(MessageComposeFragment.createForward(manager.getConversation().getEntries().get(0).getCategory(), "103", "Visit reminder"));
        ((Spinner) main.findViewById(R.id.messagecompose_spinnerproviders)).setSelection(2);
        ShadowLooper.idleMainLooper();
        send(null, "Forwarding for the cardiology visit.");
        waitForDialog("Message sent successfully.");
        JsonObject copy = null;
        for (JsonElement e : conversations()) {
            // Looks for a conversation in basket B20 with the forwarded subject; if there are
            // several, the last one is kept.
            if (e.getAsJsonObject().get("basket").getAsString().equals("B20") && e.getAsJsonObject().get("subject").getAsString().equals("Visit reminder")) {
                copy = e.getAsJsonObject();
            }
        }
        assertNotNull(copy);
        // In the copy, the original text sits at entry index 1.
        assertEquals("Please arrive 15 minutes early.", copy.getAsJsonArray("entries").get(1).getAsJsonObject().get("content").getAsString());

        confirm();
        // After OK the conversation screen stays on top.
        assertTrue(screen() instanceof MessageDetailsFragment);
        // The list behind gets its new rows before the user goes back to it.
        Portal.waitFor(() -> !manager.isMessagesIsInProgress());
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.messagedetailsfragment_relative_back).performClick();
        ShadowLooper.idleMainLooper();
        // The list now holds one more "Visit reminder" row than before the forward.
        assertEquals(before + 1, subjects().split("Visit reminder", -1).length);
    }
}
