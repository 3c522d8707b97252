/*
 * Hosts two tabs, Current and Past medications, in a ViewPager linked to a TabLayout, below a
 * grantor header and a back control. onCreateView inflates the layout, then calls init,
 * setListeners and setTabs in that order. setTabs depends on init, because it uses the bound
 * header views and the accountsManager that init gets from ObjectFactory. onDestroyView drops the
 * adapter and releases the ButterKnife bindings, and the instance is retained across configuration
 * changes.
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
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Utils;

public class MyMedicationsFragment extends BaseFragment {
    private static final String LOG_TAG = MyMedicationsFragment.class.getSimpleName();
    private ViewPager pager;
    private TabLayout tabs;
    private RelativeLayout rlBack;
    private ProblemsViewPagerAdapter adapter;
    private Unbinder unbinder;
    private AccountsManager accountsManager;
    /**
     * Package-visible so MyMedicationsFragment_ViewBinding can assign it.
     */
    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;
    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View rootView = inflater.inflate(R.layout.fragment_my_medications, container, false);

        init(rootView);

        setListeners();

        setTabs();

        return rootView;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Fills the header, then builds the pager adapter on the child fragment manager, because the
     * tab fragments are nested inside this one. Tabs appear in the order added, so "Current" is
     * first and "Past" second.
     */
    private void setTabs() {
        grantorHeaderPopulator.populateGrantorInfo(accountsManager,grantorName,grantorPicture,grantorInitials);
        adapter = new ProblemsViewPagerAdapter(getChildFragmentManager());
        adapter.addFragments(new MyCurrentMedicationsTabFragment(), "Current");
        adapter.addFragments(new MyHistoricalMedicationsTabFragment(), "Past");
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The adapter is released and the header fields are nulled. A fresh Unbinder is created on
     * every onCreateView, so each view is unbound once.
     */
    @Override
    public void onDestroyView() {
        adapter = null;
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Gets AccountsManager from ObjectFactory rather than through injection, and binds the header
     * fields before setTabs reads them.
     */
    private void init(View rootView) {
        rlBack = (RelativeLayout) rootView.findViewById(R.id.my_medications_fragment_relative_back);
        tabs = (TabLayout) rootView.findViewById(R.id.tabs);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        unbinder = ButterKnife.bind(MyMedicationsFragment.this, rootView);
        accountsManager = ObjectFactory.getInstance().getAccountsManager(getContext());

    }


    /**
     * The back control hides the keyboard, then goes back only while an activity is attached.
     */
    private void setListeners() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
    }

}
