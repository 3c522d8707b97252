/*
 * Shows one tab's list of appointments in a RecyclerView, with a full-screen loader and a
 * pull-to-refresh spinner, for a subclass that supplies the manager, the date bounds and a type
 * key. onCreate starts a fetch and registers for the completion broadcast. The receiver, onResume
 * and each pull-to-refresh then run setData, which pushes the manager's current list into the
 * adapter, and notifyStatus, which picks loader, spinner, list or an empty-message adapter. Both
 * read the manager's fetching flag and list as shared state, so the screen shows whatever the
 * manager holds when they run.
 */
package com.ta.mhav.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.adapter.AppointmentsAdapter;
import com.ta.mhav.managers.AppointmentManager;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.Utils;

import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

public abstract class AppointmentFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in init and released in onDestroyView, so init must have run
     * before the view is destroyed.
     */
    private Unbinder unbinder;
    private RecyclerView rvAppointments;
    private AppointmentManager appointmentManager;
    /**
     * Full-screen loader, shown only while fetching with nothing yet on screen.
     */
    private RelativeLayout rlProgress;
    private AppointmentsAdapter adapter;
    /**
     * Pull-to-refresh spinner, used instead of the loader when a fetch runs while items are
     * already listed.
     */
    private SwipeRefreshLayout srlProgress;
    /**
     * Last empty-message adapter, rebuilt each time a finished fetch leaves the list null or
     * empty.
     */
    private EmptyRecyclerViewAdapter mEmptyAdapter;


    /**
     * Called again by setData and notifyStatus, not only in onCreate, so it must return the same
     * manager each time for the fetching flag and list to match the fetch that was started.
     */
    public abstract AppointmentManager getAppointmentManager();

    /**
     * Compared with UPCOMING and PAST in notifyStatus to pick the empty message; any other value
     * gets the generic message.
     */
    public abstract String getAppointmentType();

    public abstract String getStartDate();

    /**
     * Passed to fetchAppointments as the first argument, ahead of getStartDate.
     */
    public abstract String getEndDate();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appointmentManager = getAppointmentManager();
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action string checked again in the receiver.
        intentFilter.addAction("BROADCAST_APPOINTMENT_COMPLETE");
        super.addBroadcastListener(receiver, intentFilter);
        // The fetch starts before any view exists; its result is only shown once the broadcast is
        // handled or onResume runs.
        fetchData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootview = inflater.inflate(R.layout.fragment_appointment, container, false);
        init(rootview);
        setListeners();
        return rootview;
    }

    @Override
    public void onDestroyView() {
        // Clearing this makes the next setData build a new adapter and attach it to the
        // RecyclerView inflated for the new view.
        adapter = null;
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the manager on every resume, so the list is current after a detail fragment
        // opened over it is closed.
        setData();
        notifyStatus();
    }

    public void fetchData() {
        // Example: the Upcoming tab calls fetchAppointments(getDateWith(0), getDateWith(1)).
        appointmentManager.fetchAppointments(getEndDate(), getStartDate());
    }

    private void init(View rootview) {
        rlProgress = (RelativeLayout) rootview.findViewById(R.id.loader);
        rvAppointments = (RecyclerView) rootview.findViewById(R.id.appointmentfragment_recycler_view);
        srlProgress = (SwipeRefreshLayout) rootview.findViewById(R.id.appointmentfragment_swiperefresh);
        rvAppointments.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAppointments.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
        rvAppointments.setItemAnimator(new FadeInLeftAnimator());
        srlProgress.setColorSchemeResources(R.color.colorgreen);
        // Runs after the manual findViewById lookups; the fields above are set either way.
        unbinder = ButterKnife.bind(this, rootview);
    }

    private void setListeners() {
        srlProgress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
                // Called right after starting the fetch, so the spinner stays on while items are
                // shown and the loader appears when the list is empty.
                notifyStatus();
            }
        });
    }

    private void setData() {
        // This local hides the field; both come from getAppointmentManager.
        final AppointmentManager appointmentManager = getAppointmentManager();
        // Later calls hand the existing adapter the manager's current list, which each fetch
        // replaces, and notify it. A new one is built when notifyStatus has put the empty-message
        // adapter in its place.
        if (adapter == null || rvAppointments.getAdapter() != adapter) {
            adapter = new AppointmentsAdapter(appointmentManager.getAppointments());
            rvAppointments.setAdapter(adapter);
            adapter.SetOnItemClickListener(new AppointmentsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Amplitude.getInstance().logEvent("Appointment");
                    Bundle b = new Bundle();
                    // Indexes the manager's list at click time, which matches the row only while
                    // the adapter holds that same list.
                    b.putSerializable("appointment", appointmentManager.getAppointments().get(position));
                    AppointmentDetailFragment appointmentDetails = new AppointmentDetailFragment();
                    appointmentDetails.setArguments(b);
                    // The detail fragment is added over the main container rather than replacing
                    // it, and the back-stack entry lets Back remove it and return to this list.
                    AppointmentFragment.this.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.mainactivity_fragment, appointmentDetails, Utils.getTagForFragment(appointmentDetails)).addToBackStack(Utils.getTagForFragment(appointmentDetails)).commit();
                }
            });
        } else {
            adapter.setAppointments(appointmentManager.getAppointments());
            adapter.notifyDataSetChanged();
        }
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again in case other intents reach this receiver.
            if (intent.getAction().equals("BROADCAST_APPOINTMENT_COMPLETE")) {
                handleAppointmentData(intent);
            }
        }
    };


    private void handleAppointmentData(Intent intent) {
        if (AppointmentManager.isSuccessIfExist(intent)) {
            setData();
        } else {
            // On failure the list is left as it was, and only the message from the intent is
            // shown.
            String errorMessage = AccountsManager.getMessageIfExist(intent);
            Utils.errorMessage(getActivity(), errorMessage);
        }
        // Runs on both paths so the loader and spinner always stop once the fetch has finished.
        notifyStatus();
    }

    private EmptyRecyclerViewAdapter getEmptyRecyclerViewAdapter(String message) {
        // Also stores the adapter in mEmptyAdapter; callers assign the same value again.
        return mEmptyAdapter = new EmptyRecyclerViewAdapter(message);

    }

    private void notifyStatus() {
        final AppointmentManager appointmentManager = getAppointmentManager();
        // While fetching, an empty or missing adapter shows the loader unless the user's pull
        // already shows the spinner; with items on screen, the loader is hidden and the spinner is
        // shown.
        if (appointmentManager.isAppointmentFetching()) {
            if (adapter == null || adapter.getItemCount() == 0) {
                if (!srlProgress.isRefreshing()) {
                    rlProgress.setVisibility(View.VISIBLE);
                }
            } else {
                rlProgress.setVisibility(View.GONE);
                setRefreshing(true);
            }
        } else {
            // Example: the Past tab finishing with zero appointments shows the no_past_appointment
            // message instead of the list.
            if (appointmentManager.getAppointments() == null || appointmentManager.getAppointments().size() <= 0) {
                if (getAppointmentType().equals(AppointmentTabsFragment.UPCOMING)) {
                    mEmptyAdapter = getEmptyRecyclerViewAdapter(this.getResources().getString(R.string.no_upcoming_appointment));
                } else if (getAppointmentType().equals(AppointmentTabsFragment.PAST)) {
                    mEmptyAdapter = getEmptyRecyclerViewAdapter(this.getResources().getString(R.string.no_past_appointment));
                } else
                    mEmptyAdapter = getEmptyRecyclerViewAdapter(this.getResources().getString(R.string.generic_no_appointments_message));

                // This replaces the list's adapter, but the adapter field still holds the
                // appointments adapter; setData builds a new one when appointments come.
                rvAppointments.setAdapter(mEmptyAdapter);
            }
            // The spinner and loader are turned off whether or not the list was empty.
            setRefreshing(false);
            rlProgress.setVisibility(View.GONE);
        }
    }

    private void setRefreshing(final boolean value) {
        // Posting queues the change on the view's message queue, so it takes effect after pending
        // layout, including when called before the view is attached.
        srlProgress.post(new Runnable() {
            @Override
            public void run() {
                srlProgress.setRefreshing(value);
            }
        });
    }
}
