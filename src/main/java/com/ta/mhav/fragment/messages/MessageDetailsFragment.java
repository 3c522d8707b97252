/*
 * Shows one message conversation. The fragment gets a message id, subject, status, sender and
 * unread flag in its arguments. It asks the shared MessagesManager to fetch that conversation and
 * redraws when a BROADCAST_MESSAGE_DETAIL_COMPLETED broadcast arrives. setData copies the
 * manager's conversation into the list adapter and header. notifyStatus picks between the
 * full-screen loader and the pull-to-refresh spinner from the manager's progress flag. Both run on
 * resume and after each broadcast, because the fetch starts in onCreate, before any view exists.
 * Reply, forward, new-message and attachment actions each replace the main container with another
 * fragment and add it to the back stack.
 */
package com.ta.mhav.fragment.messages;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ta.mhav.R;
import com.ta.mhav.adapter.MessageDetailAdapter;
import com.ta.mhav.fragment.WebViewFragment;
import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.Conversation;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DateUtil;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.Utils;

import java.util.ArrayList;

public class MessageDetailsFragment extends BaseFragment {

    //Layoutviews
    private TextView tvCategory, tvSubject;
    private RelativeLayout rlProgress, rlBack;
    private ListView lvMessageDetails;
    private ImageView ivNew, ivReplay;
    private PopupMenu popup;
    private SwipeRefreshLayout srlProgress;
    private MessageDetailAdapter adapter;
    private Unbinder unbinder;
    private AccountsManager accountsManager;

    /**
     * Filled by ButterKnife.bind at the end of init, not by findViewById, and cleared by unbinder
     * in onDestroyView, so they are only usable between those two points.
     */
    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;
    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    //Data
    private static final String KEY_MESSAGE_ID = "KEY_MESSAGE_ID";
    private static final String KEY_SUBJECT = "KEY_SUBJECT";
    private static final String KEY_STATUS = "KEY_STATUS";
    private static final String KEY_SENT_BY = "KEY_SENT_BY";
    private static final String KEY_UNREAD = "KEY_UNREAD";

    /**
     * Empty-string defaults stay in place when the fragment has no arguments, so the
     * TextUtils.isEmpty checks in the popup listener then block reply and forward.
     */
    private String subject = "";
    private String status = "";
    private String sentBy = "";
    private boolean unread = false;
    private String messageId = "";

    /**
     * Factory that stores every value in the arguments Bundle under the KEY_ constants. onCreate
     * reads them back from there, so they survive the fragment being recreated by the system.
     */
    public static MessageDetailsFragment create(String messageId, String subject, String status, String sentBy, boolean unread) {
        MessageDetailsFragment messageDetailsFragment = new MessageDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE_ID, messageId);
        bundle.putString(KEY_SUBJECT, subject);
        bundle.putString(KEY_STATUS, status);
        bundle.putString(KEY_SENT_BY, sentBy);
        bundle.putBoolean(KEY_UNREAD, unread);

        messageDetailsFragment.setArguments(bundle);

        return messageDetailsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is added before fetchData runs, so the completion broadcast of that fetch
        // has a receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_MESSAGE_DETAIL_COMPLETED");
        addBroadcastListener(receiver, intentFilter);

        Bundle bundle = getArguments();

        if(bundle != null) {
            // Each missing string key reads as an empty string, keeping the fields non-null.
            messageId = bundle.getString(KEY_MESSAGE_ID, "");
            subject = bundle.getString(KEY_SUBJECT, "");
            status = bundle.getString(KEY_STATUS, "");
            sentBy = bundle.getString(KEY_SENT_BY, "");
            // When the key is absent the flag reads as true, unlike the field's own default of
            // false.
            unread = bundle.getBoolean(KEY_UNREAD, true);
        }

        // Starts loading as soon as the fragment is created. The result is only shown once the
        // broadcast or onResume calls setData.
        fetchData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard closed while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View rv = inflater.inflate(R.layout.fragment_messagedetails, container, false);

