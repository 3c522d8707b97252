/*
 * Holds the views of one lab row, which the adapter fills on each bind together with the selected
 * lab's name and the full lab list. A tap on the row's contents table logs an analytics event. It
 * then opens the details fragment with those two values as arguments, replacing the main container
 * and adding the change to the back stack.
 */
package com.ta.mhav.fragment.labs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.model.MyLabs;
import com.ta.mhav.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class MyLabsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
	protected RelativeLayout labDateRow;
    protected TextView labDate;
    protected TextView labDisplayName;
    protected TextView labTime;
    protected TextView labPanel;
    protected TextView labValue;
    protected TextView labRange;
    protected ImageView abnormalResultIcon;
    protected TableLayout myLabsContents;
    /**
     * Set by the adapter on each bind, so a click always uses the row's current lab.
     */
    protected String labSelected;
    protected List<MyLabs> patientLabs;
    private FragmentActivity activity;

    public MyLabsViewHolder(View itemView, FragmentActivity activity) {
        super(itemView);

        labDateRow = (RelativeLayout) itemView.findViewById(R.id.myLabs_labDateRow);
        labDate = (TextView) itemView.findViewById(R.id.myLabs_labDate);
        labDisplayName = (TextView) itemView.findViewById(R.id.myLabs_longDisplayName);
        labTime = (TextView) itemView.findViewById(R.id.myLabs_time);
        labPanel = (TextView) itemView.findViewById(R.id.myLabs_panel);
        labValue = (TextView) itemView.findViewById(R.id.myLabs_value);
        labRange = (TextView) itemView.findViewById(R.id.myLabs_range);
        abnormalResultIcon = (ImageView) itemView.findViewById(R.id.myLabs_abnormal_result_icon);
        myLabsContents = (TableLayout) itemView.findViewById(R.id.myLabs_item_contents);
        // Only the contents table listens for taps, not the whole item view or the date header.
        myLabsContents.setOnClickListener(this);
        this.activity = activity;
    }

	@Override
	public void onClick(View view) {
		Amplitude.getInstance().logEvent("Lab");
		MyLabsDetailsFragment fragment = new MyLabsDetailsFragment();
		Bundle bundle = new Bundle();

		bundle.putString("labSelected", labSelected);
		// The list is cast, so its runtime class must implement Serializable or the click throws
		// ClassCastException.
		bundle.putSerializable("patientLabs", (Serializable) patientLabs);
		fragment.setArguments(bundle);

		// Back pressed after this returns to the list, since the transaction is on the back stack
		// under the same tag it is added with.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment))
				.addToBackStack(Utils.getTagForFragment(fragment))
				.commit();
	}
}
