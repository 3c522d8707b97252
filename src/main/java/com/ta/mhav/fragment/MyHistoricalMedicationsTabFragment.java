/*
 * Shows the user's past medications in a list, loading them the first time the tab becomes visible
 * and again on each swipe-to-refresh. Both triggers build a ProcessMedications, whose execute runs
 * the inherited manager step and then starts a ProcessData download. ProcessData's onPostExecute
 * hides the loader, stops the refresh spinner and fills the RecyclerView through the view fields
 * that onCreateView assigned. The isTabVisible and isSwipeRefreshed flags decide which of these
 * calls happen.
 */
package com.ta.mhav.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.adapter.MedicationsRecyclerViewAdapter;
import com.ta.mhav.managers.medications.HistoricalMedicationsManager;
import com.ta.mhav.model.MyMedication;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.ListPlus;

import java.util.List;

public class MyHistoricalMedicationsTabFragment extends BaseFragment {

    private static final String LOG_TAG = MyHistoricalMedicationsTabFragment.class.getSimpleName();
    /**
     * Set once the first load has started and never cleared, so leaving the tab and coming back
     * does not fetch again; later loads come only from swipe-to-refresh.
     */
    private boolean isTabVisible = false;

    private RecyclerView rvMedications;
    private MedicationsRecyclerViewAdapter adapter;
    private ProcessMedications.ProcessData processData;
    private RelativeLayout rlProgress;
    private EmptyRecyclerViewAdapter mEmptyAdapter;
    private SwipeRefreshLayout srlProgress;
    /**
     * Becomes true on the first swipe and stays true, so from then on every finished load,
     * swipe-started or not, calls setRefreshing(false).
     */
    private boolean isSwipeRefreshed;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isTabVisible) {
            Amplitude.getInstance().logEvent("Medications Past");
            Log.d(LOG_TAG, "Now fetching historical medications");
            ProcessMedications processMedications = new ProcessMedications(getContext());
            processMedications.execute();
            isTabVisible = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_my_historical_medications, container, false);

        rvMedications = (RecyclerView) rootView.findViewById(R.id.past_medication_fragment_recycler_view);
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(getActivity());
        rvMedications.setLayoutManager(rvLayoutManager);

        rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
        // The loader starts visible and is hidden only when a download result arrives.
        rlProgress.setVisibility(View.VISIBLE);

        srlProgress = (SwipeRefreshLayout) rootView.findViewById(R.id.historical_medications_swiperefresh);
        srlProgress.setColorSchemeResources(R.color.colorgreen);
        listenToSwipeRefresh();

        return rootView;
    }

    private void listenToSwipeRefresh() {
        srlProgress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppPreference appPreference = new AppPreference(getContext());
                // The stored historical-medications fetch time is reset before the new run is
                // created and started, so that run sees the reset value.
                appPreference.resetHistoricalMedicationsFetchTime();
                ProcessMedications processMedications = new ProcessMedications(getContext());
                processMedications.execute();
                isSwipeRefreshed = true;
            }
        });
    }

    public class ProcessMedications extends HistoricalMedicationsManager {

        public ProcessMedications(Context context) {
            super(context);
        }

        @Override
        public void execute() {
            // The inherited manager work runs first, then a new ProcessData is created for this
            // call, replacing the reference to any earlier one.
            super.execute();
            processData = new ProcessData();
            processData.execute();
        }

        public class ProcessData extends DownloadHistoricalMedications {
            @Override
            protected void onPostExecute(List<MyMedication> myHistoricalMedications) {
                super.onPostExecute(myHistoricalMedications);

                // A result that arrives after the fragment is detached has no activity, so it is
                // dropped without touching views or resources.
                if (getActivity() != null) {
                    // rlProgress is only assigned in onCreateView, hence the null check.
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                    }

                    if (isSwipeRefreshed)
                        srlProgress.setRefreshing(false);

                    // An empty result swaps in an EmptyRecyclerViewAdapter showing the
                    // no-past-medications message instead of the list adapter.
                    if (ListPlus.isEmpty(myHistoricalMedications)) {
                        mEmptyAdapter =
                                new EmptyRecyclerViewAdapter(getResources().getString(R.string.no_past_medications_message));
                        rvMedications.setAdapter(mEmptyAdapter);

                    } else {
                        adapter = new MedicationsRecyclerViewAdapter(myHistoricalMedications, getContext());
                        rvMedications.setAdapter(adapter);
                        // Each non-empty result gets a new adapter, but the divider is added only
                        // when none exists, so repeated refreshes do not stack dividers.
                        if (rvMedications.getItemDecorationCount() == 0)
                            rvMedications.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
                    }
                }
            }
        }
    }
}
