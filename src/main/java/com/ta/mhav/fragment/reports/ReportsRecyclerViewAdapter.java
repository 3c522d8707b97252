/*
 * Turns a list of MyReport objects into report rows. Each row is inflated from
 * list_reports_each_item and wrapped in a ReportsViewHolder that receives the fragment and
 * activity it needs to open a report. onBindViewHolder fills the title, timestamp and provider
 * text and stores the report's type and id on the holder for its click handler.
 */
package com.ta.mhav.fragment.reports;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ta.mhav.R;
import com.ta.mhav.model.MyReport;

import java.util.List;

import org.jsoup.Jsoup;

public class ReportsRecyclerViewAdapter extends RecyclerView.Adapter<ReportsViewHolder> {

    private static final String LOG_TAG = ReportsRecyclerViewAdapter.class.getSimpleName();

    private List<MyReport> myReports;
    private Context context;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    private Fragment myReportsFragment;

    public ReportsRecyclerViewAdapter(Fragment myReportsFragment, List<MyReport> myReports, Context context, FragmentActivity activity) {
        this.myReports = myReports;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.myReportsFragment = myReportsFragment;
    }

    @Override
    public ReportsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // With a null parent, the layout_ attributes on the row's root element are not applied
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.list_reports_each_item, null);
        ReportsViewHolder reportsViewHolder = new ReportsViewHolder(myReportsFragment, view, activity);
        return reportsViewHolder;
    }

    @Override
    public void onBindViewHolder(ReportsViewHolder reportsViewHolder, int position) {

        MyReport myReport = myReports.get(position);
        // Title and provider may hold HTML; Jsoup.parse(...).text() keeps only the visible text,
        // e.g. "<b>Lab</b> &amp; X" becomes "Lab & X".
        reportsViewHolder.documentName.setText(Jsoup.parse(myReport.getTitle()).text());
        // The timestamp is shown as the string the model returns, without formatting.
        reportsViewHolder.date.setText(myReport.getTimestamp());
        reportsViewHolder.providerName.setText(Jsoup.parse(myReport.getProvider()).text());
        // Holders are recycled, so type and id are overwritten on each bind; a click always uses
        // the report last bound to that row.
        reportsViewHolder.docType = myReport.getType();
        reportsViewHolder.docId = myReport.getId();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return myReports != null ? myReports.size() : 0;
    }

}
