/*
 * Binds historical allergies into rows showing each allergy's display text, through the same
 * AllergiesViewHolder and row layout as the current-allergies list. The list comes from the
 * constructor by reference, and a null list gives no rows.
 */
package com.ta.mhav.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ta.mhav.R;
import com.ta.mhav.model.MyAllergy;

import java.util.List;

public class HistoricalAllergiesRecyclerViewAdapter extends RecyclerView.Adapter<AllergiesViewHolder> {

    private static final String LOG_TAG = HistoricalAllergiesRecyclerViewAdapter.class.getSimpleName();
    private List<MyAllergy> myHistoricalAllergies;
    private Context context;

    public HistoricalAllergiesRecyclerViewAdapter(List<MyAllergy> myHistoricalAllergies, Context context) {
        this.myHistoricalAllergies = myHistoricalAllergies;
        this.context = context;
    }

    @Override
    public AllergiesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A new row is inflated from list_allergies_each_item, and its holder resolves the name
        // view once.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_allergies_each_item, null);
        AllergiesViewHolder allergiesViewHolder = new AllergiesViewHolder(view);
        return allergiesViewHolder;
    }

    @Override
    public void onBindViewHolder(AllergiesViewHolder allergiesViewHolder, int position) {
        // The list must still hold the position passed in; it is read without a bounds check.
        MyAllergy myAllergy = myHistoricalAllergies.get(position);
        allergiesViewHolder.allergyName.setText(myAllergy.getDisplayText());
    }

    @Override
    public int getItemCount()
    {
        // Zero rows for a null list keeps binding from touching it.
        return myHistoricalAllergies != null ? myHistoricalAllergies.size() : 0;
    }
}
