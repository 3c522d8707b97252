/*
 * Shows the user's current medications in a swipe-refreshable list inside a tab. The first time
 * the tab becomes visible, and on each swipe, a ProcessMedications is started. Its execute starts
 * a ProcessData download and keeps it in processData, so that onPause, onStop and onDestroy can
 * cancel it. When the download finishes, onPostExecute hides the loader, stops the spinner after
 * any swipe, and installs either an empty-message adapter or a medications adapter.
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

import com.ta.mhav.R;
import com.ta.mhav.adapter.MedicationsRecyclerViewAdapter;
import com.ta.mhav.managers.medications.CurrentMedicationsManager;
import com.ta.mhav.model.MyMedication;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.ListPlus;

import java.util.List;

public class MyCurrentMedicationsTabFragment extends BaseFragment {
    private static final String LOG_TAG = MyCurrentMedicationsTabFragment.class
            .getSimpleName();
    private RecyclerView rvMedications;
    private MedicationsRecyclerViewAdapter adapter;
    private EmptyRecyclerViewAdapter mEmptyAdapter;
    private RelativeLayout rlProgress;
    /**
     * Becomes true on the first swipe and is never reset, so from then on every finished download
     * calls setRefreshing(false), including ones no swipe started.
     */
    private boolean isSwipeRefreshed;
    private SwipeRefreshLayout srlProgress;
    /**
     * The only download the lifecycle methods can reach; each execute overwrites it, so it holds
     * the most recent one.
     */
    private ProcessMedications.ProcessData processData;
    /**
     * Set once and never cleared here, so later visibility changes never refetch; only
     * swipe-to-refresh does, or onResume after a pause cut a load short.
     */
    private boolean isTabVisible = false;
    
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
	super.setUserVisibleHint(isVisibleToUser);
	// A hidden tab, or one that has already fetched once, starts nothing here.
	if(isVisibleToUser){
	    if(!isTabVisible){
	        Log.d(LOG_TAG, "Now fetching current medications");
	        ProcessMedications processMedications = new ProcessMedications(getContext());
	        processMedications.execute();
	        isTabVisible = true;
	    }
	}
    }

    @Override
    public void onPause() {
	super.onPause();
	// processData is null until the first download starts, so a tab that was never shown has
	// nothing to cancel.
	if (processData != null) {
	    processData.cancel(true);
	}
    }

    @Override
    public void onResume() {
	super.onResume();
	// A load or refresh that onPause cancelled before its result showed starts again.
	if (cancelledWhileLoading(processData, rlProgress, srlProgress)) {
	    new ProcessMedications(getContext()).execute();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// Keeps the soft keyboard hidden while this tab's window is shown.
	getActivity().getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	View rootView = inflater.inflate(R.layout.fragment_my_current_medications,
		container, false);
	
	rvMedications = (RecyclerView) rootView
		.findViewById(R.id.curr_medication_fragment_recycler_view);
	rvMedications.setLayoutManager(new LinearLayoutManager(getActivity()));

	rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
	// The loader starts visible, and only a finished download hides it, so it stays up until the
	// first result arrives.
	rlProgress.setVisibility(View.VISIBLE);

	srlProgress = (SwipeRefreshLayout) rootView.findViewById(R.id.current_medications_swiperefresh);
    // The listener is attached to srlProgress, so the view must be looked up before this call.
    srlProgress.setColorSchemeResources(R.color.colorgreen);
    listenToSwipeRefresh();

	return rootView;
    }

    private void listenToSwipeRefresh() {
	srlProgress
		.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		    @Override
		    public void onRefresh() {
		    AppPreference appPreference = new AppPreference(getContext());
		    // The stored fetch time is cleared before the fetch starts, so the new fetch runs
		    // after the reset.
		    appPreference.resetCurrentMedicationsFetchTime();
		    ProcessMedications processMedications = new ProcessMedications(getContext());
		    processMedications.execute();
		    isSwipeRefreshed = true;
		    }
		});
    }

    public class ProcessMedications extends CurrentMedicationsManager {
        public ProcessMedications(Context context) {
    	super(context);
        }
    
        @Override
        public void execute() {
    	// super.execute() runs first. Then a new download replaces processData, which is what the
    	// lifecycle methods cancel; an older one still running is cancelled so that it cannot
    	// reach the tab after it has gone.
    	super.execute();
    	if (processData != null) processData.cancel(true);
    	processData = new ProcessData();
    	processData.execute();
        }
    
        public class ProcessData extends DownloadCurrentMedications {
    	@Override
    	protected void onPostExecute(List<MyMedication> listMyMedications) {
    	    super.onPostExecute(listMyMedications);
    	    // activity will be null if the activity is placed on the back
    	    // pressed
    	    if (isAdded()) {
        		getResources().getString(R.string.app_name);
    	    }

    	    // rlProgress is still null if a download finishes before onCreateView has run.
    	    if (rlProgress != null) {
    	    	rlProgress.setVisibility(View.GONE);
    	    }
    
    	    if (isSwipeRefreshed) {
    		srlProgress.setRefreshing(false);
    	    }
    	    
    	    // An empty result gets an EmptyRecyclerViewAdapter built from the no-medications
    	    // string; otherwise a new MedicationsRecyclerViewAdapter replaces whatever adapter was
    	    // set before.
    	    if (ListPlus.isEmpty(listMyMedications)) {
    		mEmptyAdapter = new EmptyRecyclerViewAdapter(getResources().getString(R.string.no_current_medications_message));
    		rvMedications.setAdapter(mEmptyAdapter);
    	    } else {
    	    	adapter = new MedicationsRecyclerViewAdapter(listMyMedications, MyCurrentMedicationsTabFragment.this.getContext());
    		rvMedications.setAdapter(adapter);
    		// The decoration stays on the view across reloads, so this count check adds the
    		// divider only once; without it, every reload would stack another divider.
    		if (rvMedications.getItemDecorationCount() == 0)
    		    rvMedications
                    .addItemDecoration(new DividerItemDecoration(
                            getResources().getDrawable(R.drawable.divider)));
    	    }
    
    	}
        }
    }
}
