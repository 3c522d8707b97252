/*
 * Holds one report row's text views together with the report's type and id, and opens that report
 * when the row is tapped. onClick logs an Amplitude "Report" event and builds the document URL. It
 * then replaces the main activity container with a PDFViewerFragment that carries the URL under
 * "DOC_URL". The transaction is added to the back stack, so pressing back returns to the list.
 */
package com.ta.mhav.fragment.reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.fragment.PDFViewerFragment;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.Utils;

public class ReportsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected TextView documentName;
    protected TextView providerName;
    protected TextView date;
    protected String docType;
    protected String docId;

    private Fragment myReportsFragment;
    private AccountsManager accountsManager;
    private FragmentActivity activity;

    public ReportsViewHolder(Fragment fragment, View view, FragmentActivity activity) {
        super(view);
        myReportsFragment = fragment;
        documentName = (TextView) view.findViewById(R.id.document_name);
        providerName = (TextView) view.findViewById(R.id.provider_name);
        date = (TextView) view.findViewById(R.id.date);
        this.activity = activity;
        // Each holder fetches the accounts manager from ObjectFactory using the application
        // context, which the URL builder needs for the patient id.
        accountsManager = ObjectFactory.getInstance()
                .getAccountsManager(activity.getApplicationContext());
        // The whole row view is the click target.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Amplitude.getInstance().logEvent("Report");
        Bundle bundle = new Bundle();

        // docId and docType are read when the row is clicked, so they reflect the most recent
        // bind.
        bundle.putString("DOC_URL", generatePDFDocumentUrl());
        PDFViewerFragment pdfViewerFragment = new PDFViewerFragment();
        pdfViewerFragment.setArguments(bundle);

        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainactivity_fragment, pdfViewerFragment, Utils.getTagForFragment(pdfViewerFragment))
                .addToBackStack(Utils.getTagForFragment(pdfViewerFragment)).commit();
    }

    /**
     * With a base URL of B, patient id 7, docId 42 and docType lab, the result is
     * B/rest/patient/7/reports/42?type=lab. The values are appended as they are, with no URL
     * encoding.
     */
    private String generatePDFDocumentUrl() {
        StringBuilder pdfDocumentUrl = new StringBuilder(Constants.getBaseUrl());
        pdfDocumentUrl.append("/rest/patient/").append(accountsManager.getMhpId())
                .append("/reports/").append(docId)
                .append("?type=").append(docType);
        return pdfDocumentUrl.toString();
    }
}
