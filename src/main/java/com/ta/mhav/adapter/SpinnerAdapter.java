/*
 * ArrayAdapter that recolours each row's text by position: muted for position 0 and black for the
 * rest. In the drop-down it also paints a grey background on the row whose index was last passed
 * to selectedPosition.
 */
package com.ta.mhav.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ta.mhav.R;

import java.util.List;

/**
 * A spinner list whose first entry is a prompt ("Select a Provider"), shown in the muted hint
 * colour. In the drop-down the row at selectedPosition is highlighted.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    private final Resources res;
    /**
     * Starts at -1, which matches no row, so nothing is highlighted until selectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    public SpinnerAdapter(Activity activity, int resource, List<String> items, Resources res) {
        super(activity, resource, items);
        this.res = res;
    }

    public void selectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        styleText(view, position);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        styleText(view, position);
        // Both branches set a colour, so a recycled drop-down row does not keep the grey of an
        // earlier selection.
        view.setBackgroundColor(position == selectedPosition
                ? res.getColor(R.color.colorgrey) : res.getColor(android.R.color.transparent));
        return view;
    }

    private void styleText(View view, int position) {
        // Only a TextView root is recoloured; if the resource layout's root is another kind of
        // view, it keeps its own colours.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(res.getColor(position == 0 ? R.color.lightGray : R.color.colorBlack));
        }
    }
}
