/*
 * Holds the two views of one medication row, the name text and the info icon. They are looked up
 * once from the inflated layout so that each bind sets them without searching again. The fields
 * are protected so the adapter in this package can reach them directly.
 */
package com.ta.mhav.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ta.mhav.R;

/************************************************
 * The viewholder for medications tab
 ************************************************/
public class MedicationsViewHolder extends RecyclerView.ViewHolder {
    protected TextView medicationName;
    protected ImageView problemInfoUrlImage;

    public MedicationsViewHolder(View itemView) {
        super(itemView);
        medicationName = (TextView) itemView.findViewById(R.id.medication_name);
        problemInfoUrlImage = (ImageView) itemView.findViewById(R.id.problem_info_icon);
    }
}
