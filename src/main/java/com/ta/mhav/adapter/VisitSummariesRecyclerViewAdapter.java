/*
 * Shows a list of visit summaries in a RecyclerView, one row per summary. Each row shows the type
 * of the summary's first document, the date and the provider name. onBindViewHolder also copies
 * that first document's type and id into the holder, with a flag for whether it is a "Clinic
 * Summary". VisitSummariesViewHolder later reads these fields when the row is tapped to choose and
 * open a viewer. The fragment and activity given to the constructor are handed on to every holder
 * so that it can replace fragments.
 */
package com.ta.mhav.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ta.mhav.R;
import com.ta.mhav.model.MyVisitSummaries;

import java.util.List;

/************************************************
 * The recyclerview adapter for visit summaries tab
 ************************************************/
public class VisitSummariesRecyclerViewAdapter extends RecyclerView.Adapter<VisitSummariesViewHolder> {

    private static final String LOG_TAG = VisitSummariesRecyclerViewAdapter.class.getSimpleName();
    private List<MyVisitSummaries> myVisitSummaries;
    private Context context;
    private FragmentActivity activity;
    private Fragment myVisitSummariesFragment;

    /**
     * The list is kept by reference. The fragment and activity are stored only so that
     * onCreateViewHolder can pass them to each holder.
     */
    public VisitSummariesRecyclerViewAdapter(Fragment myVisitSummariesFragment, List<MyVisitSummaries> myVisitSummaries, Context context, FragmentActivity activity) {
        this.myVisitSummaries = myVisitSummaries;
        this.context = context;
        this.activity = activity;
        this.myVisitSummariesFragment = myVisitSummariesFragment;
    }

    @Override
    public VisitSummariesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.list_visit_summaries_each_item, null);
        // The holder needs the activity to reach its fragment manager and the accounts manager
        // when a row is tapped.
        VisitSummariesViewHolder visitSummariesViewholder = new VisitSummariesViewHolder(myVisitSummariesFragment, itemView, activity);
        return visitSummariesViewholder;
    }

    @Override
    public void onBindViewHolder(VisitSummariesViewHolder visitSummariesViewHolder, int i) {
        // Only the first document of each summary is used. The documents list must be non-empty,
        // or get(0) throws.
        final MyVisitSummaries myVisitSummary = myVisitSummaries.get(i);
        visitSummariesViewHolder.documentName.setText(myVisitSummary.getDocuments().get(0).getDocumentType());
        // Date and provider name are turned to text with toString, so both must be non-null.
        visitSummariesViewHolder.date.setText(myVisitSummary.getDate().toString());
        visitSummariesViewHolder.providerName.setText(myVisitSummary.getProviderName().toString());
        // These fields are not shown on screen. The holder reads them in onClick, and setting them
        // on every bind keeps a recycled holder pointing at the current summary.
        visitSummariesViewHolder.documentType = myVisitSummary.getDocuments().get(0).getDocumentType();
        visitSummariesViewHolder.patientDocumentId = myVisitSummary.getDocuments().get(0).getPatientDocumentId();
        // The comparison is exact and case-sensitive. "Clinic Summary" sets the flag and opens the
        // HTML viewer, while "clinic summary" or any other type opens the PDF viewer.
        visitSummariesViewHolder.isHistorical = "Clinic Summary".equals(visitSummariesViewHolder.documentType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return myVisitSummaries != null ? myVisitSummaries.size() : 0;
    }

}
