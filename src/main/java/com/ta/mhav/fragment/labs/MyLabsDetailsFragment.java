/*
 * Shows every result for one lab name picked from a patient's labs. onCreateView reads the name
 * and the list from the arguments, groups the list by long display name and keeps the group for
 * the chosen name. It then finds and binds the views, hides the graph icon if any value is not
 * numeric, and fills the grantor header and the detail table. Each step relies on fields set by
 * the one before it.
 */
package com.ta.mhav.fragment.labs;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ta.mhav.fragment.BackClickListener;
import com.ta.mhav.fragment.labs.listeners.MyLabsGraphClickListener;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.MyLabs;
import com.ta.mhav.utils.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.apache.commons.collections.map.MultiValueMap;

public class MyLabsDetailsFragment extends BaseFragment {
    private RelativeLayout rlBack;
    private ImageView ivLabsGraphIcon;
    private String labSelected;
    private ArrayList<MyLabs> selectedLabValues;
    private List<MyLabs> patientLabs;
    private AccountsManager accountsManager;
    private Unbinder unbinder;

    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;
    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_my_labs_details, container,false);
        extractFromBundle();
        extractLabValuesForALab();
        init(rootView);
        setListeners();
        enableDisableGraphIcon();
        populateLabDetails(rootView,selectedLabValues);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound grantor views; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    private void extractFromBundle() {
        labSelected = getArguments().getString("labSelected");
        // A missing "patientLabs" argument makes the loop in extractLabValuesForALab throw.
        patientLabs = (List<MyLabs>)getArguments().getSerializable("patientLabs");
    }

    private void extractLabValuesForALab() {
        MultiValueMap multiMap = new MultiValueMap();
        for(MyLabs myLabResult: patientLabs){
            String key = myLabResult.getLongDisplayName();
            multiMap.put(key, myLabResult);
        }
        // MultiValueMap stores each key's values in an ArrayList in insertion order, which is what
        // lets this cast work. A name with no labs gives null.
        selectedLabValues = (ArrayList<MyLabs>) multiMap.getCollection(labSelected);
    }

    private void enableDisableGraphIcon() {
        // This only hides the icon; its click listener is still set in setListeners.
        if(LabUtils.nonNumeric(selectedLabValues)){
            ivLabsGraphIcon.setVisibility(View.GONE);
        }
    }

    private void populateLabDetails(View rootView, List<MyLabs> allLabsForSelectedLabName) {
        LabDetails labDetails = new LabDetails();
        // The grantor views used here are the ones ButterKnife binds in init, so init must run
        // first.
        grantorHeaderPopulator.populateGrantorInfo(accountsManager,grantorName,grantorPicture,grantorInitials);
        labDetails.build(rootView,allLabsForSelectedLabName,getActivity(),labSelected);
    }

    private void init(View rootView) {
        rlBack = (RelativeLayout)  rootView.findViewById(R.id.mylab_details_fragment_relative_back);
        ivLabsGraphIcon = (ImageView) rootView.findViewById(R.id.mylabs_graph_icon);
        accountsManager = ObjectFactory.getInstance().getAccountsManager(getContext());
        // ButterKnife assigns the three @BindView fields from rootView here.
        unbinder = ButterKnife.bind(this, rootView);
    }

    private void setListeners() {
        rlBack.setOnClickListener(new BackClickListener(getActivity()));
        ivLabsGraphIcon.setOnClickListener( new MyLabsGraphClickListener(labSelected, selectedLabValues, getActivity()));
    }
}