        init(rv);
        // Must follow init, because init binds the grantor views and sets accountsManager, which
        // this call uses.
        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);
        setListeners();

        return rv;
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter makes the next setData build a new one for the ListView of the next
        // inflated view.
        adapter = null;
        super.onDestroyView();
        // Called after super, and only once per view, since the binding throws if unbound twice.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the manager's conversation and progress flag, so the screen shows any result
        // that arrived while the fragment was not resumed.
        setData();
        notifyStatus();
    }

    @Override
    public void onPause() {
        // Closes the reply popup so it does not stay on screen over whatever replaces this
        // fragment.
        popup.dismiss();
        super.onPause();
    }

    private void init(View rv) {
        rlProgress = rv.findViewById(R.id.loader);
        rlBack = rv.findViewById(R.id.messagedetailsfragment_relative_back);
        ivReplay = rv.findViewById(R.id.messagedetailsfragment_image_replay);
        ivNew = rv.findViewById(R.id.messagedetailsfragment_image_new);
        srlProgress = rv.findViewById(R.id.messagedetailsfragment_swiperefresh);
        srlProgress.setColorSchemeResources(R.color.colorgreen);

        lvMessageDetails = rv.findViewById(R.id.messagedetailsfragment_listview);
        //for header in list view
        View header = rv.findViewById(R.id.l_header);
        // Header views are looked up inside the l_header layout rather than the root view.
        tvCategory = header.findViewById(R.id.itemmessagedetails_header_message_by);
        tvSubject = header.findViewById(R.id.itemmessagedetails_header_message_subject);

        // Anchored to the reply button, so the menu opens next to it. The menu holds the reply,
        // forward and cancel items handled by CustomOnMenuItemClickListener.
        popup = new PopupMenu(getActivity(), ivReplay);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());

        unbinder = ButterKnife.bind(this, rv);
        accountsManager = ObjectFactory.getInstance().getAccountsManager(getContext());
    }

    private void setListeners() {
        //back button
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                getActivity().onBackPressed();
            }
        });

        //reply logic
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //shows the reply options popup when the reply button is pushed.
                if (DateUtil.isOnOrAfterDate("10/21/17")) {
                    // Once DateUtil reports the fixed cutoff date has been reached, an update
                    // alert is shown instead of the reply popup.
                    showNewAppUpdateAlert(getResources().getString(R.string.title_my_health_at_vanderbilt_update),
                            getResources().getString(R.string.content_messaging_alert),
                            false);
                } else {
                    popup.show();
                }

            }
        });

        ivNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same cutoff as the reply button; before it, a blank compose screen is
                // opened.
                if (DateUtil.isOnOrAfterDate("10/21/17")) {
                    showNewAppUpdateAlert(getResources().getString(R.string.title_my_health_at_vanderbilt_update),
                            getResources().getString(R.string.content_messaging_alert),
                            false);
                } else {
                    //create a new message.
                    MessageComposeFragment frag = MessageComposeFragment.createNew();
                    // Replacing the main container and adding to the back stack lets the back
                    // button return to this conversation.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.mainactivity_fragment, frag, Utils.getTagForFragment(frag))
                            .addToBackStack(Utils.getTagForFragment(frag))
                            .commit();
                }
            }
        });

        //pull down to refresh list view
        srlProgress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is set before notifyStatus runs, so notifyStatus sees isRefreshing
                // and does not also show the full-screen loader.
                srlProgress.setRefreshing(true);
                fetchData();
                notifyStatus();
            }
        });

        popup.setOnMenuItemClickListener(new CustomOnMenuItemClickListener());
    }

    //handles the popup menu items: reply and forward open the compose screen for this message, cancel closes the popup.
    private class CustomOnMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Both menu actions read the conversation last loaded into the shared manager, not one
            // stored in this fragment.
            MessagesManager messagesManager = ObjectFactory.getInstance().getMessagesManager(getActivity());

            switch (item.getItemId()) {
                case R.id.reply:
                    popup.dismiss();
                    Conversation conversation = messagesManager.getConversation();
                    // Reply needs a loaded conversation with at least one entry, a subject, a
                    // message id and a basket. If any is missing, the popup just closes and
                    // nothing opens. The category comes from the first entry.
                    if(conversation != null && conversation.getEntries().size() != 0 && !TextUtils.isEmpty(subject)
                            && !TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(conversation.getBasket())) {
                        //create new message with flag reply.
                        MessageComposeFragment frag = MessageComposeFragment.createReply(conversation.getBasket(), conversation.getEntries().get(0).getCategory(),
                                messageId, subject);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.mainactivity_fragment, frag, Utils.getTagForFragment(frag))
                                .addToBackStack(Utils.getTagForFragment(frag))
                                .commit();
                    }
                    break;
                case R.id.forward:
                    popup.dismiss();
                    Conversation conversation1 = messagesManager.getConversation();
                    // Forward needs no basket but does check that the first entry is non-null
                    // before reading its category.
                    if(conversation1 != null && conversation1.getEntries().size() != 0 && conversation1.getEntries().get(0) != null && !TextUtils.isEmpty(subject)
                            && !TextUtils.isEmpty(messageId)) {
                        //create new message with forward flag.
                        MessageComposeFragment frag = MessageComposeFragment.createForward(conversation1.getEntries().get(0).getCategory(), messageId, subject);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.mainactivity_fragment, frag, Utils.getTagForFragment(frag))
                                .addToBackStack(Utils.getTagForFragment(frag))
                                .commit();
                    }
                    break;
                case R.id.cancel:
                    // Cancel only closes the popup. As the last case, it needs no break.
                    popup.dismiss();
            }

            // Returns false for every item, including the ones handled above.
            return false;
        }
    }


    private void fetchData() {
        //get conversation.
        ObjectFactory.getInstance().getMessagesManager(getActivity()).fetchConversation(messageId);
    }


    /**
     * Created as a field initializer when the fragment is constructed, so it already exists when
     * onCreate registers it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Only the one registered action is acted on; any other action is ignored.
            if (action.equals("BROADCAST_MESSAGE_DETAIL_COMPLETED")) {
                handleMessageDetails(intent);
            }
        }
    };

    private void handleMessageDetails(Intent intent) {
        // On success the view is redrawn from the manager. On failure the message carried in the
        // intent is shown as an error.
        if (MessagesManager.isSuccessIfExist(intent)) {
            setData();
        } else {
            String message = AccountsManager.getMessageIfExist(intent);
            Utils.errorMessage(getActivity(), message);
        }
        // Runs on both outcomes so the loader and spinner match the manager's progress flag after
        // the fetch ends.
        notifyStatus();
    }

    public void viewAttachment(final Conversation.Attachment attachment) {
        // The web view is pushed at once. Loading of the attachment waits until the callback runs.
        final WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.onCreateCallback(new Runnable() {
            @Override
            public void run() {
                // getAttachmentUrl returns its result directly rather than through a callback, so
                // the call is made on a new thread instead of the UI thread.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            String url = ObjectFactory.getInstance().getRestClient().getApiService()
                                    .getAttachmentUrl(accountsManager.getLoginInfo().getAuthorization(),
                                            accountsManager.getContextMhpid())
                                    .getUrl();
                            // Posts to the returned URL with a form body naming the attachment.
                            // Uri.encode escapes reserved characters, so an attachment URL of "a
                            // b/c" is sent as "url=a%20b%2Fc".
                            webViewFragment.post(url, "url=" + Uri.encode(attachment.getUrl()));
                        } catch (Exception e) {
                                // Any failure of the URL lookup or the post is reported in a
                                // dialog. Building the dialog is switched back to the UI thread
                                // because this code runs on the worker thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setMessage("There was an unexpected problem loading the attachment")
                                                .setPositiveButton("Please try again later", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                });
                        }

                    }
                });
                thread.start();
            }
        });
        // Same navigation pattern as compose: replace the main container and add to the back
        // stack.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainactivity_fragment, webViewFragment, Utils.getTagForFragment(webViewFragment))
                .addToBackStack(Utils.getTagForFragment(webViewFragment))
                .commit();
    }

    private void setData() {
        MessagesManager messagesManager = ObjectFactory.getInstance().getMessagesManager(getActivity());

        // A conversation is shown only when both it and its entry list are non-null.
        if(messagesManager.getConversation() != null && messagesManager.getConversation().getEntries() != null) {
            //set the data in adapter so the list view gets populated. A broadcast that came while
            // the view was gone attached its adapter to the old list.
            if (adapter == null || lvMessageDetails.getAdapter() != adapter) {
                // A new adapter is made when there is none yet, or when the list shows a different
                // one. Otherwise the existing adapter gets the new entries.
                adapter = new MessageDetailAdapter(this.getActivity(), messagesManager.getConversation().getEntries(), this);
                lvMessageDetails.setAdapter(adapter);
            }
            else {
                adapter.updateData(messagesManager.getConversation().getEntries());
            }

            //set up header details.
            String mesCategory = messagesManager.getConversation().getEntries().isEmpty() ? null
                    : messagesManager.getConversation().getEntries().get(0).getCategory();
            // A null or blank category, or no entry at all, falls back to the "No Category" text.
            if(mesCategory != null && !mesCategory.trim().equals(""))
                tvCategory.setText(messagesManager.getConversation().getEntries().get(0).getCategory());
            else
                tvCategory.setText("No Category");
        }
        else {
            // With no conversation, an existing adapter is emptied so stale entries are not left
            // showing. Before any adapter exists, the list is left alone.
            if (adapter != null) {
                Logger.w("No conversation.");
                adapter.updateData(new ArrayList<Conversation.Entry>());
            }
        }

        // The subject comes from the arguments rather than the conversation, so it is set even
        // when no conversation is loaded. Blank or whitespace falls back to "No Subject".
        if(subject != null && !subject.trim().equals("")) {
            tvSubject.setText(subject);
        }
        else
            tvSubject.setText("No Subject");
    }

    private void notifyStatus() {
        MessagesManager messagesManager = ObjectFactory.getInstance().getMessagesManager(getActivity());
        // While loading, the full-screen loader is hidden if the list already has rows, and the
        // swipe spinner shows instead. With no rows it appears unless the spinner is already
        // running. When loading has ended, both are hidden.
        if(messagesManager.isMessageDetailsInProgress()) {
            if (adapter != null && !adapter.isEmpty()) {
                rlProgress.setVisibility(View.GONE);
                setRefreshing(true);
            } else if (!srlProgress.isRefreshing())
                rlProgress.setVisibility(View.VISIBLE);
        }
        else {
            setRefreshing(false);
            rlProgress.setVisibility(View.GONE);
        }
    }

    private void setRefreshing(final boolean refresh){
        // The change is posted to the view's queue, so it runs on the UI thread after the current
        // work there finishes.
        srlProgress.post(new Runnable() {
            @Override
            public void run() {
                srlProgress.setRefreshing(refresh);
            }
        });
    }
}
