/*
 * Shows a menu of health record categories for the current account and opens the matching screen
 * when one is tapped. onCreateView inflates the layout, then init looks up the back button and
 * each category row, binds the three header views with ButterKnife and fetches the
 * AccountsManager. The header can only be filled, and setListeners can only attach handlers, after
 * init has set those fields. Each category handler logs a named analytics event, then replaces
 * whatever sits in the activity's mainactivity_fragment container with a new detail fragment. It
 * pushes that change on the back stack under the fragment's tag, so back returns here.
 */
package com.ta.mhav.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.fragment.labs.MyLabsFragment;
import com.ta.mhav.fragment.reports.MyReportsFragment;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.Utils;

/**
 * In this fragment, user will see what all records are available for them.
 */

public class MyRecordsFragment extends ListFragment implements AdapterView.OnItemClickListener
{
    /**
     * Header views are filled by ButterKnife.bind in init and set to null again when unbind runs
     * in onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;

    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPictuer;

    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    /**
     * Created anew in init each time a view is built; it writes the account's details into the
     * three header views.
     */
    private GrantorHeaderPopulator grantorHeaderPopulator;

    private AccountsManager accountsManager;
    /**
     * Returned by ButterKnife.bind in init and released in onDestroyView; calling unbind a second
     * time on the same object throws IllegalStateException, as the binding class shows.
     */
    private Unbinder unbinder;

    //region Layout
    private RelativeLayout rlBack;
    /**
     * Category rows are found by id in init, and each gets exactly one click handler in
     * setListeners.
     */
    private LinearLayout llMyLabs;
    private LinearLayout llMyAllergies;
    private LinearLayout llMyProblems;
    private LinearLayout llMyMedications;
    private LinearLayout llMyVisitSummaries;
    private LinearLayout llMyImmunizations;
    private LinearLayout llVitals;
    private LinearLayout llReports;
    private LinearLayout llGeneInformation;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_my_records, container, false);
        // init must run first, because populateGrantorInfo and setListeners read the views, the
        // manager and the populator that it assigns.
        init(rootView);
        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPictuer, grantorInitials);
        setListeners();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        // The instance survives configuration changes, so onCreate runs once per instance while
        // onCreateView, and with it init, runs again for each new view and reassigns every view
        // field.
        setRetainInstance(true);
    }

    //region Initialisations
    private void init(View rootView)
    {
        // These are plain findViewById lookups, so a missing id leaves a null that only fails
        // later in setListeners. The ButterKnife binding below fails at once for its three
        // required views.
        rlBack = (RelativeLayout) rootView.findViewById(R.id.myrecords_fragment_relative_back);
        llMyLabs = (LinearLayout) rootView.findViewById(R.id.homefragment_linear_my_labs);
        llMyAllergies = (LinearLayout) rootView.findViewById(R.id.homefragment_linear_my_allergies);
        llMyMedications = (LinearLayout) rootView.findViewById(R.id.homefragment_linear_my_medications);
        llMyProblems = (LinearLayout) rootView.findViewById(R.id.homefragment_linear_my_problems);
        llMyVisitSummaries = (LinearLayout) rootView.findViewById(R.id.homefragment_linear_my_visitsummaries);
        llMyImmunizations = (LinearLayout) rootView.findViewById(R.id.homefragment_linear_my_immunizations);
        llVitals = (LinearLayout) rootView.findViewById(R.id.homefragment_linear_my_vitals);
        // Binds grantorName, grantorPictuer and grantorInitials through
        // MyRecordsFragment_ViewBinding and keeps the handle needed to undo that in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Looked up from the shared ObjectFactory with this fragment's context, unlike
        // MyVisitSummariesFragment, which receives its AccountsManager by injection.
        accountsManager = ObjectFactory.getInstance().getAccountsManager(getContext());
        grantorHeaderPopulator = new GrantorHeaderPopulator();
        llReports = (LinearLayout) rootView.findViewById(R.id.homefragment_linear_my_reports);
        llGeneInformation = (LinearLayout)rootView.findViewById(R.id.home_fragment_gene_information);
    }

    /**
     * Left empty because all view setup for this screen happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {

    }

    //endregion Initialisations

    //region Listeners
    private void setListeners() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The keyboard is hidden before leaving. onBackPressed then pops the transaction
                // that brought this screen in, and it is only called while getActivity still
                // returns an activity.
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null)
                {
                    getActivity().onBackPressed();
                }
            }
        });

        llMyLabs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The event name is the only thing that tells the categories apart in analytics;
                // every handler below follows this pattern with its own name.
                Amplitude.getInstance().logEvent("Labs");

                // Each tap builds a new instance and commits its own transaction, so two quick
                // taps add two back-stack entries. The same tag names both the fragment and its
                // back-stack entry.
                MyLabsFragment fragment = new MyLabsFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                        .addToBackStack(Utils.getTagForFragment(fragment))
                        .commit();
            }
        });

        llMyAllergies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Amplitude.getInstance().logEvent("Allergies");

                MyAllergiesFragment fragment = new MyAllergiesFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                        .addToBackStack(Utils.getTagForFragment(fragment))
                        .commit();
            }
        });

        llMyProblems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Amplitude.getInstance().logEvent("Problem");

                MyProblemsFragment fragment = new MyProblemsFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                        .addToBackStack(Utils.getTagForFragment(fragment))
                        .commit();
            }
        });

        llMyMedications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Amplitude.getInstance().logEvent("Medications");

                MyMedicationsFragment fragment = new MyMedicationsFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                        .addToBackStack(Utils.getTagForFragment(fragment))
                        .commit();
            }
        });

        llMyVisitSummaries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Amplitude.getInstance().logEvent("Visit Summaries");

                MyVisitSummariesFragment fragment = new MyVisitSummariesFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                        .addToBackStack(Utils.getTagForFragment(fragment))
                        .commit();
            }
        });

        llMyImmunizations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Amplitude.getInstance().logEvent("Immunizations");

                MyImmunizationsFragment fragment = new MyImmunizationsFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                        .addToBackStack(Utils.getTagForFragment(fragment))
                        .commit();
            }
        });

        llVitals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Amplitude.getInstance().logEvent("Vitals");

                MyVitalsFragment fragment = new MyVitalsFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                        .addToBackStack(Utils.getTagForFragment(fragment))
                        .commit();
            }
        });

        llReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Amplitude.getInstance().logEvent("Reports");
                MyReportsFragment fragment = new MyReportsFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                        .addToBackStack(Utils.getTagForFragment(fragment))
                        .commit();
            }
        });

        // This row's id uses the home_fragment_ prefix rather than homefragment_ like the other
        // rows, so the layout must keep that exact id.
        llGeneInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Amplitude.getInstance().logEvent("Gene Info");
                GeneInformationFragment fragment = new GeneInformationFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                        .addToBackStack(Utils.getTagForFragment(fragment))
                        .commit();
            }
        });
    }
    //endregion


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
