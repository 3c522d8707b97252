/*
 * Loads the account's visit summaries in the background and lists them, with a loader overlay,
 * pull-to-refresh and an empty-state message. onCreate injects the AccountsManager; onCreateView
 * starts a ProcessVisitSummaries run, binds the header views and wires the back and refresh
 * controls. ProcessVisitSummaries.execute runs the manager's own execute, then starts a
 * ProcessData download stored in processData. Its onPostExecute hides the loader, ends any refresh
 * spinner and sets either the summaries adapter or an empty-message adapter on the list. Pause,
 * stop and destroy cancel the current download, and onResume starts a new run if one was cut
 * short.
 */
package com.ta.mhav.fragment;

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
import com.ta.mhav.adapter.VisitSummariesRecyclerViewAdapter;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.visitSummaries.VisitSummariesManager;
import com.ta.mhav.model.MyVisitSummaries;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Utils;

import java.util.List;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyVisitSummariesFragment extends BaseFragment
{
    private static final String LOG_TAG = MyVisitSummariesFragment.class.getSimpleName();

    @Inject
    AccountsManager accountsManager;

    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;

    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;

    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    private EmptyRecyclerViewAdapter mEmptyAdapter;

    private RelativeLayout rlProgress;
    /**
     * Set once a swipe starts a run and never cleared, so from then on every result also calls
     * setRefreshing(false).
     */
    private boolean isSwipeRefreshed;
    private VisitSummariesRecyclerViewAdapter adapter;
    /**
     * Used only if the list has no layout manager when results arrive; onViewCreated normally sets
     * a separate manager before that.
     */
    private LinearLayoutManager llm = new LinearLayoutManager(getActivity());
    private RelativeLayout rlBack;
    private Unbinder unbinder;
    /**
     * Holds the latest download task, which is replaced on every execute and cancelled by onPause,
     * onStop and onDestroy. It is first set by the run started in onCreateView.
     */
    private ProcessVisitSummaries.ProcessData processData;

    private SwipeRefreshLayout srlProgress;
    private RecyclerView rvVisitSummaries;

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops a result from landing while the view may be going away; onResume
        // then checks whether that cut a load short.
        processData.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load or refresh that onPause cancelled before its result showed starts again.
        if (cancelledWhileLoading(processData, rlProgress, srlProgress)) {
            new ProcessVisitSummaries(this, getContext()).execute();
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
        processData.cancel(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fills accountsManager before onCreateView reads it to populate the header.
        super.getApplicationComponent().inject(this);
        setRetainInstance(true);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The list and a fresh layout manager are set here, after onCreateView has already started
        // the download that will fill the list.
        rvVisitSummaries = (RecyclerView) view.findViewById(R.id.visit_summaries_fragment_recycler_view);
        rvVisitSummaries.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_my_visit_summaries, container, false);

        // The load starts before the views below are looked up; its results reach them only in
        // onPostExecute.
        ProcessVisitSummaries processVisitSummaries = new ProcessVisitSummaries(this, getContext());
        processVisitSummaries.execute();

        unbinder = ButterKnife.bind(this, rootView);
        rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
        // The loader stays visible until the first result hides it in onPostExecute.
        rlProgress.setVisibility(View.VISIBLE);
        rlBack = (RelativeLayout) rootView.findViewById(R.id.my_visit_summaries_fragment_relative_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        srlProgress = (SwipeRefreshLayout) rootView.findViewById(R.id.visitsummaries_swiperefresh);
        srlProgress.setColorSchemeResources(R.color.colorgreen);
        // Passes this fragment so that every refresh run builds its adapter against it.
        listenSwipeRefresh(this);


        Log.d(LOG_TAG, "Now fetching visit summaries");
        // Runs after ButterKnife.bind above, which sets the three header views this call writes
        // to.
        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);

        return rootView;
    }

    private void listenSwipeRefresh(final Fragment fragment)
    {
        srlProgress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The stored fetch time is reset before execute, so the run started next already
                // sees the reset.
                new AppPreference(getContext()).resetVisitSummariesFetchTime();
                ProcessVisitSummaries processVisitSummaries = new ProcessVisitSummaries(fragment, getContext());
                processVisitSummaries.execute();
                isSwipeRefreshed = true;
            }
        });
    }

    /**
     * Ties the manager's execute to this fragment's download task; a new one is built for every
     * load, whether initial, resumed or refreshed.
     */
    public class ProcessVisitSummaries extends VisitSummariesManager
    {
        private  Fragment myVisitSummariesFragment;
        public ProcessVisitSummaries(Fragment myVisitSummariesFragment,  Context context) {
            super(context);
            this.myVisitSummariesFragment = myVisitSummariesFragment;

        }

        @Override
        public void execute()
        {
            // The manager's own work runs before the previous download is cancelled and the new
            // one starts.
            super.execute();
            // Each execute cancels and replaces processData, so no older download can reach the
            // screen after it has gone, and the lifecycle callbacks cancel the newest.
            if (processData != null) processData.cancel(true);
            processData = new ProcessData(this.myVisitSummariesFragment);
            processData.execute();
        }

        public class ProcessData extends DownloadVisitSummaries{
            private  Fragment myVisitSummariesFragment;
            public ProcessData(Fragment myVisitSummariesFragment)
            {
                this.myVisitSummariesFragment = myVisitSummariesFragment;
            }

            @Override
            protected void onPostExecute(List<MyVisitSummaries> myVisitSummaries)
            {

                // Base handling runs before any view of this fragment is touched.
                super.onPostExecute(myVisitSummaries);
                // getResources() needs the fragment to be attached.
                if (isAdded())
                {
                    getResources().getString(R.string.app_name);
                }

                // The loader is hidden on both the empty and the non-empty path.
                if (rlProgress != null)
                {
                    rlProgress.setVisibility(View.GONE);
                }

                if (isSwipeRefreshed)
                {
                    srlProgress.setRefreshing(false);
                }

                // ListPlus.isEmpty picks the branch: without summaries the list gets
                // EmptyRecyclerViewAdapter with the no-visit-summaries message instead of the
                // summaries adapter.
                if (ListPlus.isEmpty(myVisitSummaries))
                {
                    mEmptyAdapter = new EmptyRecyclerViewAdapter(getResources().getString(R.string.no_visitsummaries_message));
                    rvVisitSummaries.setAdapter(mEmptyAdapter);
                }
                else {
                     adapter = new VisitSummariesRecyclerViewAdapter(myVisitSummariesFragment, myVisitSummaries, getContext(), getActivity());
                    if (rvVisitSummaries != null)
                    {
                        rvVisitSummaries.setAdapter(adapter);

                        // Normally already set by onViewCreated, in which case llm is not used.
                        if (rvVisitSummaries.getLayoutManager() == null) {
                            rvVisitSummaries.setLayoutManager(llm);
                        }
                        DividerItemDecoration dividerDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.divider));
                        // The divider is added only when none exists, so repeated refreshes on the
                        // same RecyclerView do not stack one divider per run.
                        if (rvVisitSummaries.getItemDecorationCount() == 0)
                            rvVisitSummaries.addItemDecoration(dividerDecoration);
                    }
                }
            }


        }
    }
}
