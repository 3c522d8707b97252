/*
 * Shows the user's lab results in a list that loads in the background, can be pulled to refresh,
 * and can be narrowed with a search box. onCreateView binds the views, wires the listeners and
 * starts a ProcessLabs load. ProcessLabs.execute replaces the fragment's processData with a new
 * ProcessData task, and its onPostExecute hides the loader, sorts the results into descending
 * order and installs a fresh adapter, or a message adapter when nothing came back. The search
 * handlers filter the full list held by processData and pass the result to the current adapter, so
 * they rely on a load having finished. Pause, stop and destroy cancel the current task, and resume
 * restarts one that was cut short.
 */
package com.ta.mhav.fragment.labs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.fragment.BackClickListener;
import com.ta.mhav.fragment.EmptyRecyclerViewAdapter;
import com.ta.mhav.fragment.labs.listeners.MyLabsInfoIconListener;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.labs.LabsManager;
import com.ta.mhav.model.MyLabs;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.ListPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.parceler.guava.base.Strings;

/**
 * Retained across configuration changes (see onCreate), so its fields, including processData and
 * isSwipeRefreshed, outlive a recreated view, while onCreateView rebinds the view fields.
 */
public class MyLabsFragment extends BaseFragment {

    private RelativeLayout rlBack, rlProgress;

    private ImageView ivLabsInfoIcon, ivLabsSearchIcon, ivLabsCloseSearchIcon;

    private LinearLayout ivLabsSearchBox;

    private EditText ivLabsSearchText;

    private SwipeRefreshLayout srlProgress;

    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;

    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;


    @Inject
    AppPreference appPreference;

    @Inject
    AccountsManager accountsManager;

    @Inject
    RestClient restClient;
    private RecyclerView labsRecyclerView;
    private MyLabsRecyclerViewAdapter adapter;
    private EmptyRecyclerViewAdapter mEmptyAdapter;
    /**
     * The newest load task: search handlers read its full list and the lifecycle methods cancel
     * it. It is null until the first ProcessLabs.execute runs.
     */
    private ProcessLabs.ProcessData processData;
    /**
     * Set when a pull to refresh starts and never set back to false, so from then on every load
     * completion also stops the refresh spinner.
     */
    private boolean isSwipeRefreshed;
    private Unbinder unbinder;

    public MyLabsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Keeps the keyboard hidden when the screen opens; the search icon handler later asks for
        // it explicitly.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View view = inflater.inflate(R.layout.fragment_my_labs, container, false);

        // Must run before ProcessLabs is built below, since appPreference, accountsManager and
        // restClient are null until injection fills them.
        getApplicationComponent().inject(this);

