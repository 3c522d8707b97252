/*
 * Row holder for allergy lists, used by both allergy adapters here. It looks up the name view
 * once, so binding only sets text.
 */
package com.ta.mhav.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ta.mhav.R;

public class AllergiesViewHolder extends RecyclerView.ViewHolder {
    protected TextView allergyName;

    public AllergiesViewHolder(View view) {
        super(view);
        allergyName = (TextView) view.findViewById(R.id.allergy_name);
    }
}
