/*
 * Shows a list of immunizations in a RecyclerView, with a loading overlay, a back control,
 * pull-to-refresh and a grantor header filled from AccountsManager. onCreateView starts a
 * ProcessImmunizations run. Its execute runs the base ImmunizationsManager download and then
 * starts a ProcessData task, whose onPostExecute hides the loader, stops the refresh spinner and
 * attaches either an empty-message adapter or the immunizations adapter. The processData field is
 * the state shared between the download code and the lifecycle callbacks, which cancel it and may
 * start a new run on resume. accountsManager is injected in onCreate, before any view code reads
 * it.
 */
package com.ta.mhav.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ta.mhav.adapter.ImmunizationsRecyclerViewAdapter;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.immunizations.ImmunizationsManager;
import com.ta.mhav.model.MyImmunization;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Utils;

import java.util.List;

import javax.inject.Inject;

public class MyImmunizationsFragment extends BaseFragment {
    private static final String LOG_TAG = MyImmunizationsFragment.class.getSimpleName();
    /**
     * Assigned in onViewCreated; ProcessData.onPostExecute sets its adapter and divider.
     */
    private RecyclerView rvImmunizations;
    private ImmunizationsRecyclerViewAdapter adapter;
    private RelativeLayout rlBack;
    private RelativeLayout rlProgress;
    /**
     * Holds the download task most recently started by ProcessImmunizations.execute; the lifecycle
     * callbacks below cancel whichever task it holds.
     */
    private ProcessImmunizations.ProcessData processData;
    /**
     * Used instead of the immunizations adapter when a download returns no entries.
     */
    private EmptyRecyclerViewAdapter mEmptyAdapter;
    /**
     * Returned by ButterKnife.bind in init for the grantor header fields.
     */
    private Unbinder unbinder;
    /**
     * Package-visible so MyImmunizationsFragment_MembersInjector can assign it during the inject
     * call in onCreate.
     */
    @Inject
    AccountsManager accountsManager;
    private SwipeRefreshLayout srlProgress;
    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;
    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;
    /**
     * Set once a pull-to-refresh has started a download, so that onPostExecute also stops the
     * refresh spinner.
     */
    private boolean isSwipeRefreshed;

