/*
 * Turns a list of lab results into RecyclerView rows. Each bind parses the ISO result time of the
 * current row and of the row before it, and shows a date header only when the two calendar days
 * differ. It also colors abnormal values and gives the holder the lab name and the whole list so a
 * tap can open details. resetMyLabsList swaps in a new list and redraws every row.
 */
package com.ta.mhav.fragment.labs;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ta.mhav.R;
import com.ta.mhav.model.MyLabs;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class MyLabsRecyclerViewAdapter extends RecyclerView.Adapter<MyLabsViewHolder> {

    private List<MyLabs> myLabsList;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    /**
     * Parses full ISO date-time strings with milliseconds and zone, and is shared by every bind.
     */
    private final DateTimeFormatter isoDateTimeFormatter = ISODateTimeFormat.dateTime();

    public MyLabsRecyclerViewAdapter(List<MyLabs> myLabsList, Context context, FragmentActivity activity) {
        this.myLabsList = myLabsList;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyLabsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_my_labs_each_item, null);

        MyLabsViewHolder viewHolder = new MyLabsViewHolder(view, activity);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyLabsViewHolder holder, int position) {
        MyLabs myLabs = myLabsList.get(position);

        // A result string in another format makes parseDateTime throw during binding.
        DateTime dt1 = isoDateTimeFormatter.parseDateTime(myLabs.getResultDateTimeStr());
        String date = dt1.toString("MMM d, yyyy ");
        // Position 0 has no predecessor, so previousDate is "" and never matches, and the first
        // row always shows its header.
        DateTime dt2 =  position-1 < 0? null : isoDateTimeFormatter.parseDateTime(myLabsList.get(position-1).getResultDateTimeStr());
        String previousDate = dt2 == null? "" : dt2.toString("MMM d, yyyy ");

        // Show the date header only when the date differs from the previous row. Since rows are being recycled,
        // the header is shown on the first row of the list and suppressed for adjacent labs from the same day.
        if (!previousDate.equals(date)) {
            holder.labDateRow.setVisibility(View.VISIBLE);
            holder.labDate.setText(date);
        } else {
            holder.labDateRow.setVisibility(View.GONE);
        }

        holder.labDisplayName.setText(myLabs.getLongDisplayName());
        // 12-hour clock with AM/PM marker, for example 02:30 PM.
        holder.labTime.setText(dt1.toString("hh:mm a"));
        holder.labPanel.setText("(" + myLabs.getPanelName() + ")");
        // The value is rendered as HTML, so markup in the result text is styled instead of shown
        // literally.
        holder.labValue.setText(Html.fromHtml(myLabs.getValue()));

        // Both branches set color and icon, because a recycled holder keeps whatever the last
        // bound row left.
        if (myLabs.isAbnormalResult()) {
            holder.labValue.setTextColor(Color.RED);
            holder.abnormalResultIcon.setVisibility(View.VISIBLE);
        } else {
            holder.labValue.setTextColor(Color.DKGRAY);
            holder.abnormalResultIcon.setVisibility(View.GONE);
        }

        holder.labRange.setText(buildRangeString(myLabs));
        // These two fields are read by the holder's click handler to build the details screen's
        // arguments.
        holder.labSelected = myLabs.getLongDisplayName();
        holder.patientLabs = myLabsList;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return myLabsList != null ? myLabsList.size() : 0;
    }

    /**
     * For example, low 3.5, high 5.0 and unit mmol/L give "Range: 3.5 - 5.0 mmol/L".
     */
    public String buildRangeString(MyLabs myLabs){
        StringBuilder sbRange = new StringBuilder();
        sbRange.append("Range: ").append(myLabs.getRangeLow()).append(" - ").append(myLabs.getRangeHigh()).append(" ").append(myLabs.getUnit());
        return sbRange.toString();
    }

    /**
     * Replaces the reference rather than copying, and redraws all rows because no finer change is
     * reported.
     */
    public void resetMyLabsList(List<MyLabs> myLabsList) {
        this.myLabsList = myLabsList;
        notifyDataSetChanged();
    }

}
