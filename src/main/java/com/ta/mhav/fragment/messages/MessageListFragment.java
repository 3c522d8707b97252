/*
 * Shows the signed-in user's message list with search, pull-to-refresh, compose and delete
 * feedback, all driven by a shared MessagesManager from ObjectFactory. onCreate registers one
 * receiver for five broadcast actions and starts a fetch before any view exists. onCreateView
 * finds the views, fills the adapter and attaches listeners. Fetch and delete results then arrive
 * as broadcasts, which call setData to redraw the list and notifyStatus to choose between the
 * full-screen loader, the swipe spinner and the empty view. The adapter field and the saved search
 * text are shared by these paths and outlive a single view.
 */
package com.ta.mhav.fragment.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.daimajia.swipe.util.Attributes;
import com.ta.mhav.R;
import com.ta.mhav.adapter.MessageListAdapter;
import com.ta.mhav.fragment.PinCodeFragment;
import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.Message;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DateUtil;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.Utils;

import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

public class MessageListFragment extends BaseFragment {

    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;

    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;

    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    private AccountsManager accountsManager;
    private Unbinder unbinder;

    private RelativeLayout rlProgress;
    private TextView tvChecking;
    private TextView tvUnreadMessage;
    private RelativeLayout rlBack;
    private ImageView ivCompose;
    private RecyclerView recyclerView;
    private EditText etSearch;
    private TextView tvEmptyView;
    private SwipeRefreshLayout srlProgress;
    /**
     * Always holds a MessageListAdapter, so the casts below hold. It is null between onDestroyView
     * and the next setData.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Last query typed in the search box. It is kept on the fragment so setData can put it back
     * into the new EditText and filter again after the view is rebuilt.
     */
    private String searchText = "";
    /**
     * Text of the success dialog after a delete, used both directly and by postSuccess once a PIN
     * has been entered.
     */
    private String messagesDeleted = "Messages deleted successfully.";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered once per fragment instance, not per view, so broadcasts can
        // arrive while the view is destroyed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_MESSAGES_COMPLETE");
        filter.addAction("BROADCAST_MESSAGE_DELETE_COMPLETED");
        filter.addAction("BROADCAST_UNREAD_COUNT_UPDATED");
        filter.addAction("BROADCAST_NOTIFY_STATUS");
        filter.addAction("BROADCAST_PIN_ENTERED");
        addBroadcastListener(receiver, filter);


