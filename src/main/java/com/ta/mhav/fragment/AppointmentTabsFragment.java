/*
 * Hosts the appointments screen: a header filled from the account manager, a back button, a button
 * that opens NewAppointmentFragment, and a ViewPager with an Upcoming and a Past tab. onCreateView
 * inflates the layout, then init looks up and binds the views and gets the account manager,
 * setListeners wires the buttons, and setTabs fills the header and builds the pager. The two
 * nested classes set the appointment manager, the type key and the date offsets that
 * AppointmentFragment uses.
 */
package com.ta.mhav.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import com.ta.mhav.adapter.ProblemsViewPagerAdapter;
import com.ta.mhav.managers.AppointmentManager;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Utils;

public class AppointmentTabsFragment extends BaseFragment {

    private RelativeLayout rlBack;
    private Unbinder unbinder;

    /**
     * Used both as tab titles and as the type keys that AppointmentFragment compares to pick its
     * empty message.
     */
    protected static final String UPCOMING = "Upcoming";
    protected static final String PAST = "Past";
    private ProblemsViewPagerAdapter adapter;
    private ViewPager pager;

    private AccountsManager accountsManager;

    /**
     * Set by ButterKnife.bind in init and cleared by unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.appointment_create_image)
    ImageView appointmentCreateImage;

    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;

    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;

    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    private TabLayout tabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootview = inflater.inflate(R.layout.fragment_appointments, container, false);
        // Order matters: setListeners uses appointmentCreateImage, and setTabs uses
        // accountsManager, both set in init.
        init(rootview);
        setListeners();
        setTabs();
        return rootview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes; views are still rebuilt, and
        // setTabs creates new tab fragments each time.
        setRetainInstance(true);
    }

    private void setTabs() {
        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);
        // The child fragment manager ties the tab fragments' lifetime to this fragment.
        adapter = new ProblemsViewPagerAdapter(getChildFragmentManager());
        adapter.addFragments(new UpcomingAppointmentsFragment(), UPCOMING);
        adapter.addFragments(new PastAppointmentsFragment(), PAST);
        pager.setAdapter(adapter);
        // Tab titles are taken from the pager adapter, here UPCOMING and PAST.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        adapter = null;
        super.onDestroyView();
        unbinder.unbind();
    }

    private void init(View rootview) {
        rlBack = (RelativeLayout) rootview.findViewById(R.id.appointments_fragment_relative_back);
        tabs =  (TabLayout) rootview.findViewById(R.id.tabs);
        pager = (ViewPager) rootview.findViewById(R.id.pager);
        unbinder = ButterKnife.bind(this, rootview);
        accountsManager = ObjectFactory.getInstance().getAccountsManager(getContext());
    }

    private void setListeners() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(getActivity(), getView());
                // Checks getActivity() before calling onBackPressed on it.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        appointmentCreateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewAppointmentFragment newAppointment = new NewAppointmentFragment();
                // Added over the main container with a back-stack entry, so Back returns to the
                // tabs.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.mainactivity_fragment, newAppointment, Utils.getTagForFragment(newAppointment)).addToBackStack(Utils.getTagForFragment(newAppointment)).commit();
            }
        });
    }

    /**
     * Upcoming tab, using the manager from getAppointmentManager.
     */
    public static class UpcomingAppointmentsFragment extends AppointmentFragment {

        @Override
        public AppointmentManager getAppointmentManager() {
            return ObjectFactory.getInstance().getAppointmentManager(getActivity());
        }

        @Override
        public String getAppointmentType() {
            return UPCOMING;
        }

        @Override
        public String getStartDate() {
            // Start offset 1 and end offset 0; fetchData passes the end value first.
            return AppointmentManager.getDateWith(1);
        }

        @Override
        public String getEndDate() {
            return AppointmentManager.getDateWith(0);
        }

    }

    /**
     * Past tab, using the manager from getPastAppointmentManager, so its list and fetching flag
     * are read from that manager.
     */
    public static class PastAppointmentsFragment extends AppointmentFragment {

        @Override
        public AppointmentManager getAppointmentManager() {
            return ObjectFactory.getInstance().getPastAppointmentManager(getActivity());
        }

        @Override
        public String getAppointmentType() {
            return PAST;
        }

        @Override
        public String getStartDate() {
            return AppointmentManager.getDateWith(0);
        }

        @Override
        public String getEndDate() {
            // End offset -3 and start offset 0, passed as fetchAppointments(getDateWith(-3),
            // getDateWith(0)).
            return AppointmentManager.getDateWith(-3);
        }

    }

}
