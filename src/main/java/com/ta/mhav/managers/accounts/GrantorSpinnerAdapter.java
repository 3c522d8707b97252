/*
 * Shows grantors in a spinner as green, centred text labels built in code. The entry whose id
 * matches the current context id uses the regular font, and every other entry is bold. Both the
 * closed view and the drop-down rows come from getLabel. The two fonts are loaded once, when the
 * adapter is constructed.
 */
package com.ta.mhav.managers.accounts;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ta.mhav.R;
import com.ta.mhav.model.Grantor;
import com.ta.mhav.utils.StringUtils;

import java.util.List;

public class GrantorSpinnerAdapter extends ArrayAdapter<Grantor> {
    private Context context;
    private List<Grantor> values;
    private String contextMhpid;

    private Typeface boldFont;
    private Typeface regularFont;

    public GrantorSpinnerAdapter(Context context, int textViewResourceId, List<Grantor> values,String contextMhpid) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
        this.contextMhpid=contextMhpid;
        this.regularFont = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.roboto_regular));
        this.boldFont = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.roboto_bold));
    }

    /**
     * A null list yields zero rows.
     */
    public int getCount(){
        return values!=null ? values.size() : 0;
    }

    public Grantor getItem(int position){
        return values.get(position);
    }

    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new TextView on every call; convertView is not reused.
        return getLabel(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getLabel(position);
    }

    private TextView getLabel(int position) {
        TextView label = new TextView(context);
        label.setMinWidth(200);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(16f);
        label.setPadding(10, 30, 10, 30);
        label.setText(getTextToDisplay(values.get(position)));

        // Only contextMhpid is trimmed, and case is ignored, so " ABC12" matches a grantor id
        // "abc12".
        if (contextMhpid.trim().equalsIgnoreCase(values.get(position).getMhpid())) {
            label.setTypeface(regularFont);
        } else {
            label.setTypeface(boldFont);
        }

        label.setTextColor(context.getResources().getColor(R.color.colorgreen));
        return label;
    }

    private String getTextToDisplay(Grantor grantor) {
        // Falls back to the last name alone when the first name is empty.
        return StringUtils.isEmpty(grantor.getFirstName()) ? grantor.getLastName() : grantor.getFullName();
    }
}