        // Nothing returned here is used; the screen updates when receiver handles the broadcasts
        // that follow.
        fetchData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard closed on entry even though the search field is in the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);

        // init must run first: it finds the views and sets accountsManager, which the next line
        // needs.
        init(rootView);
        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);
        // setData runs before setListeners, so restoring the search text here does not fire the
        // TextWatcher, which is not attached yet.
        setData();
        setListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the adapter makes the next setData build a new one for the new RecyclerView
        // instead of reusing one tied to the old view.
        adapter = null;
        super.onDestroyView();
        // Clears the three ButterKnife fields; a second unbind on the same binder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads the list from the manager's cache and resyncs the
        // loader, unread count and empty view.
        setData();
        notifyStatus();
    }

    private void init(View rootView) {
        rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
        tvChecking = (TextView) rootView.findViewById(R.id.messagefragment_textview_checking);
        tvUnreadMessage = (TextView) rootView.findViewById(R.id.messagefragment_textview_unreadmessage);
        rlBack = (RelativeLayout) rootView.findViewById(R.id.messagefragment_relative_back);
        ivCompose = (ImageView) rootView.findViewById(R.id.messagefragment_image_compose);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.messagefragment_recycler_view);
        etSearch = (EditText) rootView.findViewById(R.id.messagefragment_edittext_search);
        tvEmptyView = (TextView) rootView.findViewById(R.id.messagefragment_empty_view);
        srlProgress = (SwipeRefreshLayout) rootView.findViewById(R.id.messagefragment_swiperefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a drawable divider between rows; the animator fades added rows in from the left.
        recyclerView.addItemDecoration(new DividerItemDecoration(Utils.getDrawable(getActivity(), R.drawable.divider)));
        recyclerView.setItemAnimator(new FadeInLeftAnimator());
        srlProgress.setColorSchemeResources(R.color.colorgreen);

        // Binds the three grantor header views after the plain findViewById lookups above.
        unbinder = ButterKnife.bind(this, rootView);
        accountsManager = ObjectFactory.getInstance().getAccountsManager(getContext());
    }

    private void fetchData() {
        // Starts a list fetch and an unread-count fetch on the same manager; these set the
        // in-progress flags that notifyStatus reads.
        ObjectFactory.getInstance().getMessagesManager(getActivity()).fetchMessages();
        ObjectFactory.getInstance().getMessagesManager(getActivity()).fetchUnreadCount();
    }

    private void setListeners() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leaving so it does not stay open over the previous
                // screen.
                Utils.hideKeyboard(getActivity(),getView());
                getActivity().onBackPressed();
            }
        });

        ivCompose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once DateUtil reports the cutoff has been reached, compose is blocked and an
                // update alert is shown instead; before that, the compose screen opens.
                if (DateUtil.isOnOrAfterDate("10/21/17")) {
                    showNewAppUpdateAlert(getResources().getString(R.string.title_my_health_at_vanderbilt_update), getResources().getString(R.string.content_messaging_alert), false);
                } else {
                    MessageComposeFragment fragment = MessageComposeFragment.createNew();
                    // Replaces this screen in the main container and adds it to the back stack
                    // under its tag, so Back returns here and onDestroyView and onCreateView run
                    // again.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment)).addToBackStack(Utils.getTagForFragment(fragment)).commit();
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saved before filtering so the query survives a view rebuild.
                searchText = s.toString();
                // Typing can happen while no adapter exists yet; the query is then applied by the
                // next setData.
                if (adapter != null) {
                    ((MessageListAdapter) adapter).getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        srlProgress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh refetches, then notifyStatus switches the screen to its checking
                // state while the fetches run.
                fetchData();
                notifyStatus();
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed and closes the keyboard; any other action
                // returns false so the EditText handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideKeyboard(getActivity(), getView());
                    return true;
                }

                return false;
            }
        });
    }

    private void handleMessageList(Intent intent) {
        // On success the list is redrawn from the manager; on failure the error text from the
        // intent is shown. notifyStatus runs in both cases to clear the progress state.
        if (MessagesManager.isSuccessIfExist(intent)) {
            setData();
        } else {
            String message = AccountsManager.getMessageIfExist(intent);
            Utils.errorMessage(getActivity(), message);
        }
        notifyStatus();
    }

    private void handleMessageDelete(Intent intent) {
        if (MessagesManager.isSuccessIfExist(intent)) {
            // The dialog itself is skipped while the PIN screen is showing; see showSuccessDialog.
            showSuccessDialog(messagesDeleted);
        } else {
            String message = AccountsManager.getMessageIfExist(intent);
            Utils.errorMessage(getActivity(), message);
        }
        notifyStatus();
    }

    private void setData() {
        MessagesManager messagesManager = ObjectFactory.getInstance().getMessagesManager(getActivity());
        // A list broadcast that came while the view was gone attached its adapter to the old view.
        if (adapter == null || recyclerView.getAdapter() != adapter) {
            // Single mode lets one swipe row be open at a time.
            adapter = new MessageListAdapter(getActivity(), messagesManager.getMessages());
            ((MessageListAdapter) adapter).setMode(Attributes.Mode.Single);
            recyclerView.setAdapter(adapter);
        } else {
            ((MessageListAdapter) adapter).updateData(messagesManager.getMessages());
            if (adapter != null) {
                ((MessageListAdapter) adapter).getFilter().filter(searchText);
            }
        }
        // When the TextWatcher is already attached, as in onResume, this also fires onTextChanged
        // and filters once more; the cursor is then moved to the end of the text.
        etSearch.setText(searchText);
        etSearch.setSelection(etSearch.getText().length());


        ((MessageListAdapter) adapter).SetOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the adapter field at click time, so a click always goes to the adapter
                // currently set on the list.
                Message message = ((MessageListAdapter) adapter).getItem(position);
                MessageDetailsFragment fragment = MessageDetailsFragment.create(message.getId(), message.getSubject(), message.getStatus(), message.getBy(), message.getUnread());
                // Same navigation as compose: replace and add to the back stack so Back returns to
                // the list.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment)).addToBackStack(Utils.getTagForFragment(fragment)).commit();
            }
        });
    }


    /**
     * Chooses the progress UI from the manager's three in-progress flags and the adapter's row
     * count.
     */
    private void notifyStatus() {
        MessagesManager manager = ObjectFactory.getInstance().getMessagesManager(getActivity());
        // The unread count text is refreshed on every call, even when it is about to be hidden.
        tvUnreadMessage.setText(ObjectFactory.getInstance().getMessagesManager(getActivity()).getFormattedUnreadMessageCount());
        if (manager.isMessagesIsInProgress() || manager.isUnreadMessagesInProgress() || manager.isMessageDeleteInProgress()) {
            // The full loader is used when there is nothing to show yet or a delete is running;
            // otherwise the rows stay visible under the swipe spinner. Example: 5 rows loaded and
            // a refresh running gives loader gone and spinner on; a delete during a pull-refresh
            // turns the spinner off and shows the loader.
            if (adapter == null || adapter.getItemCount() == 0 || manager.isMessageDeleteInProgress()) {
                if (!srlProgress.isRefreshing()) {
                    rlProgress.setVisibility(View.VISIBLE);
                } else if (manager.isMessageDeleteInProgress()) {
                    setRefreshing(false);
                    rlProgress.setVisibility(View.VISIBLE);
                }

            } else {
                rlProgress.setVisibility(View.GONE);
                setRefreshing(true);
            }
            tvChecking.setVisibility(View.VISIBLE);
            tvUnreadMessage.setVisibility(View.GONE);
        } else {
            // Idle state: the empty view depends on the manager's full list, null or size 0, not
            // on how many rows the search filter leaves.
            if (manager.getMessages() != null && manager.getMessages().size() > 0) {
                tvEmptyView.setVisibility(View.GONE);
            } else {
                tvEmptyView.setVisibility(View.VISIBLE);
            }
            setRefreshing(false);
            rlProgress.setVisibility(View.GONE);
            tvChecking.setVisibility(View.GONE);
            tvUnreadMessage.setVisibility(View.VISIBLE);
        }
    }

    private void setRefreshing(final boolean refresh) {
        // Posted to the view's queue, so the spinner change runs after the current pass instead of
        // immediately.
        srlProgress.post(new Runnable() {
            @Override
            public void run() {
                srlProgress.setRefreshing(refresh);
            }
        });
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is tested on its own; one intent matches only its own branch.
            if (intent.getAction().equals("BROADCAST_MESSAGES_COMPLETE")) {
                handleMessageList(intent);
            }
            if (intent.getAction().equals("BROADCAST_MESSAGE_DELETE_COMPLETED")) {
                handleMessageDelete(intent);
            }

            if (intent.getAction().equals("BROADCAST_UNREAD_COUNT_UPDATED")) {
                notifyStatus();
            }

            if (intent.getAction().equals("BROADCAST_NOTIFY_STATUS")) {
                notifyStatus();
            }
            
            if (intent.getAction().equals("BROADCAST_PIN_ENTERED")) {
                // Completes a delete whose success dialog was skipped while the PIN screen was up;
                // postSuccess shows it only if the manager still flags the action as needed.
                if (PinCodeFragment.isAuthenticated(intent)) {
                    notifyStatus();
                    postSuccess(messagesDeleted);
                }
            }
        }
    };

    private void showSuccessDialog(String message) {
        // The tag comes from a new PinCodeFragment instance, so it matches any PIN screen added
        // under that tag; if one is present the dialog waits for BROADCAST_PIN_ENTERED.
        PinCodeFragment pinCodeFragment = (PinCodeFragment) getFragmentManager().findFragmentByTag(Utils.getTagForFragment(new PinCodeFragment()));
        if (null != pinCodeFragment) {
            Logger.w("Not showing success since user not active.");
        } else {
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view is gone while another screen covers this one, e.g. a conversation opened
            // before the delete ended; the dialog then shows over that screen.
            if (getView() != null) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setTitleText("Success");
            // Not cancelable, so the dialog closes only through Confirm and the handler below
            // always runs.
            pDialog.setCancelable(false);
            pDialog.setContentText(message)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            if (getActivity() != null) {
                                // Clearing the flag stops postSuccess from showing the dialog
                                // again after a later PIN entry; the refetch then reloads the
                                // list. The activity check covers a tap after the fragment has
                                // been detached.
                                ObjectFactory.getInstance().getMessagesManager(getActivity()).setActionNeeded(false);
                                fetchData();
                                notifyStatus();
                            }

                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
            pDialog.show();
            Utils.hideKeyboard(getActivity(), getView());
        }
    }
    private void postSuccess(String message) {
        // Shown only while attached and while the manager still marks an action as needing
        // confirmation.
        if (getActivity() != null && ObjectFactory.getInstance().getMessagesManager(getActivity()).isActionNeeded()) {
            showSuccessDialog(message);
        }
    }
}
