/*
 * Builds the table rows and views that show one lab result. These are a grey date header, a
 * name-and-time row, a value row (red with a warning icon when abnormal), a panel row, a range
 * row, dividers and a no-records row. The constructor loads three typefaces from the activity's
 * assets, named by string resources, and each text view built later uses one of them. Rows that
 * take a MyLabsClickListener set it as their click handler, so a tap on the row reaches it. Dates
 * and times come from the result's ISO date-time string through one shared Joda-Time formatter.
 */
package com.ta.mhav.fragment.labs;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ta.mhav.R;
import com.ta.mhav.fragment.labs.listeners.MyLabsClickListener;
import com.ta.mhav.model.MyLabs;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class MyLabsFragmentWidgetFactory {

    /**
     * Medium face, used only for the date header.
     */
    private Typeface headingFont;

    /**
     * Regular face, used for the value, range, panel, time and empty-message text.
     */
    private Typeface subHeadingFont;
    /**
     * Bold face, used only for the result name.
     */
    private Typeface boldFont;

    private FragmentActivity fragmentActivity;

    private Resources resources;

    /**
     * Joda-Time formatters are immutable, so this one parser serves every call.
     */
    private final DateTimeFormatter isoDateTimeFormatter = ISODateTimeFormat.dateTime();

    /**
     * The three typefaces are loaded once here, so the activity's assets and the resources must be
     * usable when the factory is built.
     */
    public MyLabsFragmentWidgetFactory(final FragmentActivity fragmentActivity, Resources resources) {
        this.fragmentActivity = fragmentActivity;
        this.resources=resources;

        headingFont = createFromAsset(R.string.roboto_medium);

        subHeadingFont = createFromAsset(R.string.roboto_regular);

        boldFont = createFromAsset(R.string.roboto_bold);
    }

    /**
     * Reads the asset path of the font from the given string resource and loads that file from the
     * activity's assets.
     */
    protected Typeface createFromAsset(final int resId) {
        return Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(resId));
    }

    private FragmentActivity getActivity() {
        return this.fragmentActivity;
    }

    private Resources getResources() {
        return this.resources;
    }

    @NonNull
    public TableRow createLabRangeTableRow(MyLabs result, MyLabsClickListener labsListener) {
        TableRow trRange = new TableRow(getActivity());
        trRange.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        trRange.addView(createLabRangeTextView(result));
        // View padding is in raw pixels. The larger bottom padding sets this row apart from what
        // follows it.
        trRange.setPadding(50, 10, 10, 30);
        trRange.setOnClickListener(labsListener);
        return trRange;
    }

    @NonNull
    public TextView createLabRangeTextView(MyLabs result) {
        TextView labRangeTV = new TextView(getActivity());
        labRangeTV.setText(buildRangeString(result));
        labRangeTV.setTextSize(16);
        labRangeTV.setTypeface(subHeadingFont);
        labRangeTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        return labRangeTV;
    }

    @NonNull
    public String buildRangeString(MyLabs result) {
        StringBuilder sbRange = new StringBuilder();
        // For example, low 3.5, high 5.1 and unit mmol/L give Range: 3.5 - 5.1 mmol/L. A null part
        // appears as the word null, because StringBuilder.append writes it that way.
        sbRange.append("Range: ").append(result.getRangeLow()).append(" - ").append(result.getRangeHigh()).append(" ").append(result.getUnit());
        return sbRange.toString();
    }

    @NonNull
    public RelativeLayout createLabValueRelativeLayout(MyLabs result, MyLabsClickListener labsListener) {
        RelativeLayout rl = new RelativeLayout(getActivity());
        rl.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        // The wrapper holds only the value row, which carries the click listener itself.
        rl.addView(createLabValueTableRow(result, labsListener));
        return rl;
    }

    @NonNull
    public TableRow createLabValueTableRow(MyLabs result, MyLabsClickListener labsListener) {
        TableRow trValue = new TableRow(getActivity());
        trValue.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        // An abnormal result gets a red value and a warning icon in the same row; otherwise only
        // the plain value is added.
        if (result.isAbnormalResult()) {
            trValue.addView(createLabValueTextViewAbnormalResult(result));
            trValue.addView(createAbnormalIconImageView());
        } else {
            trValue.addView(createLabValueTextView(result));
        }
        trValue.setPadding(50, 10, 10, 10);
        trValue.setOnClickListener(labsListener);
        return trValue;
    }

    @NonNull
    public ImageView createAbnormalIconImageView() {
        ImageView ivAbnormalIcon = new ImageView(getActivity());
        ivAbnormalIcon.setImageResource(R.drawable.ic_alert_warning);
        // 80 by 80 pixels, with 20 pixels of left padding to space it from the value text.
        ivAbnormalIcon.setLayoutParams(new TableRow.LayoutParams(80, 80));
        ivAbnormalIcon.setPadding(20, 0, 0, 0);
        return ivAbnormalIcon;
    }

    @NonNull
    public TextView createLabValueTextView(MyLabs result) {
        TextView labValueTV = new TextView(getActivity());
        // The value is parsed as HTML, so markup in it is rendered and entities such as &lt; are
        // decoded.
        labValueTV.setText(Html.fromHtml(result.getValue()));
        labValueTV.setTextSize(18);
        labValueTV.setEllipsize(TextUtils.TruncateAt.END);
        // Kept to one line with an ellipsis at the end, so a long value is cut to fit.
        labValueTV.setSingleLine(true);
        labValueTV.setTypeface(subHeadingFont);
        labValueTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        return labValueTV;
    }

    @NonNull
    public TextView createLabValueTextViewAbnormalResult(MyLabs result) {
        // Reuses the plain value view and only recolours it, so both variants share size, font and
        // truncation.
        TextView labValueTV = createLabValueTextView(result);
        labValueTV.setTextColor(Color.RED);
        return labValueTV;
    }

    @NonNull
    public TableRow createLabPanelTableRow(MyLabs result, MyLabsClickListener labsListener) {
        TableRow trPanel = new TableRow(getActivity());
        trPanel.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        trPanel.addView(createLabPanelTextView(result));
        trPanel.setPadding(50, 10, 10, 10);
        trPanel.setOnClickListener(labsListener);
        return trPanel;
    }

    @NonNull
    public TextView createLabPanelTextView(MyLabs result) {
        TextView labPanelTV = new TextView(getActivity());
        // Wraps the panel name in parentheses, so Lipid becomes (Lipid). String.concat throws
        // NullPointerException on a null panel name.
        labPanelTV.setText("(".concat(result.getPanelName()).concat(")"));
        labPanelTV.setTextSize(16);
        labPanelTV.setTypeface(subHeadingFont);
        labPanelTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        return labPanelTV;
    }

    @NonNull
    public TableRow createLabTableRow(MyLabs result, MyLabsClickListener labsListener) {
        TableRow trResult = new TableRow(getActivity());
        trResult.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        // Name first, then time, as two cells of the same row.
        trResult.addView(createLabResultTextView(result));
        trResult.addView(createLabTimeTextView(result));
        trResult.setPadding(50, 30, 10, 10);
        trResult.setOnClickListener(labsListener);
        return trResult;
    }

    @NonNull
    public TextView createLabTimeTextView(MyLabs result) {
        // parseDateTime throws IllegalArgumentException for a string that is not ISO date-time
        // text.
        final DateTime dt1 = isoDateTimeFormatter.parseDateTime(result.getResultDateTimeStr());
        TextView labTimeTV = new TextView(getActivity());
        // hh:mm a gives a 12-hour time with a marker, so 14:05 shows as 02:05 PM.
        labTimeTV.setText(dt1.toString("hh:mm a"));
        labTimeTV.setTextSize(16);
        labTimeTV.setTypeface(subHeadingFont);
        labTimeTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        return labTimeTV;
    }

    @NonNull
    public TextView createLabResultTextView(MyLabs result) {
        TextView labResultTV = new TextView(getActivity());
        labResultTV.setText(result.getLongDisplayName());
        labResultTV.setTextSize(16);
        labResultTV.setEllipsize(TextUtils.TruncateAt.END);
        labResultTV.setTypeface(boldFont);
        labResultTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        return labResultTV;
    }

    @NonNull
    public TableRow createDivider(MyLabsClickListener labsListener) {
        TableRow trDivider = new TableRow(getActivity());
        View divider = new View(getActivity());
        // A line one pixel high that fills the row width through its weight of 1.
        divider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                1, 1f));
        divider.setBackgroundColor(getResources().getColor(R.color.colorBlack));

        trDivider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT, 1f));
        trDivider.setGravity(Gravity.CENTER);
        trDivider.setPadding(15, 10, 15, 10);
        trDivider.addView(divider);
        // The divider row reacts to taps with the same listener as the result rows.
        trDivider.setOnClickListener(labsListener);
        return trDivider;
    }

    /**
     * A centred header on a grey background that shows only the date part of the result's
     * timestamp.
     */
    @NonNull
    public TableRow createDateTableRow(MyLabs result) {
        TableRow trDate = new TableRow(getActivity());
        trDate.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        trDate.setPadding(50, 50, 50, 50);
        trDate.addView(createLabDateTextView(result));
        trDate.setGravity(Gravity.CENTER);
        trDate.setBackgroundColor(getResources().getColor(R.color.colorgrey));
        return trDate;
    }

    @NonNull
    public TextView createLabDateTextView(MyLabs result) {
        final DateTime dt = isoDateTimeFormatter.parseDateTime(result.getResultDateTimeStr());
        TextView labDateTV = new TextView(getActivity());
        // MMM d, yyyy gives a short month name in the default locale, the day without a leading
        // zero and a four-digit year. The trailing space stays in the text.
        labDateTV.setText(dt.toString("MMM d, yyyy "));
        labDateTV.setTextSize(20);
        labDateTV.setTypeface(headingFont);
        labDateTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        labDateTV.setGravity(Gravity.CENTER);
        return labDateTV;
    }

    /**
     * A single message row for when there is nothing to show; unlike the other rows it has no
     * click listener.
     */
    @NonNull
    public TableRow createEmptyTableRow() {
        TableRow trNoData = new TableRow(getActivity());
        trNoData.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));

        TextView emptyTV = new TextView(getActivity());
        emptyTV.setText("No records found.");

        emptyTV.setTypeface(subHeadingFont);
        emptyTV.setTextSize(14);
        trNoData.setPadding(50, 50, 50, 50);
        trNoData.addView(emptyTV);
        return trNoData;
    }
}
