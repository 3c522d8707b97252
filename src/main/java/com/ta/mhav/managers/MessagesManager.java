/*
 * Keeps the user's message data in memory and loads or changes it on background threads, one
 * worker field per kind of request: categories, baskets, the message list, the unread count, one
 * open conversation, and delete, create, reply and forward. Each public fetch or initiate method
 * starts a worker only when its thread field is null. The worker refreshes the token and account
 * details through AccountsManager, calls the REST service, retries once after a forbidden response
 * with a forced token refresh, and calls Logout on an unauthorized one. Results land in the
 * fields, and completion is announced by a broadcast whose extras the two static helpers read
 * back. reset() clears all state and detaches running workers, and an account-completed broadcast
 * triggers an unread-count fetch.
 */
package com.ta.mhav.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.fragment.accounts.BroadcastEvent;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.IBroadcaster;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.managers.accounts.ResponseValidator;
import com.ta.mhav.model.Basket;
import com.ta.mhav.model.Category;
import com.ta.mhav.model.Conversation;
import com.ta.mhav.model.Message;
import com.ta.mhav.model.MessageModel;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callers start a request and then listen for its BROADCAST_* action. The isXInProgress methods
 * report whether the matching worker field is set, and the getters return whatever the last
 * successful fetch stored.
 */
public class MessagesManager {
    private final AppPreference appPreference;
    private final IBroadcaster broadcaster;
    private final AccountsManager accountsManager;
    /**
     * Supplies the API service for every request. Its static isAvailable is also checked to decide
     * whether a failure gets the no-connection text.
     */
    private final RestClient restClient;

    /**
     * The three lists are created by the constructor and by reset(). Fetches refill them in place
     * rather than swapping the reference, so a list held by a caller sees updates until reset()
     * replaces it.
     */
    private ArrayList<Category> categories;
    private ArrayList<Basket> baskets;
    private ArrayList<Message> messages;
    /**
     * Only a successful count fetch writes this, so a failed fetch leaves the previous value.
     */
    private int unreadMessageCount;
    // Detailed message
    private Conversation conversation;

    /**
     * Set to true by each successful delete, create, reply or forward. Only reset() or
     * setActionNeeded clears it.
     */
    private boolean actionNeeded = false;

    // Logout mechanism
    private Logout logout;
    /**
     * Classifies a Response as forbidden, unauthorized or accepted, and turns a RetrofitError into
     * a Response for the requests that inspect raw responses.
     */
    private ResponseValidator responseValidator;

    /**
     * Starts with empty lists, a zero count and no conversation, and registers receiver for
     * USER_ACCOUNT_COMPLETED. From then on, each completed account load triggers fetchUnreadCount.
     */
    public MessagesManager(final AppPreference appPreference, final IBroadcaster broadcaster, final AccountsManager accountsManager, final RestClient restClient, final Logout logout) {
        this.appPreference = appPreference;
        this.broadcaster = broadcaster;
        this.accountsManager = accountsManager;
        this.restClient = restClient;
        categories = new ArrayList<>();
        baskets = new ArrayList<>();
        messages = new ArrayList<>();
        unreadMessageCount = 0;
        conversation = null;

        this.logout = logout;
        this.responseValidator = new ResponseValidator();

        // receiver is a field initializer, so it is already assigned when this constructor body
        // runs, even though it is declared further down.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastEvent.USER_ACCOUNT_COMPLETED.name());
        this.broadcaster.registerReceiver(receiver, filter);
    }

    /**
     * Synchronized so it cannot run between a fetch worker's ownership check and its write of the
     * result; those workers take the same lock.
     */
    public synchronized void reset() {
        categories = new ArrayList<>();
        baskets = new ArrayList<>();
        messages = new ArrayList<>();
        unreadMessageCount = 0;
        conversation = null;
        actionNeeded = false;

        // interrupt() only sets the thread's interrupt flag. Nulling the field is what lets the
        // next fetch or initiate call start a new worker, even while the old one is still running;
        // an old list, count or conversation fetch then drops its result.
        if (messagesThread != null) {
            messagesThread.interrupt();
            messagesThread = null;
        }
        if (unreadThread != null) {
            unreadThread.interrupt();
            unreadThread = null;
        }
        if (conversationThread != null) {
            conversationThread.interrupt();
            conversationThread = null;
        }
        if (deleteThread != null) {
            deleteThread.interrupt();
            deleteThread = null;
        }
        if (createThread != null) {
            createThread.interrupt();
            createThread = null;
        }
        if (replyThread != null) {
            replyThread.interrupt();
            replyThread = null;
        }
        if (forwardThread != null) {
            forwardThread.interrupt();
            forwardThread = null;
        }
    }

