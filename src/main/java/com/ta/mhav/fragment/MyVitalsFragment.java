/*
 * Lists the user's vitals in a RecyclerView, loading them in the background and reloading on a
 * swipe. onCreateView starts a ProcessVitals run, whose execute replaces the shared processData
 * download. Its onPostExecute hides the loader, stops the refresh spinner and shows either the
 * vitals adapter or an empty-message adapter. onPause, onStop and onDestroy cancel the current
 * download, and onResume starts a new run when the interrupted-load check is true.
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
import com.ta.mhav.adapter.VitalsRecyclerViewAdapter;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.vitals.VitalsManager;
import com.ta.mhav.model.MyVital;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Utils;

import java.util.List;

public class MyVitalsFragment extends BaseFragment {

    private static final String LOG_TAG = MyVitalsFragment.class.getSimpleName();

    private RecyclerView rvVitals;
    private RelativeLayout rlProgress;
    private RelativeLayout rlBack;
    private SwipeRefreshLayout srlProgress;
    /**
     * Set by the first swipe refresh so later results turn the refresh spinner off.
     */
    private boolean isSwipeRefreshed;

    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;
    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    private VitalsRecyclerViewAdapter adapter;
    /**
     * The latest download; assigned in ProcessVitals.execute, which onCreateView calls before any
     * lifecycle callback that cancels it.
     */
    private ProcessVitals.ProcessData processData;
    private AccountsManager accountsManager;
    private EmptyRecyclerViewAdapter mEmptyAdapter;
    private Unbinder unbinder;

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
            new ProcessVitals(this, getContext()).execute();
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, keeping processData and the refresh flag while
        // the views are rebuilt.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_my_vitals, container, false);
        final Fragment myVitalsFragment = MyVitalsFragment.this;
        ProcessVitals processVitals = new ProcessVitals(myVitalsFragment, getContext());
        processVitals.execute();
        init(rootView);

        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);
        // The loader shows until a result arrives; onPostExecute hides it.
        rlProgress.setVisibility(View.VISIBLE);
        rvVitals.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        srlProgress.setColorSchemeResources(R.color.colorgreen);
        listenToSwipeRefresh(myVitalsFragment);
        Log.d(LOG_TAG, "Now fetching vitals");

        return rootView;
    }


    private void init(final View rootView) {
        rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
        rvVitals = (RecyclerView) rootView.findViewById(R.id.vitals_fragment_recycler_view);
        rlBack = (RelativeLayout) rootView.findViewById(R.id.my_vitals_fragment_relative_back);
        srlProgress = (SwipeRefreshLayout) rootView.findViewById(R.id.vitals_swiperefresh);
        unbinder = ButterKnife.bind(this, rootView);
        accountsManager = ObjectFactory.getInstance().getAccountsManager(getContext());
    }

    private void listenToSwipeRefresh(final Fragment fragment) {
        srlProgress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppPreference appPreference = new AppPreference(getContext());
                // Resets the stored vitals fetch time, then starts a run and marks the refresh so
                // its result stops the spinner.
                appPreference.resetVitalsFetchTime();
                ProcessVitals processVitals = new ProcessVitals(fragment, getContext());
                processVitals.execute();
                isSwipeRefreshed = true;
            }
        });
    }

    /**
     * Extends VitalsManager so that each execute also starts a fresh ProcessData download for this
     * fragment.
     */
    public class ProcessVitals extends VitalsManager {

        private Fragment myVitalsFragment;

        public ProcessVitals(Fragment myVitalsFragment, Context context) {
            super(context);
            this.myVitalsFragment = myVitalsFragment;
        }

        @Override
        public void execute() {
            super.execute();
            // Each run cancels and replaces processData, so no older download can reach the screen
            // after it has gone, and the lifecycle callbacks cancel the latest.
            if (processData != null) processData.cancel(true);
            processData = new ProcessData(myVitalsFragment);
            processData.execute();
        }

        /**
         * Download whose result is shown in this fragment's views.
         */
        public class ProcessData extends DownloadVitals {

            private Fragment myVitalsFragment;

            public ProcessData(Fragment myVitalsFragment) {
                this.myVitalsFragment = myVitalsFragment;
            }

            @Override
            protected void onPostExecute(final List<MyVital> vitals) {
                super.onPostExecute(vitals);

                if (MyVitalsFragment.this.isAdded()) {
                    MyVitalsFragment.this.getResources().getString(R.string.app_name);
                }

                if (rlProgress != null) {
                    rlProgress.setVisibility(View.GONE);
                }

                if (isSwipeRefreshed) {
                    srlProgress.setRefreshing(false);
                }

                // An empty result shows one generic message through EmptyRecyclerViewAdapter
                // instead of the list.
                if (ListPlus.isEmpty(vitals)) {
                    mEmptyAdapter = new EmptyRecyclerViewAdapter(MyVitalsFragment.this.getResources().getString(R.string.no_vitals_generic_message));
                    rvVitals.setAdapter(mEmptyAdapter);
                } else {
                    // A new adapter for each result, holding the downloaded list.
                    adapter = new VitalsRecyclerViewAdapter(myVitalsFragment, vitals, MyVitalsFragment.this.getContext(), MyVitalsFragment.this.getActivity());
                    if (rvVitals != null) {
                        rvVitals.setLayoutManager(new LinearLayoutManager(MyVitalsFragment.this.getActivity()));
                        rvVitals.setAdapter(adapter);
                        // The divider is added only when none is present, so repeated refreshes do
                        // not stack dividers.
                        if (rvVitals.getItemDecorationCount() == 0)
                            rvVitals.addItemDecoration(new DividerItemDecoration(MyVitalsFragment.this.getResources().getDrawable(R.drawable.divider)));
                    }
                }
            }
        }
    }
}
