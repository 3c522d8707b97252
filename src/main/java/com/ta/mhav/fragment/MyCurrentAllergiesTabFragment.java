/*
 * Shows the current allergies of one tab, loading them in the background the first time the tab is
 * shown and again on each swipe. Every load builds a ProcessAllergies, whose execute starts a
 * ProcessData download kept in the fragment's single processData field. Pause, stop and destroy
 * cancel that download, and onResume restarts it if it was cut short. ProcessData's onPostExecute
 * hides the loaders and puts either an empty-message adapter or the allergy list on the
 * RecyclerView.
 */
package com.ta.mhav.fragment;

import android.content.Context;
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

import com.ta.mhav.R;
import com.ta.mhav.adapter.CurrentAllergiesRecyclerViewAdapter;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.allergies.CurrentAllergiesManager;
import com.ta.mhav.model.MyAllergy;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.ListPlus;

import java.util.List;

import javax.inject.Inject;

public class MyCurrentAllergiesTabFragment extends BaseFragment {
    private RecyclerView rvAllergies;
    private CurrentAllergiesRecyclerViewAdapter adapter;
    private RelativeLayout rlProgress;
    private ProcessAllergies.ProcessData processData;
    private EmptyRecyclerViewAdapter mEmptyAdapter;
    private boolean isSwipeRefreshed;
    private SwipeRefreshLayout srlProgress;

    @Inject
    AppPreference appPreference;

    @Inject
    AccountsManager accountsManager;

    @Inject
    RestClient restClient;
    private boolean isTabVisible = false;

    public MyCurrentAllergiesTabFragment() {

    }

    /**
     * An inner class, so it and its ProcessData read and write this fragment's fields; all
     * instances share one processData.
     */
    public class ProcessAllergies extends CurrentAllergiesManager {
        public ProcessAllergies(Context context, AppPreference appPreference, AccountsManager accountsManager, RestClient restClient) {
            super(context, appPreference, accountsManager, restClient);

        }

        public void execute() {
            super.execute();
            // An older download still running is cancelled, so it cannot reach the tab after it
            // has gone.
            if (processData != null) processData.cancel(true);
            // Whichever ProcessAllergies executed last owns processData, so the lifecycle cancels
            // reach the newest download.
            processData = new ProcessData();
            processData.execute();
        }

        /**
         * Extends the base manager's DownloadCurrentAllergies and adds the UI work that follows a
         * finished download.
         */
        public class ProcessData extends DownloadCurrentAllergies {
            public ProcessData() {
                super();
            }

            @Override
            protected void onPostExecute(List<MyAllergy> myAllergies) {
                super.onPostExecute(myAllergies);
                if (isAdded()) {
                    getResources().getString(R.string.app_name);

                }
                // rlProgress is null if the view was never created; otherwise the loader shown in
                // onCreateView is hidden here.
                if (rlProgress != null)
                    rlProgress.setVisibility(View.GONE);

                // isSwipeRefreshed is set by the first swipe and never cleared, so from then on
                // every finished load also stops the refresh indicator.
                if (isSwipeRefreshed)
                    srlProgress.setRefreshing(false);

                // An empty result puts EmptyRecyclerViewAdapter, with the no-current-allergies
                // message, in place of the list.
                if (ListPlus.isEmpty(myAllergies)) {
                    mEmptyAdapter = new EmptyRecyclerViewAdapter(getResources().getString(R.string.no_current_allergies_message));
                    rvAllergies.setAdapter(mEmptyAdapter);
                } else {
                    adapter = new CurrentAllergiesRecyclerViewAdapter(myAllergies, getContext());
                    rvAllergies.setAdapter(adapter);

                    // Each load sets a new adapter on the same RecyclerView, so the divider is
                    // added only when none exists; without the check, three loads would stack
                    // three dividers.
                    if (rvAllergies.getItemDecorationCount() == 0)
                        rvAllergies.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the three fields that every ProcessAllergies in this class is built from.
        super.getApplicationComponent().inject(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isTabVisible limits the automatic load to the first time the tab is shown. Later visits
        // keep the loaded list, and only a swipe reloads it (or onResume, a load that a pause cut
        // short).
        if (isVisibleToUser && !isTabVisible) {
            ProcessAllergies processAllergies = new ProcessAllergies(getContext(), appPreference, accountsManager, restClient);
            processAllergies.execute();
            isTabVisible = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the running download when the tab leaves the foreground. There is none until
        // the tab has been shown.
        if (processData != null) {
            processData.cancel(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A load or refresh that onPause cancelled before its result showed starts again.
        if (cancelledWhileLoading(processData, rlProgress, srlProgress)) {
            new ProcessAllergies(getContext(), appPreference, accountsManager, restClient).execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (processData != null) {
            processData.cancel(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (processData != null) {
            processData.cancel(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this tab's view is shown, as the parent allergies
        // screen does.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_my_current_allergies, container, false);

        rvAllergies = (RecyclerView) rootView.findViewById(R.id.curr_allergy_fragment_recycler_view);
        rvAllergies.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
        // The loader stays visible from view creation until onPostExecute of a finished load hides
        // it.
        rlProgress.setVisibility(View.VISIBLE);

        srlProgress = (SwipeRefreshLayout) rootView.findViewById(R.id.current_allergies_swiperefresh);
        srlProgress.setColorSchemeResources(R.color.colorgreen);
        listenToSwipeRefresh();
        return rootView;
    }

    private void listenToSwipeRefresh() {
        srlProgress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe clears the stored fetch time for current allergies, then starts a new
                // load. That ProcessAllergies' execute cancels any download still running, and
                // marking the refresh lets onPostExecute turn the indicator off.
                appPreference.resetCurrentAllergiesFetchTime();
                ProcessAllergies processAllergies = new ProcessAllergies(getContext(), appPreference, accountsManager, restClient);
                processAllergies.execute();
                isSwipeRefreshed = true;
            }
        });
    }
}
