/*
 * Holds the two views of one problem row, the display text and the info icon. They are found once
 * in the inflated layout so binds can set them directly. The fields are protected so the adapter
 * in this package can write to them.
 */
package com.ta.mhav.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ta.mhav.R;

/************************************************
 * The viewholder for problems tab
 ************************************************/
public class ProblemsViewHolder extends RecyclerView.ViewHolder {
    protected TextView problemName;
    protected ImageView problemInfoUrlImage;

    public ProblemsViewHolder(View itemView) {
        super(itemView);
        problemName = (TextView) itemView.findViewById(R.id.problem_name);
        problemInfoUrlImage = (ImageView) itemView.findViewById(R.id.problem_info_icon);
    }
}
