package com.ta.mhav.fragment.labs.listeners;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ta.mhav.R;
import com.ta.mhav.fragment.labs.MyLabsDetailsFragment;
import com.ta.mhav.model.MyLabs;
import com.ta.mhav.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Opens the details screen for one lab. The first click shows the fragment and bundle created with
 * the listener (or supplied by a subclass); each click then prepares new ones for the next.
 */
public class MyLabsClickListener implements View.OnClickListener {
    private String labSelected;
    private List<MyLabs> patientLabs;
    private MyLabsDetailsFragment fragment;
    private FragmentActivity activity;
    private Bundle bundle;

    public MyLabsClickListener(String labSelected, List<MyLabs> patientLabs, FragmentActivity activity) {
        this.labSelected = labSelected;
        this.patientLabs = patientLabs;
        this.activity = activity;
        fragment = new MyLabsDetailsFragment();
        bundle = new Bundle();
    }

    @Override
    public void onClick(View v) {
        bundle.putString("labSelected", labSelected);
        // The list must be Serializable, or this cast throws.
        bundle.putSerializable("patientLabs", (Serializable) patientLabs);
        fragment.setArguments(bundle);

        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                .addToBackStack(Utils.getTagForFragment(fragment))
                .commit();
        // A shown fragment cannot take new arguments or be added again.
        fragment = new MyLabsDetailsFragment();
        bundle = new Bundle();
    }

    /**
     * Lets subclasses supply the fragment that is shown.
     */
    protected void setMyLabsDetailFragment(MyLabsDetailsFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Lets subclasses supply the bundle that is filled.
     */
    protected void setBundle(Bundle bundle){
        this.bundle = bundle;
    }
}
