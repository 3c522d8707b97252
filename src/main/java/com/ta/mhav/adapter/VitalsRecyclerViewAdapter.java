package com.ta.mhav.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ta.mhav.R;
import com.ta.mhav.model.MyVital;
import com.ta.mhav.model.MyVitalRecords;

import java.util.List;

/************************************************
 *   The recyclerview adapter for vitals tab
 ************************************************/
public class VitalsRecyclerViewAdapter extends RecyclerView.Adapter<VitalsViewHolder> {

    private static final String LOG_TAG = VitalsRecyclerViewAdapter.class.getSimpleName();
    private List<MyVital> myVitals;
    private Context context;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    private Fragment myVitalsFragment;

    public VitalsRecyclerViewAdapter(Fragment myVitalsFragment, List<MyVital> myVitals, Context context, FragmentActivity activity) {
        this.myVitals = myVitals;
        this.context = context;
        this.activity = activity;
        // The inflater is built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.myVitalsFragment = myVitalsFragment;
    }

    @Override
    public VitalsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.list_vitals_each_item, null);
        VitalsViewHolder vitalsViewholder = new VitalsViewHolder(itemView, activity);
        return vitalsViewholder;
    }

    @Override
    public void onBindViewHolder(VitalsViewHolder vitalsViewHolder, int i) {
        MyVital myVital = myVitals.get(i);
        List<MyVitalRecords> myVitalRecordsList = myVital.getRecords();

        vitalsViewHolder.vitalName.setText(myVital.getName());
        vitalsViewHolder.vitalDate.setText(myVital.getLastRecord());

        // Shows the first record's value and unit, so "120" and "mmHg" become "120 mmHg". With no
        // records, the value text is cleared, so a recycled row does not keep another vital's value.
        if (myVitalRecordsList != null && myVitalRecordsList.size() > 0) {
            vitalsViewHolder.vitalValue.setText(myVitalRecordsList.get(0).getValue().concat(" ").concat(myVitalRecordsList.get(0).getUnit()));
        } else {
            vitalsViewHolder.vitalValue.setText("");
        }

        // Runs after the value step so it overrides it. When the last record reads "No readings on
        // file" (any case, outer spaces ignored), the date is cleared and that text shows in light
        // gray as the value; any other value gets the layout's color back.
        if (noVitalValue(myVital)) {
            vitalsViewHolder.vitalDate.setText("");
            vitalsViewHolder.vitalValue.setText(myVital.getLastRecord());
            vitalsViewHolder.vitalValue.setTextColor(context.getResources().getColor(R.color.lightGray));
        } else {
            vitalsViewHolder.vitalValue.setTextColor(context.getResources().getColor(R.color.colorText));
        }

        // The info URL, name and records are stored on the holder for its own use after binding.
        vitalsViewHolder.infoButtonUrl = myVital.getInfoButtonUrl();
        vitalsViewHolder.vitalDisplayName = myVital.getName();
        vitalsViewHolder.myVitalRecords = myVitalRecordsList;
    }

    /**
     * getLastRecord must not be null, or trim throws.
     */
    private boolean noVitalValue(MyVital myVital) {
        return myVital.getLastRecord().trim().equalsIgnoreCase("No readings on file");
    }

    @Override
    public int getItemCount() {
        return myVitals != null ? myVitals.size() : 0;
    }

}
