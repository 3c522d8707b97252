/*
 * onCreate gets the accounts and messages managers, registers one receiver for the
 * account-completed and unread-count broadcasts, and starts an account fetch when personal info is
 * missing. onCreateView builds the view and setData paints it, and the receiver calls setData
 * again whenever either broadcast arrives. The screen therefore follows the managers' state rather
 * than keeping its own. onResume refreshes the unread count when that is allowed and may show the
 * initial alert, whose acknowledgement is stored in preferences.
 */
package com.ta.mhav.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ta.mhav.R;
import com.ta.mhav.SelfAccessToGrantor;
import com.ta.mhav.fragment.accounts.AccountFragment;
import com.ta.mhav.fragment.accounts.BroadcastEvent;
import com.ta.mhav.fragment.alert.IAlertCallback;
import com.ta.mhav.fragment.alert.InitialAlertFragment;
import com.ta.mhav.fragment.messages.MessageListFragment;
import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.AppPrefConsts;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.DateUtil;
import com.ta.mhav.utils.Utils;

/**
 * First screen after login: the grantor header and the entries to My Records, Appointments,
 * Messages and Account, each shown only when the context account's rights allow it. It loads the
 * user account when the session has none yet.
 */
public class HomeFragment extends BaseFragment implements IAlertCallback {

    private AccountsManager accountsManager;
    private MessagesManager messagesManager;
    private AppPreference appPreference;
    /**
     * Answers, using accountsManager, whether My Records, Appointments and Messages may be
     * offered.
     */
    private SelfAccessToGrantor selfAccessToGrantor = new SelfAccessToGrantor();

    private TextView grantorName, grantorInitials, tvUnread;
    private ImageView grantorPicture;
    private View llRecords, llAppointments, llMessages, llAccount;
    private RelativeLayout rlProgress;

    /**
     * Both registered actions are handled alike after one error check: an account-completed
     * broadcast that reports failure shows its message, and then every broadcast repaints through
     * setData.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Before onCreateView or after the view is gone, the view fields are null or stale, so
            // nothing is painted.
            if (getView() == null) {
                return;
            }
            if (BroadcastEvent.USER_ACCOUNT_COMPLETED.name().equals(intent.getAction())
                    && !AccountsManager.isSuccessIfExist(intent)) {
                Utils.errorMessage(getActivity(), AccountsManager.getMessageIfExist(intent));
            }
            setData();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountsManager = ObjectFactory.getInstance().getAccountsManager(getActivity());
        messagesManager = ObjectFactory.getInstance().getMessagesManager(getActivity());
        appPreference = new AppPreference(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastEvent.USER_ACCOUNT_COMPLETED.name());
        filter.addAction(MessagesManager.BROADCAST_UNREAD_COUNT_UPDATED);
        // The receiver is registered before the fetch below starts, so the fetch's completion
        // broadcast cannot slip past it.
        addBroadcastListener(receiver, filter);
        // MessagesManager fetches the unread count itself once the account arrives.
        if (!accountsManager.isPersonalInfoAvailable()) {
            // The fetch is skipped when the session already has the account, so coming back to
            // this screen makes no new request.
            accountsManager.fetchUserAccountDetails();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        grantorName = rootView.findViewById(R.id.accountfragment_grantor_name);
        grantorPicture = rootView.findViewById(R.id.accountfragment_grantor_picture);
        grantorInitials = rootView.findViewById(R.id.accountfragment_grantor_initials);
        tvUnread = rootView.findViewById(R.id.homefragment_text_unread);
        rlProgress = rootView.findViewById(R.id.loader);
        llRecords = rootView.findViewById(R.id.homefragment_linear_my_records);
        llAppointments = rootView.findViewById(R.id.homefragment_linear_appointments);
        llMessages = rootView.findViewById(R.id.homefragment_linear_messages);
        llAccount = rootView.findViewById(R.id.homefragment_linear_account);
        // Both calls run only after every field is assigned, because setData touches all of them;
        // calling setData here also covers an account that arrived while no view existed.
        setListeners();
        setData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from another screen (or another account) refreshes the unread count.
        if (accountsManager.isPersonalInfoAvailable() && selfAccessToGrantor.messages(accountsManager)) {
            messagesManager.fetchUnreadCount();
        }
        // Runs on each resume; the tag check inside stops a second copy from opening while one is
        // already showing.
        showInitialAlert();
    }

    /**
     * Until the account and its personal info are loaded only the loader shows.
     */
    private void setData() {
        boolean loaded = accountsManager.isPersonalInfoAvailable();
        // The loader shows only while info is missing and a fetch is running; after a fetch that
        // ends with no info it hides, and every entry stays hidden.
        rlProgress.setVisibility(loaded || !accountsManager.isFetchingUserAccounts() ? View.GONE : View.VISIBLE);
        if (!loaded) {
            llRecords.setVisibility(View.GONE);
            llAppointments.setVisibility(View.GONE);
            llMessages.setVisibility(View.GONE);
            llAccount.setVisibility(View.GONE);
            return;
        }
        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);
        // Each entry follows its own right, so any mix of the three can appear.
        llRecords.setVisibility(selfAccessToGrantor.myRecords(accountsManager) ? View.VISIBLE : View.GONE);
        llAppointments.setVisibility(selfAccessToGrantor.appointments(accountsManager) ? View.VISIBLE : View.GONE);
        llMessages.setVisibility(selfAccessToGrantor.messages(accountsManager) ? View.VISIBLE : View.GONE);
        // Account stays offered: it shows its own no-access message and holds the account switch.
        llAccount.setVisibility(View.VISIBLE);
        tvUnread.setText(messagesManager.getFormattedUnreadMessageCount());
        // The badge is hidden at zero; a count of 3 shows it with the manager's formatted text.
        tvUnread.setVisibility(messagesManager.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setListeners() {
        llRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(new MyRecordsFragment());
            }
        });
        llAppointments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(new AppointmentTabsFragment());
            }
        });
        llMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(new MessageListFragment());
            }
        });
        llAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(new AccountFragment());
            }
        });
    }

    /**
     * Replaces the content of mainactivity_fragment and adds the step to the back stack under the
     * same tag, so Back returns to this screen.
     */
    private void open(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                .addToBackStack(Utils.getTagForFragment(fragment))
                .commit();
    }

    /**
     * Shows the alert once from its date on, until the user acknowledges it.
     */
    private void showInitialAlert() {
        String tag = InitialAlertFragment.class.getName();
        // A missing preference counts as not acknowledged, because only the exact string "true"
        // matches; all three checks must pass, and the last one keeps it to one dialog per tag.
        if (!"true".equals(appPreference.get(AppPrefConsts.INITIAL_ALERT_ACKNOWLEDGED))
                && DateUtil.isOnOrAfterDate(Constants.INITIAL_ALERT_DATE)
                && getFragmentManager().findFragmentByTag(tag) == null) {
            // This fragment is passed as the callback for the acknowledgement.
            InitialAlertFragment.create(this).show(getFragmentManager(), tag);
        }
    }

    @Override
    public void alertAcknowledged() {
        // Stores the same "true" string that showInitialAlert compares against, which stops every
        // later showing.
        appPreference.add(AppPrefConsts.INITIAL_ALERT_ACKNOWLEDGED, "true");
    }
}
