/*
 * Shows one visit summary row and opens its document when the row is tapped. The adapter fills
 * documentType, patientDocumentId and isHistorical during bind. onClick reads them to build a
 * document URL from the base URL, the account's id and the login authorization. It then replaces
 * the main fragment container with either a PDF viewer or an HTML web viewer, adding the change to
 * the back stack. The document URL is only built at tap time, so it uses the login information
 * current at that moment.
 */
package com.ta.mhav.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.fragment.PDFViewerFragment;
import com.ta.mhav.fragment.VisitSummariesHistoricalDocWebViewer;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.MyVisitSummaries;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.Utils;

/************************************************
 * The viewholder for visit summaries tab
 ************************************************/
public class VisitSummariesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected TextView documentName;
    protected TextView providerName;
    protected TextView date;
    protected MyVisitSummaries myVisitSummaries;
    protected String documentType;
    protected String patientDocumentId;
    /**
     * Set by the adapter on each bind. When it is true, the row opens the HTML document. Otherwise
     * it opens the PDF.
     */
    protected boolean isHistorical;
    private Fragment myVisitSummariesFragment;
    private FragmentActivity activity;
    private AccountsManager accountsManager;

    public VisitSummariesViewHolder(Fragment myVisitSummariesFragment, View itemView, FragmentActivity activity) {
        super(itemView);
        this.myVisitSummariesFragment = myVisitSummariesFragment;
        documentName = (TextView) itemView.findViewById(R.id.document_name);
        providerName = (TextView) itemView.findViewById(R.id.provider_name);
        date = (TextView) itemView.findViewById(R.id.date);
        this.activity = activity;
        // The accounts manager is fetched once per holder. It supplies the account id and the
        // authorization that go into every URL this holder builds.
        this.accountsManager = ObjectFactory.getInstance().getAccountsManager(activity.getApplicationContext());
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();

        // Every tap logs the same analytics event, whichever viewer opens.
        Amplitude.getInstance().logEvent("Visit Summary");

        if (!isHistorical) {
            // The URL is built before the title is stored, and building it rewrites documentType.
            // As a result, DOC_TITLE carries underscores, so "Visit Note" arrives as "Visit_Note".
            args.putString("DOC_URL", generatePDFDocumentUrl());
            args.putString("DOC_TITLE", documentType);
            PDFViewerFragment fragment = new PDFViewerFragment();
            fragment.setArguments(args);
            // The new fragment's tag is used both as its tag and as its back stack entry name, so
            // Back returns to the list.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment)).addToBackStack(Utils.getTagForFragment(fragment)).commit();
        } else {
            args.putString("DOC_URL", generateHTMLDocumentUrl());
            args.putString("DOC_TITLE", documentType);
            VisitSummariesHistoricalDocWebViewer webviewFragment = new VisitSummariesHistoricalDocWebViewer();
            webviewFragment.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.mainactivity_fragment, webviewFragment, Utils.getTagForFragment(webviewFragment)).addToBackStack(Utils.getTagForFragment(webviewFragment)).commit();
        }
    }

    private String generatePDFDocumentUrl() {
        // Spaces become underscores because the type is a path segment. The field keeps the
        // changed value until the next bind sets it again.
        documentType = documentType.replaceAll(" ", "_");
        StringBuilder url = new StringBuilder(Constants.getBaseUrl());
        // For type "Visit Note" and document id 42, the URL reads as the base URL followed by
        // /rest/patient/, the account id,
        // /clinicalDocuments/Visit_Note/42/PATIENT_PDF?docAction=view&token= and the escaped
        // authorization.
        url.append("/rest/patient/").
                append(accountsManager.getMhpId()).
                append("/clinicalDocuments/").
                append(documentType).
                append("/").
                append(patientDocumentId).
                append("/PATIENT_PDF?docAction=view&token=").
                append(replace(accountsManager.getLoginInfo().getAuthorization()));
        return url.toString();
    }

    private String generateHTMLDocumentUrl() {
        documentType = documentType.replaceAll(" ", "_");
        StringBuilder url = new StringBuilder(Constants.getBaseUrl());
        // Same as the PDF URL except the final path segment is HTML, which the historical viewer
        // loads.
        url.append("/rest/patient/").
                append(accountsManager.getMhpId()).
                append("/clinicalDocuments/").
                append(documentType).
                append("/").
                append(patientDocumentId).
                append("/HTML?docAction=view&token=").
                append(replace(accountsManager.getLoginInfo().getAuthorization()));
        return url.toString();
    }

    /**
     * Replaces each single space with %20 by splitting and joining again. For example, "a b c"
     * becomes "a%20b%20c" and "a  b" becomes "a%20%20b". Trailing spaces are dropped because split
     * discards empty trailing pieces. An empty string gives "", and a null argument throws.
     */
    public String replace(String str) {
        String[] words = str.split(" ");
        StringBuilder sentence = new StringBuilder(words[0]);

        for (int i = 1; i < words.length; i++) {
            sentence.append("%20");
            sentence.append(words[i]);
        }
        return sentence.toString();
    }
}
