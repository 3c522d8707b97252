/*
 * Holds the views of one vital's row and, when the row is tapped, opens a MyVitalRecordsFragment
 * for that vital. onClick packs whatever myVitalRecords, infoButtonUrl and vitalDisplayName hold
 * at tap time, so they must be set before the tap; null values are passed on as null.
 */
package com.ta.mhav.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ta.mhav.R;
import com.ta.mhav.fragment.MyVitalRecordsFragment;
import com.ta.mhav.model.MyVitalRecords;
import com.ta.mhav.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class VitalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected TextView vitalName;
    protected TextView vitalDate;
    protected TextView vitalValue;
    protected List<MyVitalRecords> myVitalRecords;
    protected String infoButtonUrl;
    protected String vitalDisplayName;
    private FragmentActivity activity;

    public VitalsViewHolder(View v, FragmentActivity activity) {
        super(v);
        vitalName = (TextView) v.findViewById(R.id.vital_name);
        vitalDate = (TextView) v.findViewById(R.id.vital_date);
        vitalValue = (TextView) v.findViewById(R.id.vital_value);

        this.activity = activity;
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The cast needs the list's runtime class to be Serializable, for example an ArrayList; a
        // null list passes, but another List type throws ClassCastException here.
        bundle.putSerializable("VITAL_RECORDS", (Serializable) myVitalRecords);
        bundle.putString("INFO_BTN_URL", infoButtonUrl);
        bundle.putString("VITAL_NAME", vitalDisplayName);
        MyVitalRecordsFragment myVitalRecordsFragment = new MyVitalRecordsFragment();
        myVitalRecordsFragment.setArguments(bundle);
        // Replaces whatever occupies mainactivity_fragment and adds the change to the back stack,
        // so pressing Back restores the previous fragment.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.mainactivity_fragment, myVitalRecordsFragment, Utils.getTagForFragment(myVitalRecordsFragment)).addToBackStack(null).commit();
    }

}
