/*
 * Shows one vital's readings as a table built in code from the fragment arguments, and opens a
 * graph or an info page for that vital. onCreateView inflates the layout and runs init to bind
 * views and get the accounts manager. It then wraps the argument list in a Vitals object, wires
 * the back and info clicks, and fills the grantor header and the table. The Vitals object is kept
 * in a field so graph() can later pass it, reversed, to the graph fragment. Bound views stay valid
 * from init until onDestroyView unbinds them.
 */
package com.ta.mhav.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.MyVitalRecords;
import com.ta.mhav.model.Vitals;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.parceler.guava.collect.Lists;

/**
 * Retained across configuration changes (see onCreate), so vitalSelected, infoBtnUrl and vitals
 * outlive each view hierarchy, while every onCreateView sets the view fields again.
 */
public class MyVitalRecordsFragment extends BaseFragment {


    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;
    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;
    /**
     * Hidden in onCreateView when there are no records, so a tap on it cannot reach graph() in
     * that case.
     */
    @BindView(R.id.vitals_graph_icon)
    ImageView vitalsGraphIcon;

    /**
     * Table filled row by row in populateVitalRecordDetails; it is looked up there, not in init.
     */
    private TableLayout tl;
    private RelativeLayout rlBack;
    private ImageView ivVitalInfoIcon;
    private Unbinder unbinder;
    /**
     * Vital name from the VITAL_NAME argument; used as the table heading, in the empty-list
     * message and as the graph label.
     */
    private String vitalSelected;
    /**
     * Passed unchanged to the info page when the info icon is tapped.
     */
    private String infoBtnUrl;
    private AccountsManager accountsManager;
    /**
     * Records of the selected vital; read as a List by the table builder and reversed for the
     * graph.
     */
    private Vitals vitals;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_my_vital_records_viewer, container, false);
        Bundle bundle = getArguments();
        // init must come first: it sets rlBack, ivVitalInfoIcon, the bound views and
        // accountsManager, which every later step here uses.
        init(rootView);
        vitalSelected = bundle.getString("VITAL_NAME");
        Amplitude.getInstance().logEvent("Vital");
        // The arguments are expected to hold a list of MyVitalRecords under VITAL_RECORDS; the
        // cast is unchecked, so another element type fails only when an element is read.
        vitals = new Vitals(vitalSelected, (List<MyVitalRecords>) bundle.getSerializable("VITAL_RECORDS"));
        if (vitals.size() == 0) {
            vitalsGraphIcon.setVisibility(View.GONE);
        }
        infoBtnUrl = bundle.getString("INFO_BTN_URL");
        setListeners();
        // A record time not in HH:mm form throws ParseException out of populateVitalRecordDetails
        // and ends the table at that record; it is caught here so the view is still returned with
        // the rows built so far.
        try {
            grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);
            populateVitalRecordDetails(rootView, vitals);
        } catch (ParseException e) {
        }

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance, and so its fields, across configuration changes; only the views are
        // rebuilt.
        setRetainInstance(true);

    }

    /**
     * Builds the table: a grey heading row with the vital name, then for each record a
     * value-and-date row, a position-and-time row, a blank spacer row, and a grey 1-pixel divider
     * between records but not after the last. A null or empty list gets one row with the no-vitals
     * message instead.
     */
    private void populateVitalRecordDetails(View view, List<MyVitalRecords> myVitalRecords) throws ParseException {
        // Both typefaces are loaded from asset paths held in string resources, once per build of
        // the table.
        final Typeface mFontFamilyMedium = Typeface.createFromAsset(getActivity().getAssets(),
                getResources().getString(R.string.roboto_medium));
        final Typeface mFontFamilyRegular = Typeface.createFromAsset(getActivity().getAssets(),
                getResources().getString(R.string.roboto_regular));

        tl = (TableLayout) view.findViewById(R.id.vital_record_table);
        TableRow trHeader = new TableRow(getActivity());
        trHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1));
        TextView vitalNameTV = new TextView(getActivity());
        vitalNameTV.setTypeface(mFontFamilyMedium);
        vitalNameTV.setTextSize(20);
        vitalNameTV.setText(vitalSelected);
        vitalNameTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1));
        vitalNameTV.setGravity(Gravity.CENTER);
        trHeader.addView(vitalNameTV);
        trHeader.setBackgroundColor(getResources().getColor(R.color.colorgrey));
        trHeader.setPadding(30, 30, 30, 30);
        trHeader.setGravity(Gravity.CENTER);
        tl.addView(trHeader);
        //for adding vitals details to the table view
        if (myVitalRecords != null && myVitalRecords.size() != 0) {
            // 1-based count of records handled so far, compared with the list size to leave out
            // the divider after the last record.
            int i = 1;
            for (MyVitalRecords myRecordOfVital : myVitalRecords) {
                TableRow trDetail = new TableRow(getActivity());
                TextView vitalResultTV = new TextView(getActivity());
                // Value and unit joined by a space, e.g. value "72" and unit "bpm" give "72 bpm".
                vitalResultTV.setText(myRecordOfVital.getValue().concat(" ").concat(myRecordOfVital.getUnit()));
                vitalResultTV.setTextSize(18);
                vitalResultTV.setTypeface(mFontFamilyRegular);

                trDetail.setPadding(30, 20, 30, 0);
                vitalResultTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1));
                trDetail.addView(vitalResultTV);

                TextView vitalDateTV = new TextView(getActivity());
                trDetail.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                vitalDateTV.setText(myRecordOfVital.getDate());
                vitalDateTV.setTypeface(mFontFamilyRegular);
                vitalDateTV.setTextSize(14);
                vitalDateTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                trDetail.addView(vitalDateTV);
                tl.addView(trDetail, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                TableRow trPosition = new TableRow(getActivity());
                trPosition.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                trPosition.setPadding(30, 0, 0, 0);
                TextView positionTV = new TextView(getActivity());
                positionTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1));
                positionTV.setTypeface(mFontFamilyRegular);
                positionTV.setTextSize(14);
                positionTV.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
                positionTV.setText(myRecordOfVital.getPosition());
                trPosition.addView(positionTV);

                TextView vitalDateTV24 = new TextView(getActivity());
                // The record time is parsed as 24-hour HH:mm and shown on a 12-hour clock with a
                // marker: "14:05" becomes "02:05 PM" under an English default locale.
                String _24HourTime = myRecordOfVital.getTime();
                SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
                SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
                Date _24HourDt = _24HourSDF.parse(_24HourTime);
                vitalDateTV24.setText(_12HourSDF.format(_24HourDt));
                vitalDateTV24.setTypeface(mFontFamilyRegular);
                vitalDateTV24.setTextSize(14);
                vitalDateTV24.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                trPosition.addView(vitalDateTV24);
                tl.addView(trPosition, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                // Spacer: a 1-pixel view with no background, so the row only adds its 20 pixels of
                // bottom padding under each record.
                View v = new View(getActivity());
                v.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1, 1));
                final TableRow trVtalSeparator = new TableRow(getActivity());
                trVtalSeparator.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1));
                trVtalSeparator.setGravity(Gravity.CENTER);
                trVtalSeparator.setPadding(0, 0, 0, 20);
                trVtalSeparator.addView(v);
                tl.addView(trVtalSeparator, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                // i is incremented only when there are at least two records; with three, the
                // checks compare 3 with 1 and 2 (divider added) and then 3 with 3 (none), so
                // dividers fall only between records.
                if (myVitalRecords.size() > 1 && ((myVitalRecords.size() == i++) != true)) {
                    View view1 = new View(getActivity());
                    view1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1, 1));
                    view1.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_color));
                    final TableRow trlabValueSeparator = new TableRow(getActivity());
                    trlabValueSeparator.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1));
                    trlabValueSeparator.setGravity(Gravity.CENTER);
                    trlabValueSeparator.setPadding(20, 0, 10, 0);
                    trlabValueSeparator.addView(view1);
                    tl.addView(trlabValueSeparator, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                }
            }
        } else {
            // Null or empty list: one wrapping, multi-line text row with the no-vitals message.
            TableRow trDetail = new TableRow(getActivity());
            trDetail.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
            TextView emptyView = new TextView(getActivity());
            emptyView.setText(getDisplayMessage());
            emptyView.setTextSize(16);
            emptyView.setEllipsize(null);
            emptyView.setSingleLine(false);
            emptyView.setTypeface(mFontFamilyRegular);
            TableRow.LayoutParams emptyViewLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            emptyView.setPadding(20, 0, 50, 0);
            emptyView.setLayoutParams(emptyViewLayoutParams);
            trDetail.setPadding(50, 50, 50, 50);
            trDetail.addView(emptyView);
            tl.addView(trDetail, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and the graph icon's click listener; the Unbinder is replaced by
        // init on every onCreateView.
        unbinder.unbind();
    }


    private void init(View rootView) {
        rlBack = (RelativeLayout) rootView.findViewById(R.id.vital_records_fragment_relative_back);
        ivVitalInfoIcon = (ImageView) rootView.findViewById(R.id.my_vital_info_icon);
        // Binding must precede any use of grantorName, grantorPicture, grantorInitials or
        // vitalsGraphIcon; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        accountsManager = ObjectFactory.getInstance().getAccountsManager(getContext());

    }

    /**
     * Opens the graph in the main container, added to the back stack so Back returns here.
     * Lists.reverse gives the records in opposite order, and Vitals.convert turns them into what
     * is passed under "vitals", with the vital name as "labSelected".
     */
    @OnClick(R.id.vitals_graph_icon)
    public void graph() {

        Amplitude.getInstance().logEvent("Vital Graph");

        Vitals records = new Vitals(vitalSelected, Lists.reverse(vitals));
        Bundle bundle = new Bundle();
        bundle.putSerializable("vitals", (Serializable) records.convert());
        bundle.putString("labSelected", vitalSelected);
        VitalsGraphTabFragment fragment = new VitalsGraphTabFragment();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.mainactivity_fragment, fragment).addToBackStack(null).commit();
    }

    private void setListeners() {

        // Back hides the keyboard, then goes back only if the fragment is still attached to an
        // activity.
        rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.hideKeyboard(getActivity(), getView());
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });

        // Opens the info page with infoBtnUrl, using the tag from Utils.getTagForFragment for both
        // the fragment and its back-stack entry.
        ivVitalInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Amplitude.getInstance().logEvent("Vital Info");
                Bundle args = new Bundle();
                args.putSerializable("INFO_BTN_URL", infoBtnUrl);
                MyVitalsInfoViewFragment fragment = new MyVitalsInfoViewFragment();
                fragment.setArguments(args);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainactivity_fragment, fragment, Utils.getTagForFragment(fragment)).addToBackStack(Utils.getTagForFragment(fragment)).commit();
            }
        });
    }

    /**
     * Puts the vital name into the first format specifier of the no_vitals string resource.
     */
    private String getDisplayMessage() {
        return String.format(getContext().getString(R.string.no_vitals),vitalSelected);
    }
}