    /**
     * Returns the field itself, which fetchCategoriesIfRequired fills in place.
     */
    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Basket> getBaskets() {
        return baskets;
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * Appends a fixed suffix to the count; for example, 3 gives "3 Unread".
     */
    public String getFormattedUnreadMessageCount() {
        return unreadMessageCount + " Unread";
    }

    public Conversation getConversation() {
        return conversation;
    }

    /**
     * Every completion goes through here. The success flag is always put, but the message extra
     * only when it is non-empty, so getMessageIfExist returns "" both for a null message and for
     * an empty one.
     */
    private void sendBroadcast(final String broadcast, final boolean isSuccess, final String message) {
        final Intent intent = new Intent(broadcast);
        intent.putExtra(KEY_IS_SUCCESS, isSuccess);
        if(!TextUtils.isEmpty(message))
            intent.putExtra(KEY_MESSAGE, message);
        broadcaster.sendBroadcast(intent);
    }

    /**
     * Returns the error text of a completion intent, or an empty string when the intent is null or
     * carries no message extra.
     */
    public static String getMessageIfExist(final Intent intent) {
        return (intent != null && intent.hasExtra(KEY_MESSAGE))
            ? intent.getStringExtra(KEY_MESSAGE)
            : "";
    }

    /**
     * Reads the success flag; a null intent or one without the extra counts as failure.
     */
    public static boolean isSuccessIfExist(final Intent intent) {
        return (intent != null)
            ? intent.getBooleanExtra(KEY_IS_SUCCESS, false)
            : false;
    }

    // Fetch Messages
    public static final String KEY_MESSAGE = "KEY_MESSAGE";
    /**
     * KEY_MESSAGE and KEY_IS_SUCCESS are the extra keys shared by every completion broadcast and
     * by the two static readers above.
     */
    public static final String KEY_IS_SUCCESS = "KEY_IS_SUCCESS";

    /**
     * Sent when a message-list worker finishes, on success or failure. It is not sent when an
     * unauthorized response leads to logout, or when reset() has detached the worker.
     */
    public static final String BROADCAST_MESSAGES_COMPLETE = "BROADCAST_MESSAGES_COMPLETE";
    /**
     * Non-null while a message-list worker owns the slot; isMessagesIsInProgress reports exactly
     * this.
     */
    private Thread messagesThread;

    /**
     * A call made while a worker is running does nothing, and the caller just waits for the
     * pending broadcast.
     */
    public void fetchMessages() {
        if (messagesThread == null) {
            messagesThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String message = null;
                    boolean status = false;
                    // The token and account details are refreshed first so the auth header and
                    // context id read below are current. Baskets and categories are then loaded on
                    // this same thread, but only if their lists are still empty.
                    accountsManager.initiateNewAuthTokenIfRequired(false);
                    accountsManager.fetchUserAccountDetailsIfRequired();
                    fetchBasketsIfRequired(false);
                    fetchCategoriesIfRequired(false);
                    // Without an unexpired token and a context id, no request is sent and a
                    // failure broadcast goes out at once.
                    if (!accountsManager.isAuthTokenExpired() && accountsManager.isMhpIdAvailable()) {
                        List<Message> newMessages = null;
                        try {
                            // status turns true only when the call returns without throwing.
                            newMessages = restClient.getApiService().getMessages(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
                            status = true;
                        } catch (RetrofitError error) {
                            // A network-kind error or an unavailable RestClient selects the
                            // no-connection text. Any other error leaves message null, so the
                            // broadcast carries no message extra.
                            if(error.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                                message = appPreference.getString(R.string.no_internet_connection);
                            }

                            // A forbidden response gets one retry after a forced token refresh. If
                            // the retry also throws, status stays false and the old list contents
                            // remain.
                            if(responseValidator.isForbidden(error.getResponse())) {
                                accountsManager.initiateNewAuthTokenIfRequired(true);
                                status = false;
                                try {
                                    newMessages = restClient.getApiService().getMessages(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
                                    status = true;
                                } catch (RetrofitError inner) {
                                    // Do nothing, handled below
                                }
                                Logger.e("Unable to parse messages inner.");
                            } else if(responseValidator.isUnauthorized(error.getResponse())) {
                                // Logs the user out and returns without a broadcast and without
                                // clearing messagesThread; the field stays set until reset()
                                // clears it.
                                logout.logout();
                                return;
                            }
                        }
                        synchronized (MessagesManager.this) {
                            // After reset() a newer fetch may own the field and the list: this
                            // one's result is dropped.
                            if (messagesThread != Thread.currentThread()) {
                                return;
                            }
                            // Clear then addAll keeps the same list instance, so the list returned
                            // by getMessages sees the new contents. If the call threw, the old
                            // contents stay.
                            if (status) {
                                messages.clear();
                                messages.addAll(newMessages);
                            }
                            messagesThread = null;
                        }
                        // Sent after the field is cleared, so a receiver that calls fetchMessages
                        // again can start a new worker.
                        sendBroadcast(BROADCAST_MESSAGES_COMPLETE, status, message);

                    } else {
                        Logger.e("Expired or No mhpId present.");
                        // This path clears the field without taking the lock and sends status
                        // false. message is set only when RestClient reports no connection.
                        messagesThread = null;
                        if(!RestClient.isAvailable()) {
                            message = appPreference.getString(R.string.no_internet_connection);
                        }
                        sendBroadcast(BROADCAST_MESSAGES_COMPLETE, status, message);
                    }
                }
            });
            messagesThread.start();
        }
    }

