/*
 * Shows a PDF fetched from the URL stored under "DOC_URL" in the fragment arguments, which must be
 * set. It uses a PlugPDF ReaderView built in code and added to the pdfviewer layout. The SDK is
 * initialised before the viewer is created, and when the view is destroyed a loaded document is
 * saved and cleared. The instance is kept across configuration changes, but each new view creates
 * its own viewer.
 */
package com.ta.mhav.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.epapyrus.plugpdf.core.PlugPDF;
import com.epapyrus.plugpdf.core.PlugPDFException;
import com.epapyrus.plugpdf.core.viewer.BasePlugPDFDisplay;
import com.epapyrus.plugpdf.core.viewer.DocumentState;
import com.epapyrus.plugpdf.core.viewer.ReaderListener;
import com.epapyrus.plugpdf.core.viewer.ReaderView;
import com.ta.mhav.R;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Utils;

public class PDFViewerFragment extends BaseFragment {

    private RelativeLayout rlBack;
    private ReaderView viewer;

    public PDFViewerFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This setting applies to the whole activity window, so the keyboard stays hidden while
        // the document is shown and also after this fragment leaves.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View view = inflater.inflate(R.layout.fragment_pdf_viewer, container, false);

        rlBack = (RelativeLayout) view.findViewById(R.id.pdfviewer_fragment_relative_back);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Get the pdf document url from the arguments
        String docUrl = getArguments().getString("DOC_URL");

        // Runs on every view creation, before the ReaderView is constructed. An invalid license is
        // only logged, so the view is still built.
        initializePDFPlug();

        // [PDFPlug] ReaderView : Generate readerview in course code
        LinearLayout layoutPDF = (LinearLayout) view.findViewById(R.id.pdfviewer);
        // A new ReaderView is made for each view, so with the retained instance the field points
        // to the newest one. Of the listener callbacks, only the open result is acted on, by
        // logging it.
        viewer = new ReaderView(layoutPDF.getContext());
        viewer.setReaderListener(new ReaderListener() {
            @Override
            public void onLoadFinish(DocumentState.OPEN errorCode) {
                // [PDFPlug] Receive result of loading files : check Errorcode
                Log.i("PlugPDF", "[INFO] Open " + errorCode);
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public void onDoubleTapUp(MotionEvent e) {
            }

            @Override
            public void onSingleTapUp(MotionEvent e) {
            }

            @Override
            public void onSearchFinish(boolean b) {
            }

            @Override
            public void onGoToPage(int n, int nMax) {
            }

            @Override
            public void onChangeZoom(double zoom) {
            }

            @Override
            public void onScroll(int oldx, int oldy) {
            }

            @Override
            public void onChangeDisplayMode(BasePlugPDFDisplay.PageDisplayMode pageDisplayMode, int currentScale) {
            }
        });

        // Opening starts before the viewer is attached to the layout; the outcome arrives through
        // onLoadFinish.
        viewer.openUrl(docUrl, ""); // [PDFPlug] open function (String url,
        // String password)
        layoutPDF.addView(viewer);
        return view;
    }

    private void initializePDFPlug() {
        // [PDFPlug] Initialize the SDK : Type your licence key
        try {
            PlugPDF.init(getContext(), "YOUR_PLUGPDF_LICENSE_KEY");
            PlugPDF.setUpdateCheckEnabled(false);
        } catch (PlugPDFException.InvalidLicense il) {
            Log.e("PlugPDF", "error ", il);
        }
    }

    @Override
    public void onDestroyView() {
        Log.i("PlugPDF", "[INFO] close ");
        // Save and clear happen only when getDocument() returns a document; otherwise nothing is
        // done before the normal teardown.
        if (viewer.getDocument() != null) {
            viewer.save();
            viewer.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes; onCreateView still runs again and
        // builds a fresh viewer.
        setRetainInstance(true);
    }
}
