/*
 * Shows immunizations, one row each with the name and the last-dose text; that text turns gray
 * when there is no record. Binding also copies the records, info button URLs and name into the
 * holder, which reads them when its row is tapped. The fragment and activity given to the
 * constructor go to every holder for that tap.
 */
package com.ta.mhav.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ta.mhav.R;
import com.ta.mhav.model.MyImmunization;

import java.util.List;

public class ImmunizationsRecyclerViewAdapter extends RecyclerView.Adapter<ImmunizationsViewHolder> {

    private static final String LOG_TAG = ImmunizationsRecyclerViewAdapter.class.getSimpleName();
    private final Fragment myImmunizationsFragment;
    private List<MyImmunization> myImmunizations;
    private Context context;
    private FragmentActivity activity;
    private LayoutInflater inflater;

    public ImmunizationsRecyclerViewAdapter(Fragment myImmunizationsFragment, List<MyImmunization> myImmunizations, Context context, FragmentActivity activity) {
        this.myImmunizations = myImmunizations;
        this.context = context;
        this.activity = activity;
        // The inflater is built once from the constructor's context and reused for each new row.
        inflater = LayoutInflater.from(context);
        this.myImmunizationsFragment = myImmunizationsFragment;
    }

    @Override
    public ImmunizationsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.list_immunization_each_item, null);
        // Each holder gets the fragment and activity so its click can start the records fragment.
        ImmunizationsViewHolder immunizationsViewholder = new ImmunizationsViewHolder(myImmunizationsFragment,view, activity);
        return immunizationsViewholder;
    }

    @Override
    public void onBindViewHolder(ImmunizationsViewHolder immunizationsViewHolder, int position) {
        MyImmunization myImmunization = myImmunizations.get(position);
        immunizationsViewHolder.immunizationName.setText(myImmunization.getName());
        immunizationsViewHolder.lastDoseOn.setText(myImmunization.getLastRecord());
        // Only a last record equal to "No record of immunization", after trimming and ignoring
        // case, is set to light gray; other rows get the layout's color back, as a recycled row may
        // have been gray. A null last record throws here.
        if (noRecordOfImmunization(myImmunization)) {
            immunizationsViewHolder.lastDoseOn.setTextColor(context.getResources().getColor(R.color.lightGray));
        } else {
            immunizationsViewHolder.lastDoseOn.setTextColor(context.getResources().getColor(R.color.colorText));
        }

        // These holder fields are overwritten on every bind, so a recycled holder's tap opens the
        // immunization it currently shows.
        immunizationsViewHolder.myImmunizationRecords = myImmunization.getRecords();
        immunizationsViewHolder.infoButtonUrl = myImmunization.getInfoButtonUrl();
        immunizationsViewHolder.infoButtonDisplayUrl = myImmunization.getInfoButtonDisplayUrl();
        immunizationsViewHolder.immunizationDisplayName = myImmunization.getName();
    }

    private boolean noRecordOfImmunization(MyImmunization myImmunization) {
        // For example, "  no record of immunization " matches, while "No record" does not.
        return myImmunization.getLastRecord().trim().equalsIgnoreCase("No record of immunization");
    }

    @Override
    public int getItemCount()
    {
        // A null list reports zero rows.
        return myImmunizations != null ? myImmunizations.size() : 0;
    }
}