    /**
     * Cancels the current task so its result is not applied while the fragment is paused; onResume
     * decides whether to start it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        processData.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load or refresh that onPause cancelled before its result showed starts again.
        if (cancelledWhileLoading(processData, rlProgress, srlProgress)) {
            new ProcessImmunizations(this, getContext()).execute();
        }
    }

    /**
     * Cancels again when the fragment is no longer visible, in case a task was started after
     * onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        processData.cancel(true);
    }

    /**
     * Final cancel so no task result reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        processData.cancel(true);
    }

    /**
     * Injection runs here, before onCreateView hands accountsManager to the grantor header. The
     * retained instance keeps its fields, processData included, across configuration changes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.getApplicationComponent().inject(this);
        setRetainInstance(true);
    }

    /**
     * Runs after onCreateView, so the download is already started when the RecyclerView is looked
     * up; onPostExecute sets the layout manager again before attaching data.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //init rv and layout
        rvImmunizations = (RecyclerView) view.findViewById(R.id.immunizations_fragment_recycler_view);
        rvImmunizations.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Order matters here: the download starts first, init then assigns rlProgress and srlProgress,
     * and the loader stays visible until ProcessData.onPostExecute hides it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View rootView = inflater.inflate(R.layout.fragment_my_immunizations, container, false);
        //perform data download when a new instance of this fragment is created
        ProcessImmunizations processImmunizations = new ProcessImmunizations(this, getContext()); //pass this fragment to ProcessImmunizations object
        processImmunizations.execute();

        init(rootView);
        rlProgress.setVisibility(View.VISIBLE);
        rlBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden before going back, and the activity is checked because
                // the fragment may be detached when the click arrives.
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
        listenSwipeRefresh(this);
        // Must follow init, because the three header views are filled by ButterKnife.bind there.
        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);
        return rootView;
    }

    private void init(View rootView) {
        rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
        rlBack = (RelativeLayout) rootView.findViewById(R.id.my_immunizations_fragment_relative_back);
        srlProgress = (SwipeRefreshLayout) rootView.findViewById(R.id.immunization_swiperefresh);
        srlProgress.setColorSchemeResources(R.color.colorgreen);
        unbinder = ButterKnife.bind(MyImmunizationsFragment.this, rootView);


    }

    /**
     * On a pull, clears the stored immunizations fetch time through AppPreference and starts a new
     * ProcessImmunizations run for the given fragment.
     */
    private void listenSwipeRefresh(final Fragment fragment) {
        srlProgress.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        AppPreference appPreference = new AppPreference(getContext());
                        appPreference.resetImmunizationsFetchTime();

                        ProcessImmunizations processImmunizations = new ProcessImmunizations(fragment, getContext());
                        processImmunizations.execute();
                        // Set after the run starts, so the onPostExecute of this run or a later
                        // one stops the spinner.
                        isSwipeRefreshed = true;


                    }
                }
        );
    }


    /**
     * An ImmunizationsManager bound to this fragment; as an inner class it reaches the fragment's
     * views and its processData field.
     */
    public class ProcessImmunizations extends ImmunizationsManager {
        private Fragment myImmunizationsFragment;

        public ProcessImmunizations(Fragment myImmunizationsFragment, Context context) {
            super(context);
            this.myImmunizationsFragment = myImmunizationsFragment;
        }

        @Override
        public void execute() {
            // The base download runs before ProcessData is created. processData always holds the
            // newest task, so the lifecycle cancels stop only that one; an older one still running
            // is cancelled here, so it cannot reach the screen after it has gone.
            super.execute();
            if (processData != null) processData.cancel(true);
            processData = new ProcessData(myImmunizationsFragment);
            processData.execute();
        }

        /**
         * A DownloadImmunizations task whose onPostExecute puts the downloaded list on screen.
         */
        public class ProcessData extends ImmunizationsManager.DownloadImmunizations {
            private Fragment myImmunizationsFragment;

            public ProcessData(Fragment myImmunizationsFragment) {
                this.myImmunizationsFragment = myImmunizationsFragment;
            }

            /**
             * Picks the adapter from the result: when ListPlus.isEmpty reports the list empty, an
             * EmptyRecyclerViewAdapter with the no-immunizations message is shown; for a list of
             * three entries, an ImmunizationsRecyclerViewAdapter with those three is attached.
             */
            @Override
            protected void onPostExecute(List<MyImmunization> myImmunizations) {
                // The base class handles the result first, then the screen is updated.
                super.onPostExecute(myImmunizations);
                if (MyImmunizationsFragment.this.isAdded()) MyImmunizationsFragment.this.getResources().getString(R.string.app_name);

                if (rlProgress != null) {
                    rlProgress.setVisibility(View.GONE);
                }
                // The spinner is stopped only once a pull-to-refresh has happened; the first load
                // uses the rlProgress overlay instead.
                if (isSwipeRefreshed) {
                    srlProgress.setRefreshing(false);
                }
                if (ListPlus.isEmpty(myImmunizations)) {
                    mEmptyAdapter = new EmptyRecyclerViewAdapter(MyImmunizationsFragment.this.getResources().getString(R.string.no_immunizations_generic_message));
                    rvImmunizations.setAdapter(mEmptyAdapter);
                } else {

                    adapter = new ImmunizationsRecyclerViewAdapter(myImmunizationsFragment, myImmunizations, MyImmunizationsFragment.this.getContext(), MyImmunizationsFragment.this.getActivity());
                    if (rvImmunizations != null) {
                        rvImmunizations.setLayoutManager(new LinearLayoutManager(MyImmunizationsFragment.this.getActivity()));
                        rvImmunizations.setAdapter(adapter);
                        // Adds the divider only once; without the check, every new result would
                        // stack another divider on the same RecyclerView.
                        if (rvImmunizations.getItemDecorationCount() == 0)
                            rvImmunizations.addItemDecoration(new DividerItemDecoration(MyImmunizationsFragment.this.getResources().getDrawable(R.drawable.divider)));
                    }
                }
            }
        }
    }


}