        // init binds and finds the views that setListeners then attaches handlers to, so it has to
        // come first.
        init(view);
        setListeners();

        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);

        // Starts the first load for this view; execute also makes the new task the fragment's
        // processData.
        ProcessLabs processLabs = new ProcessLabs(getContext(), appPreference, accountsManager, restClient, view);
        processLabs.execute();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retain this fragment
        setRetainInstance(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the current load; onResume then checks whether this cut a load short.
        processData.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load or refresh that onPause cancelled before its result showed starts again.
        if (cancelledWhileLoading(processData, rlProgress, srlProgress)) {
            // Uses getView() because the view passed to onCreateView is not kept in a field.
            new ProcessLabs(getContext(), appPreference, accountsManager, restClient, getView()).execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels again after onPause, which also covers a task started by onResume after that
        // pause.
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
        // After this the grantor views must not be used until the next onCreateView binds them
        // again.
        unbinder.unbind();
    }

    /**
     * Binds the ButterKnife fields and looks up the other views by id. The loader is shown at once
     * and stays until ProcessData.onPostExecute hides it.
     */
    protected void init (final View view) {
        unbinder = ButterKnife.bind(this, view);

        rlProgress = (RelativeLayout) view.findViewById(R.id.loader);
        rlProgress.setVisibility(RelativeLayout.VISIBLE);

        rlBack = (RelativeLayout) view.findViewById(R.id.mylabs_fragment_relative_back);

        ivLabsInfoIcon = (ImageView) view.findViewById(R.id.mylabs_info_icon);
        ivLabsSearchIcon = (ImageView) view.findViewById(R.id.mylabs_search_icon);
        ivLabsCloseSearchIcon = (ImageView) view.findViewById(R.id.mylabs_close_search_icon);

        ivLabsSearchBox = (LinearLayout) view.findViewById(R.id.mylabs_search_box);

        ivLabsSearchText = (EditText) view.findViewById(R.id.mylabs_search_text);

        srlProgress = (SwipeRefreshLayout) view.findViewById(R.id.labs_swiperefresh);
        srlProgress.setColorSchemeResources(R.color.colorgreen);

        labsRecyclerView = (RecyclerView) view.findViewById(R.id.labs_fragment_recycler_view);

        // Replaced by a new layout manager when a non-empty result arrives.
        labsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Wires back, info, search, close-search and pull-to-refresh. The search handlers read
     * processData.getMyLabsList() and write to adapter, which ProcessLabs and
     * ProcessData.onPostExecute set.
     */
    private void setListeners() {

        rlBack.setOnClickListener(new BackClickListener(getActivity()));

        ivLabsInfoIcon.setOnClickListener(new MyLabsInfoIconListener(getActivity()));

        ivLabsSearchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;

                // Only an Enter key-down runs a search; other keys and key-ups return false so the
                // EditText handles them as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty box does nothing and leaves the list as it is; closing the search
                    // restores the full list.
                    if (!"".equals(ivLabsSearchText.getText().toString())) {

                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ivLabsSearchText.getApplicationWindowToken(), 0);

                        // Filters the newest load's full list, not the subset on screen, so each
                        // search starts from all results: searching glucose after sodium still
                        // finds glucose rows.
                        adapter.resetMyLabsList(filterLabs(ivLabsSearchText.getText().toString(), processData.getMyLabsList()));

                        handled = true;
                    }
                }
                return handled;
            }
        });

        ivLabsSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Amplitude.getInstance().logEvent("Labs Search");

                ivLabsSearchBox.setVisibility(View.VISIBLE);
                ivLabsSearchText.requestFocus();
                ivLabsSearchText.setText("");
                ivLabsSearchText.setHint("Search");
                ivLabsSearchIcon.setVisibility(View.GONE);

                // The list stays blank until Enter runs a search; the full list is still held by
                // processData.
                adapter.resetMyLabsList(new ArrayList<MyLabs>());

                final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT is only a request, so the keyboard may not appear.
                imm.showSoftInput(ivLabsSearchText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        ivLabsCloseSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ivLabsSearchBox.setVisibility(View.GONE);
                ivLabsSearchText.setText("");
                // With the text cleared, the pattern becomes .* around an empty quoted string,
                // which matches any non-empty field. Every row with at least one non-empty
                // searched field comes back, and rows where all four are empty drop out.
                adapter.resetMyLabsList(filterLabs(ivLabsSearchText.getText().toString(), processData.getMyLabsList()));
                ivLabsSearchIcon.setVisibility(View.VISIBLE);
            }
        });

        srlProgress.setOnRefreshListener(

                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The icon stays hidden until ProcessData.onPostExecute shows it again
                        // when the reload ends.
                        ivLabsSearchIcon.setVisibility(View.GONE);

                        if (ivLabsSearchBox.getVisibility() == View.VISIBLE) {
                            ivLabsSearchBox.setVisibility(View.GONE);
                            ivLabsSearchText.setText("");
                        }

                        appPreference.resetLabsFetchTime();
                        ProcessLabs processLabs = new ProcessLabs(getContext(), appPreference, accountsManager, restClient, getView());
                        processLabs.execute();

                        // Tells onPostExecute to stop the refresh spinner.
                        isSwipeRefreshed = true;
                    }
                }
        );
    }

    /**
     * Returns a new list of the items whose long display name, display name, panel name or value
     * contains filter, ignoring case. Input order is kept and the input list is not changed. For
     * example, filter na matches the display name Sodium.
     */
    protected List<MyLabs> filterLabs(final String filter, final List<MyLabs> itemList) {
        final List<MyLabs> filteredLabs = new ArrayList<>();

        // Search text is matched literally, not as a regular expression
        final Pattern pattern = Pattern.compile(".*" + Pattern.quote(filter) + ".*", Pattern.CASE_INSENSITIVE);

        Matcher m1, m2, m3, m4;

        for (final MyLabs myLabs : itemList) {
            // Filter all list items
            m1 = getMatcher(myLabs.getLongDisplayName(), pattern);
            m2 = getMatcher(myLabs.getDisplayName(), pattern);
            m3 = getMatcher(myLabs.getPanelName(), pattern);
            m4 = getMatcher(myLabs.getValue(), pattern);

            // Stops at the first field that matches, so each row is added at most once.
            if (matches(m1) || matches(m2) || matches(m3) || matches(m4)) {
                filteredLabs.add(myLabs);
            }
        }
        return filteredLabs;
    }

    /**
     * A null matcher means the field was null or empty, and it counts as no match.
     */
    private boolean matches(Matcher matcher) {
        return matcher != null && matcher.matches();
    }

    /**
     * Returns null for a null or empty string, so the .*-wrapped pattern is never run against an
     * empty field.
     */
    private Matcher getMatcher(String val, Pattern pattern) {
        return !Strings.isNullOrEmpty(val) ? pattern.matcher(val) : null;
    }

    /**
     * A LabsManager tied to one root view. Each execute runs the manager's own step and then
     * starts a new ProcessData.
     */
    public class ProcessLabs extends LabsManager {

        private View rootView;

        public ProcessLabs(final Context context, AppPreference appPreference, AccountsManager accountsManager, RestClient restClient, View rootview) {
            super(context, appPreference, accountsManager, restClient);
            this.rootView=rootview;
        }

        @Override
        public void execute() {
            super.execute();
            // Cancels and overwrites the fragment's processData, so an older load cannot reach the
            // screen after it has gone. The lifecycle cancels and the search handlers use only the
            // newest load.
            if (processData != null) processData.cancel(true);
            processData = new ProcessData(rootView);
            processData.execute();
        }

        /**
         * A DownloadLabs task that applies its result to the fragment's views in onPostExecute and
         * keeps the sorted result for the search handlers.
         */
        public class ProcessData extends DownloadLabs {

            /**
             * Starts empty and is replaced only when a non-empty result arrives.
             */
            private List<MyLabs> myLabsList = new ArrayList<>();

            private Fragment myLabsFragment;
            private View rootView;

            public ProcessData(View rootView) {
                this.rootView = rootView;
            }

            /**
             * Leaves rootView null, so getRootView returns null for a task built this way;
             * ProcessLabs uses the View constructor.
             */
            public ProcessData(Fragment myLabsFragment) {
                this.myLabsFragment = myLabsFragment;
            }

            @Override
            protected void onPostExecute(List<MyLabs> labsList) {
                // The loader is hidden and the search icon shown again on each completion, but
                // only once init has set the views.
                if (rlProgress != null) {
                    rlProgress.setVisibility(RelativeLayout.GONE);
                    ivLabsSearchIcon.setVisibility(View.VISIBLE);
                }

                if (isSwipeRefreshed)
                    srlProgress.setRefreshing(false);

                // A null or empty result shows the "no labs" placeholder. myLabsList stays empty,
                // and the search works on an empty adapter that is not shown.
                if (ListPlus.isEmpty(labsList)) {

                    mEmptyAdapter = new EmptyRecyclerViewAdapter(MyLabsFragment.this.getResources().getString(R.string.no_labs_message));
                    labsRecyclerView.setAdapter(mEmptyAdapter);
                    adapter = new MyLabsRecyclerViewAdapter(myLabsList, MyLabsFragment.this.getContext(), MyLabsFragment.this.getActivity());
                } else {

                    // Sorts by the MyLabs natural order and then reverses it, giving descending
                    // order. The sort is in place, so labsList itself is reordered.
                    Collections.sort(labsList);
                    Collections.reverse(labsList);

                    // The same sorted list object goes to both the adapter and the search
                    // handlers.
                    myLabsList = labsList;
                    adapter = new MyLabsRecyclerViewAdapter(myLabsList, MyLabsFragment.this.getContext(), MyLabsFragment.this.getActivity());

                    if (labsRecyclerView != null) {
                        labsRecyclerView.setLayoutManager(new LinearLayoutManager(MyLabsFragment.this.getActivity()));
                        // setAdapter replaces any message adapter left by an earlier empty load.
                        labsRecyclerView.setAdapter(adapter);
                        // Decorations stay on the RecyclerView across reloads, so the divider is
                        // added only once instead of stacking.
                        if (labsRecyclerView.getItemDecorationCount() == 0)
                            labsRecyclerView.addItemDecoration(new DividerItemDecoration(MyLabsFragment.this.getResources().getDrawable(R.drawable.divider)));
                    }
                }
            }

            /**
             * The full list of this load. It is empty until the load completes, and stays empty
             * for an empty result.
             */
            public List<MyLabs> getMyLabsList() {
                return myLabsList;
            }

            public View getRootView(){

                return
                        rootView;
            }
        }
    }
}
