/*
 * Shows the user's past problems in a list, loading them the first time the tab becomes visible
 * and again on each swipe-to-refresh. Both triggers build a ProcessProblems, whose execute runs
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
import com.ta.mhav.adapter.ProblemsRecyclerViewAdapter;
import com.ta.mhav.managers.problems.HistoricalProblemsManager;
import com.ta.mhav.model.MyProblem;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.ListPlus;

import java.util.List;

public class MyHistoricalProblemsTabFragment extends BaseFragment {

    private static final String LOG_TAG = MyHistoricalProblemsTabFragment.class.getSimpleName();
    /**
     * Set once the first load has started and never cleared, so returning to the tab does not
     * fetch again; later loads come only from swipe-to-refresh.
     */
    private boolean isTabVisible = false;

    private RecyclerView rvProblems;
    private ProblemsRecyclerViewAdapter adapter;
    private ProcessProblems.ProcessData processData;
    private RelativeLayout rlProgress;
    private EmptyRecyclerViewAdapter mEmptyAdapter;
    private SwipeRefreshLayout srlProgress;
    /**
     * Stays true after the first swipe, so every later finished load calls setRefreshing(false),
     * whichever trigger started it.
     */
    private boolean isSwipeRefreshed;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isTabVisible) {
            Amplitude.getInstance().logEvent("Problems Past");
            Log.d(LOG_TAG, "Now fetching historical problems");
            ProcessProblems processProblems = new ProcessProblems(getContext());
            processProblems.execute();
            isTabVisible = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_my_historical_problems, container, false);

        rvProblems = (RecyclerView) rootView.findViewById(R.id.past_problems_fragment_recycler_view);
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(getActivity());
        rvProblems.setLayoutManager(rvLayoutManager);

        rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
        // The loader stays visible until a download result arrives.
        rlProgress.setVisibility(View.VISIBLE);

        srlProgress = (SwipeRefreshLayout) rootView.findViewById(R.id.historical_problems_swiperefresh);
        srlProgress.setColorSchemeResources(R.color.colorgreen);
        listenToSwipeRefresh();

        return rootView;
    }

    private void listenToSwipeRefresh() {
        srlProgress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppPreference appPreference = new AppPreference(getContext());
                // The stored historical-problems fetch time is reset before the new run is created
                // and started, so that run sees the reset value.
                appPreference.resetHistoricalProblemsFetchTime();
                ProcessProblems processProblems = new ProcessProblems(getContext());
                processProblems.execute();
                isSwipeRefreshed = true;
            }
        });
    }

    public class ProcessProblems extends HistoricalProblemsManager {

        public ProcessProblems(Context context) {
            super(context);
        }

        @Override
        public void execute() {
            // The inherited manager work runs first, then a new ProcessData is created for this
            // call, replacing any earlier reference.
            super.execute();
            processData = new ProcessData();
            processData.execute();
        }

        public class ProcessData extends DownloadHistoricalProblems {
            @Override
            protected void onPostExecute(List<MyProblem> myHistoricalProblems) {
                super.onPostExecute(myHistoricalProblems);

                // Results that arrive after the fragment is detached have no activity and are
                // ignored.
                if (getActivity() != null) {
                    // rlProgress is only assigned in onCreateView, hence the null check.
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                    }

                    if (isSwipeRefreshed)
                        srlProgress.setRefreshing(false);

                    // An empty result shows the no-past-problems message through an
                    // EmptyRecyclerViewAdapter instead of the list adapter.
                    if (ListPlus.isEmpty(myHistoricalProblems)) {
                        mEmptyAdapter =
                                new EmptyRecyclerViewAdapter(getResources().getString(R.string.no_past_problems_message));
                        rvProblems.setAdapter(mEmptyAdapter);

                    } else {
                        adapter = new ProblemsRecyclerViewAdapter(myHistoricalProblems, getContext());
                        rvProblems.setAdapter(adapter);
                        // Each non-empty result gets a new adapter, but the divider is added only
                        // when none exists, so refreshes do not stack dividers.
                        if (rvProblems.getItemDecorationCount() == 0)
                            rvProblems.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
                    }
                }
            }
        }
    }
}
