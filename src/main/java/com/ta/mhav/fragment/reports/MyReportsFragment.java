/*
 * Shows a list of reports under a grantor header, with a loader, an empty view and
 * swipe-to-refresh. onCreateView inflates the layout, binds the header views and starts a
 * ProcessReports load. A swipe resets the stored reports fetch time and starts another load.
 * ProcessReports.execute runs the manager's own execute, cancels the previous ProcessData and
 * starts a new one. Its onPostExecute hides the progress indicators and shows either the empty
 * view or a new adapter. The fields processData, rlProgress, srlProgress and isSwipeRefreshed are
 * shared between the lifecycle callbacks and these inner classes.
 */
package com.ta.mhav.fragment.reports;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ta.mhav.R;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.reports.ReportsManager;
import com.ta.mhav.model.MyReport;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Utils;

import java.util.List;

import javax.inject.Inject;

public class MyReportsFragment extends BaseFragment {

    private static final String LOG_TAG
            = MyReportsFragment.class.getSimpleName();

    @Inject
    AccountsManager accountsManager;

    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;
    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;
    private Unbinder unbinder;
    private TextView emptyView;
    private RelativeLayout rlProgress;
    private RelativeLayout rlBack;
    private SwipeRefreshLayout srlProgress;
    /**
     * Set on the first swipe and never set back to false, so after any swipe every later result
     * also calls setRefreshing(false).
     */
    private boolean isSwipeRefreshed;
    /**
     * The latest download started by any ProcessReports. The lifecycle methods cancel it without a
     * null check, so they rely on onCreateView having already started a load.
     */
    private ProcessReports.ProcessData processData;
    private ReportsRecyclerViewAdapter adapter;
    private RecyclerView rvReports;

    @Override
    public void onPause() {
        super.onPause();
        // Stops the current download when the fragment leaves the foreground; onResume decides
        // whether to start it again.
        processData.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load or refresh that onPause cancelled before its result showed starts again.
        if (cancelledWhileLoading(processData, rlProgress, srlProgress)) {
            new ProcessReports(this, getContext()).execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        processData.cancel(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the three grantor header fields bound by ButterKnife before the download is
        // cancelled.
        unbinder.unbind();
        processData.cancel(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onViewCreated passes accountsManager to the header
        // populator.
        super.getApplicationComponent().inject(this);
        // A retained fragment keeps processData and adapter across activity recreation, but its
        // views are rebuilt in onCreateView, which starts a new load each time.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvReports = (RecyclerView) view.findViewById(R.id.reports_fragment_recycler_view);
        rvReports.setLayoutManager(new LinearLayoutManager(getActivity()));

        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_my_reports, container, false);

        emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        // Binding has to follow inflation because it looks the header views up in rootView.
        unbinder = ButterKnife.bind(this, rootView);
        //instantiate ProcessReports class
        final ProcessReports processReports = new ProcessReports(this, getContext());
        // The load starts before rlProgress and srlProgress are looked up; onPostExecute checks
        // rlProgress for null before hiding it.
        processReports.execute();
        rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);

        rlProgress.setVisibility(View.VISIBLE);

        rlBack = (RelativeLayout) rootView.findViewById(R.id.my_reports_fragment_relative_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                // The activity is checked because the fragment may already be detached when the
                // click arrives.
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });

        //swipe refresh layout
        srlProgress = (SwipeRefreshLayout) rootView.findViewById(R.id.reports_swiperefresh);
        //for the color of the progress loader
        srlProgress.setColorSchemeResources(R.color.colorgreen);
        // The fragment itself is passed so that loads started by a swipe hand it on to each new
        // adapter and its row holders.
        listenSwipeRefresh(this);

        Log.d(LOG_TAG, "Now fetching reports");

        return rootView;
    }

    /**
     * This method listens for the swipe refresh ui event
     */
    private void listenSwipeRefresh(Fragment fragment) {
        srlProgress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppPreference appPreference = new AppPreference(getContext());
                appPreference.resetReportsFetchTime();
                //instantiate ProcessReports class
                ProcessReports processReports = new ProcessReports(fragment, getContext());
                processReports.execute();
                isSwipeRefreshed = true;
            }
        });
    }

    /**
     * Being an inner class, every ProcessReports reads and writes the fragment's single
     * processData, so at most one download it started is tracked at a time.
     */
    public class ProcessReports extends ReportsManager {

        private Fragment myReportsFragment;

        public ProcessReports(Fragment fragment, Context context) {
            super(context);
            this.myReportsFragment = fragment;
        }

        /**
         * super.execute() runs before the download is created and started. A download still
         * running is cancelled, so its result cannot reach the screen after it has gone.
         */
        public void execute() {
            super.execute();
            if (processData != null) processData.cancel(true);
            //instantiate ProcessData class
            processData = new ProcessData(myReportsFragment);
            //execute the processData method
            processData.execute();
        }

        /**
         * Nested inside ProcessReports, ProcessData reaches the fragment's views and flags
         * directly when its result arrives.
         */
        public class ProcessData extends DownloadReports {

            private Fragment myReportsFragment;

            public ProcessData(Fragment fragment) {
                this.myReportsFragment = fragment;
            }

            @Override
            protected void onPostExecute(List<MyReport> myReports) {
                super.onPostExecute(myReports);
                //dismiss the loading animation
                if (rlProgress != null) rlProgress.setVisibility(View.GONE);
                //dismiss the swipe refresh ui
                if (isSwipeRefreshed) {
                    // Without this, the swipe spinner would keep turning after a refresh finished.
                    srlProgress.setRefreshing(false);
                }

                if (ListPlus.isEmpty(myReports)) {
                    emptyView.setVisibility(View.VISIBLE);
                    rvReports.setVisibility(View.GONE);
                } else {
                    // Each non-empty result builds a new adapter that replaces the previous one, and
                    // shows the list again after an empty result.
                    emptyView.setVisibility(View.GONE);
                    adapter = new ReportsRecyclerViewAdapter(myReportsFragment, myReports, getContext(), getActivity());
                    if (rvReports != null) {
                        rvReports.setVisibility(View.VISIBLE);
                        rvReports.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvReports.setAdapter(adapter);
                        // Only the first non-empty result adds a divider, because decorations pile
                        // up on a RecyclerView when added repeatedly.
                        if (rvReports.getItemDecorationCount() == 0)
                            rvReports.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
                    }
                }
            }
        }
    }
}
