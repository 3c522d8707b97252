/*
 * Holds one immunization row and opens its record details when tapped. The adapter fills in the
 * record list, info URLs and display name on each bind. onClick logs an analytics event, packs
 * those values into a Bundle, and replaces the main activity's fragment container with a
 * MyImmunizationRecordsFragment, adding the change to the back stack.
 */
package com.ta.mhav.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.fragment.MyImmunizationRecordsFragment;
import com.ta.mhav.model.MyImmunizationRecord;
import com.ta.mhav.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class ImmunizationsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected TextView immunizationName;
    protected TextView lastDoseOn;
    protected TextView date;
    protected List<MyImmunizationRecord> myImmunizationRecords;
    protected String infoButtonUrl;
    protected String infoButtonDisplayUrl;
    protected String immunizationDisplayName;
    private Fragment myImmunizationsFragment;
    private FragmentActivity activity;

    public ImmunizationsViewHolder(Fragment myImmunizationsFragment, View view, FragmentActivity activity) {
        super(view);
        this.myImmunizationsFragment = myImmunizationsFragment;
        immunizationName = (TextView) view.findViewById(R.id.immunization_name);
        lastDoseOn = (TextView) view.findViewById(R.id.last_dose_on);
        this.activity = activity;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Amplitude.getInstance().logEvent("Immunization");
        Bundle args = new Bundle();
        // The cast needs the record list's runtime class to be Serializable, or it throws here; a
        // null list passes through as null.
        args.putSerializable("IMMUNIZATION_RECORDS", (Serializable) myImmunizationRecords);
        // The strings go in with putSerializable, so they are stored under these keys as
        // Serializable values.
        args.putSerializable("INFO_BTN_URL", infoButtonUrl);
        args.putSerializable("INFO_BTN_DISPLAY", infoButtonDisplayUrl);
        args.putSerializable("IMMUNIZATION_NAME", immunizationDisplayName);

        MyImmunizationRecordsFragment fragment = new MyImmunizationRecordsFragment();
        fragment.setArguments(args);
        // addToBackStack(null) lets Back return to the immunization list.
        activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
                        .addToBackStack(null)
                        .commit();
    }
}