    /**
     * Blocks on network calls, so it runs on a worker thread, as fetchMessages and
     * fetchConversation do. Without force it does nothing once the list has entries, so an empty
     * server result causes a new request on each call. It sends no broadcast of its own.
     */
    public void fetchCategoriesIfRequired(final boolean force) {
        if (force || (categories == null || categories.isEmpty())) {
            // Token and account refresh run again even when a calling worker has just done them;
            // callers other than the workers rely on this.
            accountsManager.initiateNewAuthTokenIfRequired(false);
            accountsManager.fetchUserAccountDetailsIfRequired();
            if (!accountsManager.isAuthTokenExpired() && accountsManager.isMhpIdAvailable()) {
                try {
                    List<Category> newCategories = restClient.getApiService().getCategories(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
                    // clear and addAll run only after the call returns, so a failed call keeps the
                    // previous entries.
                    categories.clear();
                    categories.addAll(newCategories);
                } catch (RetrofitError error) {
                    Logger.e("Unable to fetch categories.");
                    // Only a forbidden response gets the retry. Unauthorized and other errors are
                    // just logged, the list is left unchanged, and no logout happens here.
                    if(responseValidator.isForbidden(error.getResponse())) {
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        try {
                            List<Category> newCategories = restClient.getApiService().getCategories(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
                            categories.clear();
                            categories.addAll(newCategories);
                        } catch (RetrofitError inner) {
                            Logger.e("Unable to fetch categories inner.");
                        }
                    }
                }
            } else {
                Logger.e("Expired or No mhpId present.");
            }
        }
    }

    /**
     * Same flow as fetchCategoriesIfRequired, but for baskets: it blocks, it is skipped when the
     * list already has entries unless forced, it retries once on forbidden after a forced token
     * refresh, and it sends no broadcast.
     */
    public void fetchBasketsIfRequired(final boolean force) {
        if (force || (baskets == null || baskets.isEmpty())) {
            accountsManager.initiateNewAuthTokenIfRequired(false);
            accountsManager.fetchUserAccountDetailsIfRequired();
            if (!accountsManager.isAuthTokenExpired() && accountsManager.isMhpIdAvailable()) {
                try {
                    List<Basket> newBaskets = restClient.getApiService().getBaskets(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
                    // Refilled in place so the list returned by getBaskets is the one that
                    // receives the data.
                    baskets.clear();
                    baskets.addAll(newBaskets);
                } catch (RetrofitError error) {
                        Logger.e("Unable to fetch baskets.");
                    if (responseValidator.isForbidden(error.getResponse())) {
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        try {
                            List<Basket> newBaskets = restClient.getApiService().getBaskets(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
                            baskets.clear();
                            baskets.addAll(newBaskets);
                        } catch (RetrofitError inner) {
                            Logger.e("Unable to fetch baskets inner.");
                        }
                    }
                }
            } else {
                Logger.e("Expired or No mhpId present.");
            }
        }
    }

    // Fetch unread messages
    public static final String BROADCAST_UNREAD_COUNT_UPDATED = "BROADCAST_UNREAD_COUNT_UPDATED";
    /**
     * Non-null while an unread-count worker runs. fetchUnreadCount ignores calls while it is set,
     * including those from receiver.
     */
    private Thread unreadThread;

    /**
     * Unlike the list fetches, this request returns a raw Response whose body is parsed here as
     * JSON.
     */
    public void fetchUnreadCount() {
        if (unreadThread == null) {
            unreadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String message = null;
                    boolean status = false;
                    accountsManager.initiateNewAuthTokenIfRequired(false);
                    accountsManager.fetchUserAccountDetailsIfRequired();
                    if(!accountsManager.isAuthTokenExpired() && accountsManager.isMhpIdAvailable()) {
                        int count = 0;
                        try {
                            Response res;
                            try {
                                res = restClient.getApiService().unreadMessageCount(
                                        accountsManager.getLoginInfo().getAuthorization(),
                                        accountsManager.getContextMhpid());
                            } catch (RetrofitError error) {
                                // Converting the error into a Response lets the status checks
                                // below handle a thrown failure and a returned one the same way.
                                res = responseValidator.forbiddenOrUnauthorized(error);
                            }
                            // The retried response is parsed only if it is not forbidden again. A
                            // second forbidden response leaves status false with no message.
                            if (responseValidator.isForbidden(res)) {
                                accountsManager.initiateNewAuthTokenIfRequired(true);
                                try {
                                    final Response res2 = restClient.getApiService().unreadMessageCount(
                                            accountsManager.getLoginInfo().getAuthorization(),
                                            accountsManager.getContextMhpid());
                                    if(!responseValidator.isForbidden(res2)) {
                                        JSONObject jResponse = new JSONObject(RestClient.getResponseJson(res2));
                                        // optInt falls back to 0 when the key is absent. For
                                        // example, {"unreadMessageCount":5} gives 5 and {} gives
                                        // 0, and status is true in both cases.
                                        count = jResponse.optInt("unreadMessageCount", 0);
                                        status = true;
                                    }
                                } catch (RetrofitError |JSONException inner) {
                                    // && binds tighter than ||, so a JSONException also gets the
                                    // no-connection text whenever RestClient reports it is
                                    // unavailable.
                                    if(inner instanceof RetrofitError &&
                                            ((RetrofitError)inner).getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                                        message = appPreference.getString(R.string.no_internet_connection);
                                    }
                                    Logger.e("Unable to parse unreadCount response inner.");
                                    status = false;
                                }
                            } else if (responseValidator.isUnauthorized(res)) {
                                // Logs out and returns with no broadcast. unreadThread stays set,
                                // so later calls start nothing until reset() clears it.
                                logout.logout();
                                return;
                            } else {
                                // Any response that is neither forbidden nor unauthorized is
                                // treated as success and parsed. A JSON error here falls through
                                // to the outer catch.
                                JSONObject jResponse = new JSONObject(RestClient.getResponseJson(res));
                                count = jResponse.optInt("unreadMessageCount", 0);
                                status = true;
                            }
                        } catch (RetrofitError |JSONException e) {
                            Logger.e("Unable to parse unreadCount response.");
                            // Same precedence as above: a network-kind RetrofitError, or any error
                            // while RestClient is unavailable, selects the no-connection text.
                            if(e instanceof RetrofitError &&
                                    ((RetrofitError)e).getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                                message = appPreference.getString(R.string.no_internet_connection);
                            }
                            status = false;
                        }

                        synchronized (MessagesManager.this) {
                            // After reset() a newer fetch may own the field: this one's count is
                            // dropped.
                            if (unreadThread != Thread.currentThread()) {
                                return;
                            }
                            // On failure the previous count is kept, so getUnreadMessageCount
                            // shows the last known value rather than zero.
                            if (status) {
                                unreadMessageCount = count;
                            }
                            unreadThread = null;
                        }
                        // Sent after the field is cleared, so a receiver can start another count
                        // fetch right away.
                        sendBroadcast(BROADCAST_UNREAD_COUNT_UPDATED, status, message);
                    } else {
                        Logger.e("Expired or No mhpId present.");
                        // Cleared without the lock on this early path; the broadcast carries
                        // status false.
                        unreadThread = null;
                        if(!RestClient.isAvailable()) {
                            message = appPreference.getString(R.string.no_internet_connection);
                        }
                        sendBroadcast(BROADCAST_UNREAD_COUNT_UPDATED, status, message);
                    }
                }
            });
            unreadThread.start();
        }
    }

    /**
     * Registered in the constructor for USER_ACCOUNT_COMPLETED. Each such broadcast starts an
     * unread-count fetch unless one is already running.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchUnreadCount();
        }
    };

    /**
     * Sent when a conversation worker finishes. On success, getConversation holds the loaded
     * conversation.
     */
    public static final String BROADCAST_MESSAGE_DETAIL_COMPLETED = "BROADCAST_MESSAGE_DETAIL_COMPLETED";
    /**
     * Non-null while a conversation worker runs; isMessageDetailsInProgress reports this.
     */
    private Thread conversationThread;

    /**
     * Logs an analytics event on every call, even when a worker is already running and the call
     * has no other effect.
     */
    public void fetchConversation(final String messageId) {
        Amplitude.getInstance().logEvent("Message");
        // A cached conversation with a different id is dropped at once, so getConversation returns
        // null while the new one loads. A cached one with the same id stays until it is replaced.
        // equals is called on the cached id, so that id has to be non-null.
        if (conversation != null && !conversation.getId().equals(messageId)) {
            conversation = null;
        }
        // If a worker is already running for another id, nothing new starts, and the pending
        // broadcast carries that earlier id's result.
        if (conversationThread == null) {
            conversationThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String message = null;
                    boolean status = false;
                    accountsManager.initiateNewAuthTokenIfRequired(false);
                    accountsManager.fetchUserAccountDetailsIfRequired();
                    // Baskets and categories are loaded first, only if their lists are still
                    // empty, so they are available when the conversation arrives.
                    fetchBasketsIfRequired(false);
                    fetchCategoriesIfRequired(false);
                    if(!accountsManager.isAuthTokenExpired() && accountsManager.isMhpIdAvailable()) {
                        // This local hides the field of the same name; the field is written only
                        // under the lock below.
                        Conversation conversation = null;
                        try {
                            conversation = restClient.getApiService().getMessageDetails(
                                    accountsManager.getLoginInfo().getAuthorization(),
                                    accountsManager.getContextMhpid(), messageId);
                            status = true;
                        } catch (RetrofitError error) {
                            Logger.e("Unable to parse message details.");

                            // The no-connection text is chosen before the forbidden check, so it
                            // stays in the broadcast even if the retry then succeeds.
                            if(error.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                                message = appPreference.getString(R.string.no_internet_connection);
                            }

                            // One retry after a forced token refresh. A failed retry sets status
                            // false, and the cached conversation is then left unchanged.
                            if (responseValidator.isForbidden(error.getResponse())) {
                                accountsManager.initiateNewAuthTokenIfRequired(true);
                                try {
                                    conversation = restClient.getApiService().getMessageDetails(
                                            accountsManager.getLoginInfo().getAuthorization(),
                                            accountsManager.getContextMhpid(), messageId);
                                    status = true;
                                } catch (RetrofitError inner) {
                                    Logger.e("Unable to parse message details inner.");
                                    status = false;
                                }
                            }  else if(responseValidator.isUnauthorized(error.getResponse())) {
                                // Logs out and returns with no broadcast, leaving
                                // conversationThread set until reset().
                                logout.logout();
                                return;
                            }
                        }

                        synchronized (MessagesManager.this) {
                            // After reset() a newer fetch may own the field: this one's
                            // conversation is dropped.
                            if (conversationThread != Thread.currentThread()) {
                                return;
                            }
                            if (status) {
                                // MessagesManager.this is needed because the local variable hides
                                // the field.
                                MessagesManager.this.conversation = conversation;
                            }
                            conversationThread = null;
                        }
                        // Sent after the field is cleared, so a receiver can request another
                        // conversation immediately.
                        sendBroadcast(BROADCAST_MESSAGE_DETAIL_COMPLETED, status, message);

                    } else {
                        Logger.e("Expired or No mhpId present.");
                        // Cleared without the lock on this early path; status is false.
                        conversationThread = null;
                        if(!RestClient.isAvailable()) {
                            message = appPreference.getString(R.string.no_internet_connection);
                        }
                        sendBroadcast(BROADCAST_MESSAGE_DETAIL_COMPLETED, status, message);
                    }
                }
            });
            conversationThread.start();
        }
    }

    /**
     * The delete broadcast carries only the success flag, because delete never passes a message.
     */
    public static final String BROADCAST_MESSAGE_DELETE_COMPLETED = "BROADCAST_MESSAGE_DELETE_COMPLETED";

    /**
     * Non-null while a delete worker runs; isMessageDeleteInProgress reports this.
     */
    private Thread deleteThread;

    /**
     * Deletion counts as success only when ResponseValidator reports the response as accepted. The
     * messages list is not edited here; success is recorded through setActionNeeded(true).
     */
    public void initiateDeleteMessage(final String messageId) {
        Amplitude.getInstance().logEvent("Message Delete");
        if (deleteThread == null) {
            deleteThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean status = false;
                    accountsManager.initiateNewAuthTokenIfRequired(false);
                    accountsManager.fetchUserAccountDetailsIfRequired();
                    if(!accountsManager.isAuthTokenExpired() && accountsManager.isMhpIdAvailable()) {
                        try {
                            Response res;
                            try {
                                res = restClient.getApiService().deleteMessage(
                                        accountsManager.getLoginInfo().getAuthorization(),
                                        accountsManager.getContextMhpid(),
                                        messageId);
                            } catch (RetrofitError error) {
                                // Turns a thrown error into a Response so the accepted, forbidden
                                // and unauthorized checks cover both outcomes.
                                res = responseValidator.forbiddenOrUnauthorized(error);
                            }
                            // A response that is neither accepted, forbidden nor unauthorized
                            // falls through with status false.
                            if (responseValidator.isAccepted(res)) {
                                status = true;
                                setActionNeeded(true);
                            } else if (responseValidator.isForbidden(res)) {
                                // Retries once after a forced token refresh. Only an accepted
                                // retry response counts as success.
                                accountsManager.initiateNewAuthTokenIfRequired(true);
                                try {
                                    res = restClient.getApiService().deleteMessage(
                                            accountsManager.getLoginInfo().getAuthorization(),
                                            accountsManager.getContextMhpid(),
                                            messageId);
                                    if (responseValidator.isAccepted(res)) {
                                        setActionNeeded(true);
                                        status = true;
                                    }
                                } catch (RetrofitError inner) {
                                    Logger.e("Unable to parse delete message inner.");
                                    status = false;
                                }
                            }   else if(responseValidator.isUnauthorized(res)) {
                                // Logs out and returns with no broadcast, leaving deleteThread set
                                // until reset().
                                logout.logout();
                                return;
                            }
                        } catch (RetrofitError error) {
                            Logger.e("Unable to parse delete message.");
                            status = false;
                        }

                        // Cleared before the broadcast so a receiver can start another delete
                        // straight away.
                        deleteThread = null;
                        sendBroadcast(BROADCAST_MESSAGE_DELETE_COMPLETED, status, null);

                    } else {
                        Logger.e("Expired or No mhpId present.");
                        deleteThread = null;
                        sendBroadcast(BROADCAST_MESSAGE_DELETE_COMPLETED, status, null);
                    }
                }
            });
            deleteThread.start();
        }
    }

    /**
     * Sent when a create worker finishes. The message extra is present only for connection
     * failures.
     */
    public static final String BROADCAST_MESSAGE_CREATE_COMPLETED = "BROADCAST_MESSAGE_CREATE_COMPLETED";
    /**
     * Non-null while a create worker runs; isMessageCreateInProgress reports this.
     */
    private Thread createThread;

    /**
     * Sends the MessageModel as a new message. It follows the same accepted, forbidden and
     * unauthorized flow as delete, but connection failures carry the no-connection text.
     */
    public void initiateCreateMessage(final MessageModel create) {
        Amplitude.getInstance().logEvent("Message Send");
        if (createThread == null) {
            createThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String message = null;
                    boolean status = false;
                    accountsManager.initiateNewAuthTokenIfRequired(false);
                    accountsManager.fetchUserAccountDetailsIfRequired();
                    if(!accountsManager.isAuthTokenExpired() && accountsManager.isMhpIdAvailable()) {
                        try {
                            Response res;
                            try {
                                res = restClient.getApiService().createMessage(
                                        accountsManager.getLoginInfo().getAuthorization(),
                                        accountsManager.getContextMhpid(),
                                        create);
                            } catch (RetrofitError error) {
                                // Turns a thrown error into a Response so the status checks below
                                // handle thrown and returned failures alike.
                                res = responseValidator.forbiddenOrUnauthorized(error);
                            }
                            // Only an accepted response is success; any other response that is not
                            // forbidden or unauthorized leaves status false with no message.
                            if (responseValidator.isAccepted(res)) {
                                setActionNeeded(true);
                                status = true;
                            } else if (responseValidator.isForbidden(res)) {
                                // Retries once after a forced token refresh, with the same
                                // MessageModel.
                                accountsManager.initiateNewAuthTokenIfRequired(true);
                                try {
                                    res = restClient.getApiService().createMessage(
                                            accountsManager.getLoginInfo().getAuthorization(),
                                            accountsManager.getContextMhpid(),
                                            create);
                                    if (responseValidator.isAccepted(res)) {
                                        setActionNeeded(true);
                                        status = true;
                                    }
                                } catch (RetrofitError inner) {
                                    Logger.e("Unable to parse new message inner.");

                                    // The check is on inner itself, so a network-kind retry error
                                    // or an unavailable RestClient selects the no-connection text.
                                    if(inner.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                                        message = appPreference.getString(R.string.no_internet_connection);
                                    }
                                    status = false;
                                }
                            }   else if(responseValidator.isUnauthorized(res)) {
                                // Logs out and returns with no broadcast, leaving createThread set
                                // until reset().
                                logout.logout();
                                return;
                            }
                        } catch (RetrofitError error) {
                            // Sets the no-connection text for a network-kind error or an
                            // unavailable RestClient; other errors broadcast failure with no
                            // message.
                            if(error.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                                message = appPreference.getString(R.string.no_internet_connection);
                            }

                            Logger.e("Unable to parse new message.");
                            status = false;
                        }

                        // Cleared before the broadcast so a receiver can send another message
                        // right away.
                        createThread = null;
                        sendBroadcast(BROADCAST_MESSAGE_CREATE_COMPLETED, status, message);

                    } else {
                        Logger.e("Expired or No mhpId present.");
                        createThread = null;

                        // Even with an expired token or no context id, the failure names the lost
                        // connection when RestClient reports it unavailable.
                        if(!RestClient.isAvailable()) {
                            message = appPreference.getString(R.string.no_internet_connection);
                        }

                        sendBroadcast(BROADCAST_MESSAGE_CREATE_COMPLETED, status, message);
                    }
                }
            });
            createThread.start();
        }
    }

    /**
     * Sent when a reply worker finishes. The message extra is present only for connection
     * failures.
     */
    public static final String BROADCAST_MESSAGE_REPLY_COMPLETED = "BROADCAST_MESSAGE_REPLY_COMPLETED";
    /**
     * Non-null while a reply worker runs; isMessageReplyInProgress reports this.
     */
    private Thread replyThread;

    /**
     * Same flow as initiateCreateMessage, except that the id of the message being answered is
     * passed to the service along with the reply body.
     */
    public void initiateMessageReply(final String messageId, final MessageModel reply) {
        Amplitude.getInstance().logEvent("Message Reply");
        if (replyThread == null) {
            replyThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String message = null;
                    boolean status = false;
                    accountsManager.initiateNewAuthTokenIfRequired(false);
                    accountsManager.fetchUserAccountDetailsIfRequired();
                    if(!accountsManager.isAuthTokenExpired() && accountsManager.isMhpIdAvailable()) {
                        try {
                            Response res;
                            try {
                                res = restClient.getApiService().replyMessage(
                                        accountsManager.getLoginInfo().getAuthorization(),
                                        accountsManager.getContextMhpid(),
                                        messageId,
                                        reply);
                            } catch (RetrofitError error) {
                                // Turns a thrown error into a Response so the checks below cover
                                // it.
                                res = responseValidator.forbiddenOrUnauthorized(error);
                            }
                            if (responseValidator.isAccepted(res)) {
                                setActionNeeded(true);
                                status = true;
                            } else if (responseValidator.isForbidden(res)) {
                                // Retries once after a forced token refresh. Only an accepted
                                // retry response sets status true.
                                accountsManager.initiateNewAuthTokenIfRequired(true);
                                try {
                                    res = restClient.getApiService().replyMessage(
                                            accountsManager.getLoginInfo().getAuthorization(),
                                            accountsManager.getContextMhpid(),
                                            messageId,
                                            reply);
                                    if (responseValidator.isAccepted(res)) {
                                        setActionNeeded(true);
                                        status = true;
                                    }
                                } catch (RetrofitError inner) {
                                    Logger.e("Unable to parse reply message inner.");

                                    // A network-kind retry error or an unavailable RestClient
                                    // selects the no-connection text.
                                    if(inner.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                                        message = appPreference.getString(R.string.no_internet_connection);
                                    }

                                    status = false;
                                }
                            }   else if(responseValidator.isUnauthorized(res)) {
                                // Logs out and returns with no broadcast, leaving replyThread set
                                // until reset().
                                logout.logout();
                                return;
                            }
                        } catch (RetrofitError error) {
                            Logger.e("Unable to parse reply message.");

                            if(error.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                                message = appPreference.getString(R.string.no_internet_connection);
                            }

                            status = false;
                        }
                        // Cleared before the broadcast so a receiver can start another reply.
                        replyThread = null;
                        sendBroadcast(BROADCAST_MESSAGE_REPLY_COMPLETED, status, message);

                    } else {
                        Logger.e("Expired or No mhpId present.");
                        replyThread = null;
                        if(!RestClient.isAvailable()) {
                            message = appPreference.getString(R.string.no_internet_connection);
                        }
                        sendBroadcast(BROADCAST_MESSAGE_REPLY_COMPLETED, status, message);
                    }
                }
            });
            replyThread.start();
        }
    }

    /**
     * Sent when a forward worker finishes. The message extra is present only for connection
     * failures.
     */
    public static final String BROADCAST_MESSAGE_FORWARD_COMPLETED = "BROADCAST_MESSAGE_FORWARD_COMPLETED";
    /**
     * Non-null while a forward worker runs; isMessageForwardInProgress reports this.
     */
    private Thread forwardThread;

    /**
     * Same flow as initiateMessageReply, but the service forwards the message with the given id,
     * using the forward body.
     */
    public void initiateMessageForward(final String messageId, final MessageModel forward) {
        Amplitude.getInstance().logEvent("Message Forward");
        if (forwardThread == null) {
            forwardThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String message = null;
                    boolean status = false;
                    accountsManager.initiateNewAuthTokenIfRequired(false);
                    accountsManager.fetchUserAccountDetailsIfRequired();
                    if(!accountsManager.isAuthTokenExpired() && accountsManager.isMhpIdAvailable()) {
                        try {
                            Response res;
                            try {
                                res = restClient.getApiService().forwardMessage(
                                        accountsManager.getLoginInfo().getAuthorization(),
                                        accountsManager.getContextMhpid(),
                                        messageId,
                                        forward);
                            } catch (RetrofitError error) {
                                // Turns a thrown error into a Response so the checks below cover
                                // it.
                                res = responseValidator.forbiddenOrUnauthorized(error);
                            }
                            if (responseValidator.isAccepted(res)) {
                                setActionNeeded(true);
                                status = true;
                            } else if (responseValidator.isForbidden(res)) {
                                // Retries once after a forced token refresh. Only an accepted
                                // retry response sets status true.
                                accountsManager.initiateNewAuthTokenIfRequired(true);
                                try {
                                    res = restClient.getApiService().forwardMessage(
                                            accountsManager.getLoginInfo().getAuthorization(),
                                            accountsManager.getContextMhpid(),
                                            messageId,
                                            forward);
                                    if (responseValidator.isAccepted(res)) {
                                        setActionNeeded(true);
                                        status = true;
                                    }
                                } catch (RetrofitError inner) {
                                    Logger.e("Unable to parse forward message inner.");
                                    if(inner.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                                        message = appPreference.getString(R.string.no_internet_connection);
                                    }
                                    status = false;
                                }
                            }   else if(responseValidator.isUnauthorized(res)) {
                                // Logs out and returns with no broadcast, leaving forwardThread
                                // set until reset().
                                logout.logout();
                                return;
                            }
                        } catch (RetrofitError error) {
                            Logger.e("Unable to parse forward message.");
                            if(error.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                                message = appPreference.getString(R.string.no_internet_connection);
                            }
                            status = false;
                        }

                        // Cleared before the broadcast so a receiver can start another forward.
                        forwardThread = null;
                        sendBroadcast(BROADCAST_MESSAGE_FORWARD_COMPLETED, status, message);

                    } else {
                        Logger.e("Expired or No mhpId present.");
                        forwardThread = null;
                        if(!RestClient.isAvailable()) {
                            message = appPreference.getString(R.string.no_internet_connection);
                        }
                        sendBroadcast(BROADCAST_MESSAGE_FORWARD_COMPLETED, status, message);
                    }
                }
            });
            forwardThread.start();
        }
    }

    /**
     * The in-progress checks only read the thread fields. Each is true from the start call until
     * the field is cleared, either by its worker or by reset().
     */
    public boolean isMessageCreateInProgress() {
        return createThread != null;
    }

    public boolean isMessageReplyInProgress() {
        return replyThread != null;
    }

    public boolean isMessageForwardInProgress() {
        return forwardThread != null;
    }

    public boolean isMessageDeleteInProgress() {
        return deleteThread != null;
    }

    /**
     * Also true while the unread-count fetch that receiver starts is running.
     */
    public boolean isUnreadMessagesInProgress() {
        return unreadThread != null;
    }

    public boolean isMessageDetailsInProgress() {
        return conversationThread != null;
    }

    /**
     * Reads messagesThread without the lock.
     */
    public boolean isMessagesIsInProgress() {
        return messagesThread != null;
    }

    /**
     * Undoes the constructor's registration of receiver when the manager is finalized; no other
     * method in this class unregisters it.
     */
    @Override
    protected void finalize() throws Throwable {
        broadcaster.unregisterReceiver(receiver);
        super.finalize();
    }

    /**
     * True once a delete, create, reply or forward has succeeded, until reset() or
     * setActionNeeded(false) clears it.
     */
    public boolean isActionNeeded() {
        return actionNeeded;
    }

    /**
     * The send-style workers call this with true. reset() clears the field directly, and this
     * setter is the only other way to change it.
     */
    public void setActionNeeded(boolean actionNeeded) {
        this.actionNeeded = actionNeeded;
    }
}
