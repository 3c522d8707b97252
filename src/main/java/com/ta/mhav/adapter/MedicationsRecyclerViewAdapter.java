/*
 * Shows a list of medications in a RecyclerView, one row per entry, in list order.
 * onCreateViewHolder inflates the row layout and wraps it in a MedicationsViewHolder.
 * onBindViewHolder fills in the name and shows an info icon only for entries with an info URL.
 * Tapping that icon opens the URL through the context given to the constructor. The list is kept
 * as passed in and read again on every bind and count.
 */
package com.ta.mhav.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ta.mhav.R;
import com.ta.mhav.model.MyMedication;
import com.ta.mhav.utils.Logger;

import java.util.List;

/************************************************
 *   The recyclerview adapter for medications tab
 ************************************************/
public class MedicationsRecyclerViewAdapter extends RecyclerView.Adapter<MedicationsViewHolder> {

    private static final String LOG_TAG = MedicationsRecyclerViewAdapter.class.getSimpleName();
    private List<MyMedication> myMedications;
    private Context context;

    public MedicationsRecyclerViewAdapter(List<MyMedication> myMedications, Context context) {
        this.myMedications = myMedications;
        this.context = context;
    }

    @Override
    public MedicationsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.list_medications_each_item, null);
        MedicationsViewHolder medicationsViewHolder = new MedicationsViewHolder(itemView);
        return medicationsViewHolder;
    }

    @Override
    public void onBindViewHolder(MedicationsViewHolder medicationsViewHolder, int i) {
        final MyMedication myMedication = myMedications.get(i);
        medicationsViewHolder.medicationName.setText(myMedication.getDisplayText());
        // The icon is visible for any non-null URL, including an empty one. Both states are set on
        // every bind, so a recycled row does not keep the previous item's visibility.
        medicationsViewHolder.problemInfoUrlImage.setVisibility(myMedication.getInfoButtonUrl() != null ?
                View.VISIBLE : View.GONE);
        // The click handler is attached only when there is a URL to open. Rows without one hide
        // the icon, so no tap can reach it.
        if (myMedication.getInfoButtonUrl() != null) {
            medicationsViewHolder.problemInfoUrlImage.setOnClickListener(new View.OnClickListener() { // show the url in browser
                @Override
                public void onClick(View v) {
                    Logger.d(myMedication.getInfoButtonUrl());
                    String url = myMedication.getInfoButtonUrl();
                    // The URL is read again from the same item at tap time. The ACTION_VIEW intent
                    // lets the system choose which app opens it.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind ever indexes into it.
        return myMedications != null ? myMedications.size() : 0;
    }
}
