/*
 * Shows the allergies screen: a grantor header above a pager with a "Current" and a "Past" tab.
 * onCreateView hides the soft keyboard, binds the views with ButterKnife and gets the accounts
 * manager from ObjectFactory before setTabs, which needs both. onDestroyView drops the adapter and
 * the bindings.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ta.mhav.R;
import com.ta.mhav.adapter.AllergiesViewPagerAdapter;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.BaseFragment;

public class MyAllergiesFragment extends BaseFragment {
    private AllergiesViewPagerAdapter adapter;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    private Unbinder unbinder;
    @BindView(R.id.my_allergies_fragment_relative_back)
    RelativeLayout rlBack;
    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;
    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    private AccountsManager accountsManager;

    public MyAllergiesFragment() {
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_my_allergies, container, false);
        // The Unbinder is kept so onDestroyView can clear every bound field.
        unbinder = ButterKnife.bind(this, rootView);
        accountsManager = ObjectFactory.getInstance().getAccountsManager(getContext());
        setTabs();
        return rootView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across activity recreation, so onCreate runs once while
        // onCreateView, and with it setTabs, runs for every new view.
        setRetainInstance(true);
    }

    private void setTabs() {

        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);
        // The adapter uses the child fragment manager because the two tab fragments live inside
        // this fragment. Tab order follows the addFragments calls, with Current at position 0.
        adapter = new AllergiesViewPagerAdapter(getChildFragmentManager());
        adapter.addFragments(new MyCurrentAllergiesTabFragment(), "Current");
        adapter.addFragments(new MyHistoricalAllergiesTabFragment(), "Past");
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void onDestroyView() {

        // References into the old view are released before super; a retained instance would
        // otherwise keep them past the view's life.
        adapter = null;
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.my_allergies_fragment_relative_back)
    public void onBack(View v) {
        backClickListener.onClick(v);
    }
}
