/*
 * Shows whether each of five medications, keyed DGI1 to DGI5, is affected by the user's gene
 * results, and opens a details screen when one is tapped. onCreateView binds the layout and starts
 * a load through ProcessGeneInformation, whose execute first runs the parent's
 * DownloadGeneInformation and then a ProcessData, so two download tasks run per load. Both tasks
 * fill the shared geneInformation map and redraw the rows; only ProcessData also hides the
 * progress view and the refresh spinner. Each task takes the gene data from preferences or from
 * the server, as appPreference decides, and turns each entry's effect into a yes or no. Lifecycle
 * callbacks cancel the tasks, and onResume restarts a load that was cut short.
 */
package com.ta.mhav.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.ta.mhav.controller.GeneInformationController;
import com.ta.mhav.databinding.GeneFragmentBinding;
import com.ta.mhav.managers.AbstractManager;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;
import com.ta.mhav.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class GeneInformationFragment extends BaseFragment {

    /**
     * Same loader view as relativeLayoutProgress, looked up again by id in onCreateView; it is
     * shown when a load starts and hidden by ProcessData when the load ends.
     */
    private RelativeLayout rlProgress;


    @BindView(R.id.gene_fragment_back)
    RelativeLayout relativeLayoutBack;

    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;
    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    @BindView(R.id.loader)
    RelativeLayout relativeLayoutProgress;

    private Unbinder unbinder;
    private GeneFragmentBinding binding;
    /**
     * Set once the user swipes to refresh; from then on ProcessData stops the refresh spinner when
     * a load ends.
     */
    private boolean isSwipeRefreshed;
    /**
     * Affected flag per medication key, read when rows are drawn and when a row is tapped.
     */
    private HashMap<String, Boolean> geneInformation = new HashMap<>();

    /**
     * Keys of the medication entries in the response, one per row on screen.
     */
    private final String PLAVIX = "DGI1";
    private final String COUMADIN = "DGI2";
    private final String ZOCOR = "DGI3";
    private final String THIOPURINE = "DGI4";
    private final String PROGRAF = "DGI5";

    /**
     * The ProcessData task started last by ProcessGeneInformation.execute; every lifecycle
     * callback below cancels it, and onResume checks it.
     */
    private ProcessGeneInformation.ProcessData processData;

    /**
     * The task started last by GeneInformationCommand.execute() itself; it is cancelled at destroy.
     */
    private GeneInformationCommand.DownloadGeneInformation downloadGeneInformation;

    @Inject
    GeneInformationController geneInformationController;
    @Inject
    AccountsManager accountsManager;

    /**
     * Seeds all five keys with false, so each lookup that unboxes a Boolean never meets null, even
     * before the first response arrives.
     */
    public GeneInformationFragment() {
        geneInformation.put(PLAVIX, false);
        geneInformation.put(COUMADIN, false);
        geneInformation.put(ZOCOR, false);
        geneInformation.put(THIOPURINE, false);
        geneInformation.put(PROGRAF, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a load stopped here
        // neither redraws the rows nor hides the progress view.
        processData.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load or refresh that onPause cancelled before its result showed starts again.
        if (cancelledWhileLoading(processData, rlProgress, binding.geneSwipeRefresh)) {
            // Starts a fresh pair of tasks, the parent download and a new ProcessData.
            new ProcessGeneInformation(getContext()).execute();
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
        // Only here is the parent's download cancelled too; onPause, onStop and onDestroyView
        // cancel just ProcessData.
        downloadGeneInformation.cancel(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        processData.cancel(true);
        // Clears the ButterKnife view fields; binding and rlProgress still point at the old views.
        unbinder.unbind();
    }

    /**
     * Fragment create
     *
     * @param savedInstanceState Retains previous state
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.getApplicationComponent().inject(this);
        // Keeps this instance across configuration changes, so injection runs once and
        // geneInformation and the task fields survive, while onCreateView still runs for each new
        // view and starts a new load.
        setRetainInstance(true);
    }

    /**
     * Fragment view created
     *
     * @param inflater           Used to inflate the layout through data binding
     * @param container          Parent view of the inflated layout
     * @param savedInstanceState When recreated this is a Bundle that was previously saved
     * @return the root view of the inflated layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the view
        // inflate the layout using the binding
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The data binding inflates the layout and ButterKnife then binds the same root, so both
        // sets of references point into one view tree.
        binding = DataBindingUtil.inflate(inflater, R.layout.gene_fragment, container, false);
        View rootView = binding.getRoot();
        unbinder = ButterKnife.bind(this, rootView);

        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);

        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard first; onBackPressed runs only while the fragment is attached
                // to an activity.
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
        // Shown at once; ProcessData's onPostExecute hides it when the load ends.
        rlProgress.setVisibility(View.VISIBLE);

        binding.noResultsTextView.setVisibility(View.GONE);

        ProcessGeneInformation processGeneInformation = new ProcessGeneInformation(getContext());
        // The work runs off the main thread, and onPostExecute is posted back to it, so it cannot
        // run before this method returns; the swipe layout hidden just below therefore stays
        // hidden until a non-null result shows it.
        processGeneInformation.execute();

        binding.geneSwipeRefresh.setVisibility(View.GONE);

        binding.geneSwipeRefresh.setColorSchemeResources(R.color.colorgreen);
        binding.geneSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppPreference appPreference = new AppPreference(getContext());
                // Clears the stored fetch time before loading; fetchData stores a new one after a
                // successful call.
                appPreference.resetGeneInformationFetchTime();
                ProcessGeneInformation process = new ProcessGeneInformation(getContext());
                process.execute();
                // Set after starting the load, yet onPostExecute runs later on this same thread,
                // so ProcessData still sees true and stops the spinner.
                isSwipeRefreshed = true;
            }
        });
        binding.plavix.geneFragmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current flag, which stays false until a load with data finishes.
                displayGeneInformationDetails(R.layout.gene_details_plavix, binding.plavix.getMedication(), geneInformation.get(PLAVIX));
            }
        });
        binding.zocor.geneFragmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayGeneInformationDetails(R.layout.gene_details_zocor, binding.zocor.getMedication(), geneInformation.get(ZOCOR));
            }
        });
        binding.prograf.geneFragmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayGeneInformationDetails(R.layout.gene_details_prograf, binding.prograf.getMedication(), geneInformation.get(PROGRAF));
            }
        });
        binding.thiopurine.geneFragmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayGeneInformationDetails(R.layout.gene_details_thiopurine, binding.thiopurine.getMedication(), geneInformation.get(THIOPURINE));
            }
        });
        binding.coumadin.geneFragmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayGeneInformationDetails(R.layout.gene_details_coumadin, binding.coumadin.getMedication(), geneInformation.get(COUMADIN));
            }
        });

        return rootView;
    }

    /**
     * Displays the details of gene information based on the selection
     */
    private void displayGeneInformationDetails(int layout, String title, boolean affected) {
        // Packs the detail layout, the medication name bound to the row and the affected flag
        // under the keys layout, title and affected.
        Bundle arguments = new Bundle();
        arguments.putInt("layout", layout);
        arguments.putString("title", title);
        arguments.putBoolean("affected", affected);

        Fragment geneInformationDetails = new GeneInformationDetailsFragment();
        geneInformationDetails.setArguments(arguments);

        FragmentTransaction fT = getFragmentManager().beginTransaction();
        // Replaces the whole main container; the back stack entry lets Back return here, which
        // rebuilds this view and loads again.
        fT.replace(R.id.mainactivity_fragment, geneInformationDetails);
        fT.addToBackStack(null);
        fT.commit();
    }

    /**
     * Updates the gene information data for the displayed medicines
     */
    private void updateGeneInformationLayout() {
        // Reads only geneInformation, so it shows whatever the last finished task stored.
        updateAffectedTextView(PLAVIX, binding.plavix.responseAffectedTextView);
        updateAffectedTextView(ZOCOR, binding.zocor.responseAffectedTextView);
        updateAffectedTextView(PROGRAF, binding.prograf.responseAffectedTextView);
        updateAffectedTextView(THIOPURINE, binding.thiopurine.responseAffectedTextView);
        updateAffectedTextView(COUMADIN, binding.coumadin.responseAffectedTextView);
    }

    /**
     * Updates the affected text view
     *
     * @param dgiEntry         key of the gene information entry
     * @param affectedTextView view showing whether the entry is affected
     */
    private void updateAffectedTextView(String dgiEntry, TextView affectedTextView) {
        // Every key passed here is one of the five seeded in the constructor, so the unboxing
        // cannot meet null.
        boolean affected = geneInformation.get(dgiEntry);
        affectedTextView.setText(affected ? "Yes" : "No");
        // Affected rows read Yes in geneAffectedColor, others No in black.
        affectedTextView.setTextColor(getActivity().getResources().getColor(affected ? R.color.geneAffectedColor : R.color.colorBlack));
    }

    /**
     * Inner class used for fetching gene information from server
     */
    private class GeneInformationCommand extends AbstractManager {

        public GeneInformationCommand(Context context) {
            super(context);
        }

        /**
         * Executes the appropriate AsyncTask instance to either fetch gene information
         * from the server or from the stored preferences.
         */
        @Override
        public void execute() {
            // The status stays PROCESSING unless the download sets FAILED, UNAUTHORIZED or
            // NO_INTERNET. An older download still running is cancelled, so that it cannot reach
            // the screen after it has gone.
            mDownloadStatus = DownloadStatus.PROCESSING;
            if (downloadGeneInformation != null) downloadGeneInformation.cancel(true);
            downloadGeneInformation = new DownloadGeneInformation();
            downloadGeneInformation.execute();

        }

        /**
         * Gets the gene data on a background thread and, back on the main thread, turns it into
         * affected flags and redraws the rows. The result is read as a map from medication key to
         * a map whose effect value is compared.
         */
        public class DownloadGeneInformation extends AsyncTask<String, Void, Map> {

            private Map myGeneInformation = new HashMap();

            @Override
            protected Map doInBackground(String... params) {
                // Stays null on any failure, which makes onPostExecute show the no results text.
                Map result = null;

                // When a fetch is due the server is asked; otherwise the stored copy is returned
                // as it is.
                if (appPreference.fetchGeneInformation()) {
                    try {
                        // When authExpiredOrMhpidUnavailable reports true nothing is fetched and
                        // result stays null.
                        if (!authExpiredOrMhpidUnavailable()) {
                            myGeneInformation = fetchData();
                            result = myGeneInformation;
                        } else {
                            if (isCancelled()) {
                            }
                        }

                    } catch (RetrofitError e) {
                        // Only errors that carry a server response are sorted by status; a network
                        // error, or RestClient reporting itself unavailable, counts as no
                        // internet.
                        if (!e.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()) {
                            // 403: renews the auth token and retries once; a failed retry leaves
                            // result null and marks the download FAILED.
                            if (e.getResponse().getStatus() == 403) {
                                accountsManager.initiateNewAuthTokenIfRequired(true);
                                try {
                                    myGeneInformation = fetchData();
                                    result = myGeneInformation;
                                } catch (RetrofitError retryError) {
                                    mDownloadStatus = DownloadStatus.FAILED;
                                }
                            } else if (e.getResponse().getStatus() == 401) { // it has to beLogged out when auth token expired

                                // 401: logs the user out and marks the download UNAUTHORIZED,
                                // leaving result null.
                                logout.logout();
                                mDownloadStatus = DownloadStatus.UNAUTHORIZED;
                            } else {
                                // Any other status, for example 500, marks it FAILED.
                                mDownloadStatus = DownloadStatus.FAILED;
                            }
                        } else {
                            mDownloadStatus = DownloadStatus.NO_INTERNET;
                        }
                    }
                } else {
                    result = appPreference.getGeneInformation();
                }
                return result;
            }

            /**
             * Fetches the data using the rest client
             *
             * @return the fetched gene information, or null on failure
             */
            private Map fetchData() {
                // A RetrofitError goes on to doInBackground's handler. Any other exception is logged
                // and yields null, which shows the "no results" text. The response and fetch time
                // are stored only on success.
                Map response = null;
                try {
                    RestClient restClient = ObjectFactory.getInstance().getRestClient();
                    response = restClient.getApiService().getGeneInformation(accountsManager.getLoginInfo().getAuthorization(),
                            accountsManager.getContextMhpid());
                    appPreference.setGeneInformation(response);
                    appPreference.setGeneInformationFetchTime();
                } catch (RetrofitError error) {
                    throw error;
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    if (StringUtils.matchIgnoreCase(Constants.UNAUTHORIZED, e.getMessage())) {
                    }
                    response = null;
                }
                return response;
            }

            @Override
            protected void onPostExecute(Map response) {
                // A non-null response, fresh or stored, shows the list and recomputes all five
                // flags before redrawing.
                if (response != null) {
                    binding.geneSwipeRefresh.setVisibility(View.VISIBLE);
                    binding.noResultsTextView.setVisibility(View.GONE);
                    // Each list is matched by exact, case-sensitive equality against the entry's
                    // effect: for PLAVIX, intermediate metabolizer gives affected true and normal
                    // metabolizer gives false.
                    updateAffected(PLAVIX, response, Arrays.asList(new String[]{"hypo metabolizer", "intermediate metabolizer"}), true);
                    // COUMADIN is the inverse case: containsMeans is false, so normal responder
                    // gives false while any effect outside the list, say sensitive, gives true.
                    updateAffected(COUMADIN, response, Arrays.asList(new String[]{"normal responder", "indeterminate"}), false);
                    updateAffected(ZOCOR, response, Arrays.asList(new String[]{"high risk", "intermediate risk"}), true);
                    updateAffected(THIOPURINE, response, Arrays.asList(new String[]{"hypo metabolizer", "intermediate metabolizer"}), true);
                    updateAffected(PROGRAF, response, Arrays.asList(new String[]{"hypo responder"}), true);
                    updateGeneInformationLayout();
                } else {
                    binding.geneSwipeRefresh.setVisibility(View.GONE);
                    binding.noResultsTextView.setVisibility(View.VISIBLE);
                }

            }

            /**
             * Updates the value of affected key based on the response provided and effects provided
             *
             * @param dgiEntry key of the gene information entry
             */
            private void updateAffected(String dgiEntry, Map<String, Map<String, String>> response, List<String> effects, boolean containsMeans) {
                // Affected means list membership equals containsMeans. A key absent from the
                // response resets the flag to false rather than keeping an older value. An entry
                // with no effect matches no list item, so it reads false when containsMeans is
                // true and true when it is false.
                if (response.containsKey(dgiEntry)) {
                    geneInformation.put(dgiEntry, effects.contains(response.get(dgiEntry).get("effect")) == containsMeans);
                } else {
                    geneInformation.put(dgiEntry, false);
                }
            }
        }

    }

    /**
     * Inner class which runs the gene information download and hides
     * the progress indicator when it is done
     */
    private class ProcessGeneInformation extends GeneInformationCommand {


        public ProcessGeneInformation(Context context) {
            super(context);
        }

        @Override
        public void execute() {
            // The parent starts its own DownloadGeneInformation. The ProcessData started next is
            // the one kept in processData; an older one still running is cancelled.
            super.execute();
            if (processData != null) processData.cancel(true);
            processData = new ProcessData();
            processData.execute();
        }

        public class ProcessData extends DownloadGeneInformation {

            @Override
            protected void onPostExecute(Map response) {
                // Runs the parent's update first, so flags and rows are set before the progress
                // view goes away.
                super.onPostExecute(response);
                if (isAdded()) {
                    getResources().getString(R.string.app_name);
                }

                // Hidden whether the load returned data or not.
                if (rlProgress != null)
                    rlProgress.setVisibility(View.GONE);

                if (isSwipeRefreshed) {
                    // Stops the spinner that the swipe started; calling setRefreshing(false) when
                    // nothing is refreshing changes nothing on screen.
                    binding.geneSwipeRefresh.setRefreshing(false);
                }

            }
        }
    }
}
