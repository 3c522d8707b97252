/*
 * Fills the lab_detail_table of a given view with rows for one lab name. build adds two grey
 * header rows, one with the lab name and one with the standard range taken from the first lab. It
 * then adds, for each lab, a row with its result time on the left and its value on the right,
 * followed by a black divider row when there is more than one lab. Rows are appended to whatever
 * the table already holds.
 */
package com.ta.mhav.fragment.labs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ta.mhav.R;
import com.ta.mhav.model.MyLabs;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class LabDetails {
    private DateTimeFormatter isoDateTimeFormatter = ISODateTimeFormat.dateTime();
    private TableLayout tl;

    /**
     * The list must not be empty, since the range header reads element 0. Every lab's time must be
     * an ISO date-time string that isoDateTimeFormatter can parse, and its value must be non-null,
     * or parsing and trim throw.
     */
    protected void build(View rootView, List<MyLabs> allLabsForSelectedLabName, Activity activity, String labSelected) {
        Context context = rootView.getContext();

        Typeface headingFont = Typeface.createFromAsset(activity.getAssets(), context.getResources().getString(R.string.roboto_medium));
        Typeface subHeadingFont = Typeface.createFromAsset(activity.getAssets(), context.getResources().getString(R.string.roboto_regular));

        tl = (TableLayout) rootView.findViewById(R.id.lab_detail_table);

        //appending Lab selected
        TableRow trSelectedLabHeader = new TableRow(activity);
        trSelectedLabHeader.setPadding(50,50,50,50);
        trSelectedLabHeader.setGravity(Gravity.CENTER);
        trSelectedLabHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT));

        TextView labSelectedTV = new TextView(activity);
        labSelectedTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT));
        labSelectedTV.setTypeface(headingFont);
        labSelectedTV.setGravity(Gravity.CENTER);
        labSelectedTV.setTextSize(20);
        labSelectedTV.setText(labSelected);

        trSelectedLabHeader.setBackgroundColor(context.getResources().getColor(R.color.colorgrey));
        trSelectedLabHeader.addView(labSelectedTV);

        tl.addView(trSelectedLabHeader);

        // adding Lab Range
        TableRow trRangeHeader = new TableRow(activity);
        trRangeHeader.setPadding(50,0,50,50);
        trRangeHeader.setGravity(Gravity.CENTER);
        trRangeHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT));

        TextView headerTV = new TextView(activity);
        headerTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT));
        headerTV.setTypeface(headingFont);
        headerTV.setGravity(Gravity.CENTER);
        headerTV.setTextSize(20);
        StringBuilder headerToDisplay= new StringBuilder();
        // Range and unit come from the first lab only, so they stand for the whole list.
        headerToDisplay.append("Standard Range: ").append(allLabsForSelectedLabName.get(0).getRangeLow())
                .append(" - ").append(allLabsForSelectedLabName.get(0).getRangeHigh())
                .append(" ").append(allLabsForSelectedLabName.get(0).getUnit());
        headerTV.setText(headerToDisplay);

        trRangeHeader.setBackgroundColor(context.getResources().getColor(R.color.colorgrey));
        trRangeHeader.addView(headerTV);

        tl.addView(trRangeHeader);

        for(MyLabs myLab: allLabsForSelectedLabName) {
            TableRow trLabDetail = new TableRow(activity);
            TextView labDateTV = new TextView(activity);
            trLabDetail.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT));
            DateTime dt = isoDateTimeFormatter.parseDateTime(myLab.getResultDateTimeStr());
            // Shows the date, then the time on a 12-hour clock with an AM/PM marker.
            labDateTV.setText(dt.toString("MMM d, yyyy").concat(" at ").concat(dt.toString("hh:mm a")));
            labDateTV.setTextSize(16);
            labDateTV.setTypeface(subHeadingFont);
            trLabDetail.setPadding(50,50,50,50);

            // Width 0 with weights lets the row share its space: date 2, value 0.5 and icon 0.5.
            // The date therefore gets 2 / (2 + 0.5 + 0.5), about two thirds, of a row holding all
            // three.
            labDateTV.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,2));
            trLabDetail.addView(labDateTV);

            TextView labValueTV = new TextView(activity);
            // The trimmed value is read as HTML, so markup in it is rendered rather than shown as
            // text.
            labValueTV.setText(Html.fromHtml(myLab.getValue().trim()));
            labValueTV.setTextSize(16);
            labValueTV.setTypeface(subHeadingFont);
            labValueTV.setEllipsize(null);
            labValueTV.setSingleLine(false);
            labValueTV.setGravity(Gravity.RIGHT);

            labValueTV.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,0.5f));

            final ImageView ivAbnormalIcon = new ImageView(activity);
            TableRow.LayoutParams layoutParamsIV = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsIV.gravity=Gravity.LEFT;
            ivAbnormalIcon.setLayoutParams(layoutParamsIV);
            ivAbnormalIcon.setImageResource(R.drawable.ic_alert_warning);

            // Converts 20 dp to pixels for the icon's square size; at a display density of 2.0
            // this is 40 px, cast to int.
            final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, context.getResources().getDisplayMetrics());
            ivAbnormalIcon.setLayoutParams(new TableRow.LayoutParams((int)px, (int)px, 0.5f));

            // There are three layouts. Abnormal values are red with a warning icon. Normal values
            // longer than 10 characters after trimming get weight 2 and no icon, so they wrap over
            // more width. Other values keep an invisible icon so they stay aligned with the icon
            // column.
            if(myLab.isAbnormalResult()){
                labValueTV.setTextColor(Color.RED);
                trLabDetail.addView(labValueTV);
                trLabDetail.addView(ivAbnormalIcon);
            }else if(myLab.getValue().trim().length() > 10){
                labValueTV.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,2));
                trLabDetail.addView(labValueTV);
            } else{
                trLabDetail.addView(labValueTV);
                // INVISIBLE, unlike GONE, still takes up the icon's space.
                ivAbnormalIcon.setVisibility(View.INVISIBLE);
                trLabDetail.addView(ivAbnormalIcon);
            }

            tl.addView(trLabDetail, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

            // The divider also follows the last row; a single lab gets none.
            if(allLabsForSelectedLabName.size() > 1){
                View divider = new View(activity);
                divider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1,1));
                divider.setBackgroundColor(context.getResources().getColor(R.color.colorBlack));

                TableRow trDivider = new TableRow(activity);
                trDivider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT,1));
                trDivider.setGravity(Gravity.CENTER);
                trDivider.setPadding(15,10,15,10);
                trDivider.addView(divider);

                tl.addView(trDivider, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
