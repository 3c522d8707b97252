/*
 * Lists the user's past allergies in a tab, and logs an analytics event through the Amplitude
 * client the first time the tab is shown. That first visible moment and each swipe create a
 * ProcessAllergies, whose execute starts a ProcessData download and stores it in processData. The
 * download's onPostExecute updates the loader, the refresh spinner and the list, but only while
 * the fragment has an activity.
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
import com.ta.mhav.adapter.HistoricalAllergiesRecyclerViewAdapter;
import com.ta.mhav.managers.allergies.HistoricalAllergiesManager;
import com.ta.mhav.model.MyAllergy;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.ListPlus;

import java.util.List;

public class MyHistoricalAllergiesTabFragment extends BaseFragment {
    private static final String LOG_TAG = MyHistoricalAllergiesTabFragment.class
            .getSimpleName();
    private RecyclerView rvAllergies;
    private HistoricalAllergiesRecyclerViewAdapter adapter;
    private EmptyRecyclerViewAdapter mEmptyAdapter;
    private RelativeLayout rlProgress;
    /**
     * Set by the first swipe and never cleared, so every later completed download stops the
     * refresh spinner, whether or not a swipe started it.
     */
    private boolean isSwipeRefreshed;
    private SwipeRefreshLayout srlProgress;
    private ProcessAllergies.ProcessData processData;
    /**
     * Set on the first true hint and never cleared, so the analytics event and the automatic fetch
     * each happen once per fragment instance; after that, only swipes fetch.
     */
    private boolean isTabVisible = false;
    
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
	super.setUserVisibleHint(isVisibleToUser);
	if(isVisibleToUser){
	    if(!isTabVisible){
	        Amplitude.getInstance().logEvent("Allergies Past");
	        Log.d(LOG_TAG, "Now fetching historical allergies");
	        ProcessAllergies processAllergies = new ProcessAllergies(getContext());
	        processAllergies.execute();
	        isTabVisible = true;
	    }
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	getActivity().getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	View rootView = inflater.inflate(
		R.layout.fragment_my_historical_allergies, container, false);
	rvAllergies = (RecyclerView) rootView
		.findViewById(R.id.past_allergy_fragment_recycler_view);
	rvAllergies.setLayoutManager(new LinearLayoutManager(getActivity()));

	rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
	// Visible until a finished download hides it, so it covers the list while the first fetch
	// runs.
	rlProgress.setVisibility(View.VISIBLE);

	srlProgress = (SwipeRefreshLayout) rootView.findViewById(R.id.past_allergies_swiperefresh);
    srlProgress.setColorSchemeResources(R.color.colorgreen);
    // srlProgress has to be assigned before this call, because the listener is attached to it.
    listenToSwipeRefresh();

	return rootView;
    }

    private void listenToSwipeRefresh() {
	srlProgress
		.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		    @Override
		    public void onRefresh() {
		        AppPreference appPreference = new AppPreference(getContext());
		        // The saved fetch time for past allergies is cleared before the new fetch starts,
		        // so that fetch runs after the reset.
		        appPreference.resetHistoricalAllergiesFetchTime();
		        ProcessAllergies processAllergies = new ProcessAllergies(getContext());
		        processAllergies.execute();
		        isSwipeRefreshed = true;
		    }
		});
    }

    public class ProcessAllergies extends HistoricalAllergiesManager {
        public ProcessAllergies(Context context) {
    	super(context);
        }
    
        @Override
        public void execute() {
    	super.execute();
    	// The previous download is left running here; each one that finishes applies its own
    	// result to the list.
    	processData = new ProcessData();
    	processData.execute();
        }
    
        public class ProcessData extends DownloadHistoricalAllergies {
    	@Override
    	protected void onPostExecute(List<MyAllergy> listMyAllergies) {
    	    super.onPostExecute(listMyAllergies);
    	    // activity will be null if the activity is placed on the back
    	    // pressed
    	    if (getActivity() != null) {
    	    	if (rlProgress != null) {
    	    		rlProgress.setVisibility(View.GONE);
    	    	}
    
        	    if (isSwipeRefreshed) {
            		srlProgress.setRefreshing(false);
        	    }
        	    
        	    // An empty result shows an EmptyRecyclerViewAdapter with the no-past-allergies
        	    // message; otherwise a new HistoricalAllergiesRecyclerViewAdapter replaces the
        	    // previous adapter.
        	    if (ListPlus.isEmpty(listMyAllergies)) {
        		    mEmptyAdapter = new EmptyRecyclerViewAdapter(getResources().getString(R.string.no_past_allergies_message));
        		    rvAllergies.setAdapter(mEmptyAdapter);
        	    } else {
        	    	adapter = new HistoricalAllergiesRecyclerViewAdapter(listMyAllergies, MyHistoricalAllergiesTabFragment.this.getContext());
        		    rvAllergies.setAdapter(adapter);
        		    // The divider stays on the view across reloads, so it is added only when none
        		    // is present; without this check, dividers would pile up.
        		    if (rvAllergies.getItemDecorationCount() == 0)
        		        rvAllergies
                        .addItemDecoration(new DividerItemDecoration(
                                getResources().getDrawable(R.drawable.divider)));
        	    }
    	    }
    	}
    	}
        }
}
