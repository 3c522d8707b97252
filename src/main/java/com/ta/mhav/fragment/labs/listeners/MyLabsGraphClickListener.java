/*
 * Opens the graph tab screen for one lab when clicked. It logs an analytics event, then builds
 * fresh arguments holding the lab name and a reversed copy of the lab list. It swaps the graph
 * fragment into the main container and adds the change to the back stack.
 */
package com.ta.mhav.fragment.labs.listeners;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.fragment.labs.MyLabsGraphTabFragment;
import com.ta.mhav.model.MyLabs;
import com.ta.mhav.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyLabsGraphClickListener implements View.OnClickListener {
    private String labSelected;
    private List<MyLabs> patientLabs;
    private FragmentActivity activity;

    public MyLabsGraphClickListener(String labSelected, List<MyLabs> patientLabs, FragmentActivity activity) {
        this.labSelected = labSelected;
        this.patientLabs = patientLabs;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new fragment and bundle are made on each click, so repeated taps never reuse a
        // fragment that has already been shown.
        Amplitude.getInstance().logEvent("Lab Graph");
        MyLabsGraphTabFragment fragment = new MyLabsGraphTabFragment();
        Bundle bundle = new Bundle();
        // Reverses a copy, so the graph receives the reversed order on every click and the
        // caller's list keeps its own.
        List<MyLabs> graphLabs = new ArrayList<>(patientLabs);
        Collections.reverse(graphLabs);

        bundle.putString("labSelected", labSelected);
        // The copy is an ArrayList, so this cast succeeds whatever list type the caller passed.
        bundle.putSerializable("patientLabs", (Serializable) graphLabs);
        fragment.setArguments(bundle);

        // Replacing rather than adding means the previous screen is removed from the container
        // until the back stack pops.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                .addToBackStack(Utils.getTagForFragment(fragment))
                .commit();
    }
}
