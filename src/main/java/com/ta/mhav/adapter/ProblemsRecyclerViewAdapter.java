/*
 * Shows a list of problems in a RecyclerView, one row per entry, in list order. onCreateViewHolder
 * inflates the problem row layout into a ProblemsViewHolder. onBindViewHolder sets the display
 * text and shows an info icon only when the problem has an info URL. Tapping that icon opens the
 * URL with an ACTION_VIEW intent started from the constructor's context. The list is kept as given
 * and read on every bind and count.
 */
package com.ta.mhav.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ta.mhav.R;
import com.ta.mhav.model.MyProblem;
import com.ta.mhav.utils.Logger;

import java.util.List;

/************************************************
 *   The recyclerview adapter for problems tab
 ************************************************/
public class ProblemsRecyclerViewAdapter extends RecyclerView.Adapter<ProblemsViewHolder> {

    private static final String LOG_TAG = ProblemsRecyclerViewAdapter.class.getSimpleName();
    private List<MyProblem> myProblems;
    private Context context;

    public ProblemsRecyclerViewAdapter(List<MyProblem> myProblems, Context context) {
        this.myProblems = myProblems;
        this.context = context;
    }

    @Override
    public ProblemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.list_problems_each_item, null);
        ProblemsViewHolder problemsViewHolder = new ProblemsViewHolder(itemView);
        return problemsViewHolder;
    }

    @Override
    public void onBindViewHolder(ProblemsViewHolder problemsViewHolder, int i) {
        final MyProblem myProblem = myProblems.get(i);
        problemsViewHolder.problemName.setText(myProblem.getDisplayText());
        // Visibility is set on every bind, both visible and gone, so a recycled row reflects the
        // current problem. An empty but non-null URL still shows the icon.
        problemsViewHolder.problemInfoUrlImage.setVisibility(myProblem.getInfoButtonUrl() != null ?
                View.VISIBLE : View.GONE);
        // A handler is attached only when there is a URL. Without one the icon is GONE, so it
        // cannot receive a tap.
        if (myProblem.getInfoButtonUrl() != null) {
            problemsViewHolder.problemInfoUrlImage.setOnClickListener(new View.OnClickListener() { // show the url in browser
                @Override
                public void onClick(View v) {
                    Logger.d(myProblem.getInfoButtonUrl());
                    String url = myProblem.getInfoButtonUrl();
                    // The URL is read again from the bound problem at tap time and parsed without
                    // checks. The system chooses the app that opens it.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so bind is never called against it.
        return myProblems != null ? myProblems.size() : 0;
    }

}
