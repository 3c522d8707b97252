/*
 * Shows one immunization's doses as a table built in code from records passed in the fragment's
 * arguments, under a header with the grantor's name and picture. onCreateView reads the arguments,
 * binds views through init, wires the back and info buttons, fills the grantor header and then
 * adds the table rows. init has to run first because the listeners and the header use the views
 * and the accounts manager it assigns. The ButterKnife Unbinder saved by init is released in
 * onDestroyView, and the info icon opens a separate info fragment, passing along the URL it
 * received.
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
import butterknife.Unbinder;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.MyImmunizationRecord;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Utils;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class MyImmunizationRecordsFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in init and set back to null on unbind, so they hold views only
     * between onCreateView and onDestroyView.
     */
    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;
    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;

    /**
     * Name shown in the table's header row, read from the arguments before the table is built.
     */
    private String immunizationSelected;
    private TableLayout tl;
    private RelativeLayout rlBack;

    private AccountsManager accountsManager;
    private Unbinder unbinder;
    /**
     * URL received under "INFO_BTN_URL" and forwarded under the same key to the info fragment.
     */
    private String infoBtnUrl;

    private ImageView ivImmunizationInfoIcon;

    /**
     * Builds the table of immunization records passed in the arguments.
     *
     * @return rootView
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_my_immunization_records_viewer, container, false);

        Bundle bundle = getArguments();
        // The records arrive as a Serializable list under "IMMUNIZATION_RECORDS"; the cast is
        // unchecked, and a missing entry yields null, which the table builder handles by showing
        // its empty message.
        List<MyImmunizationRecord> myImmunizationrecords = (List<MyImmunizationRecord>) bundle.getSerializable("IMMUNIZATION_RECORDS");
        infoBtnUrl=bundle.getString("INFO_BTN_URL");

        init(rootView);
        // Must be set before populateImmunizationRecordDetails, which puts this name into the
        // header row.
        this.immunizationSelected = bundle.getString("IMMUNIZATION_NAME");
        setListeners();
        this.grantorHeaderPopulator.populateGrantorInfo(this.accountsManager, this.grantorName, this.grantorPicture, this.grantorInitials);
        populateImmunizationRecordDetails(rootView, myImmunizationrecords);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across configuration changes, while onCreateView
        // still runs for each new view, rebuilding the table and creating a new Unbinder.
        setRetainInstance(true);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound grantor views; the Unbinder throws IllegalStateException if unbound
        // twice, and each onCreateView replaces it with a fresh one through init.
        this.unbinder.unbind();
    }

    /**
     * Adds rows in this order: a grey header with the immunization name, then either one message
     * row for a null or empty list or a grey "Dose On" and "Age" column row, then one row per
     * record, with a thin divider row between records.
     */
    private void populateImmunizationRecordDetails(View rootView, List<MyImmunizationRecord> myImmunizationRecords) {
        DateTimeFormatter isoDateTimeFormatter = ISODateTimeFormat.dateTime();
        // Both fonts are loaded from asset paths held in string resources, once per table build,
        // and shared by every row.
        Typeface mediumFont = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.roboto_medium));
        Typeface regularFont = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.roboto_regular));
        tl = (TableLayout) rootView.findViewById(R.id.immunization_record_table);

        TableRow trHeader = new TableRow(getActivity());
        trHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT, 1.0f));

        TextView immunizationNameTV = new TextView(getActivity());
        immunizationNameTV.setTypeface(mediumFont);
        immunizationNameTV.setTextSize(20);
        immunizationNameTV.setText(this.immunizationSelected);
        immunizationNameTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        immunizationNameTV.setGravity(Gravity.CENTER);
        trHeader.addView(immunizationNameTV);
        trHeader.setBackgroundColor(getResources().getColor(R.color.colorgrey));
        // setPadding values are pixels, while setTextSize values are scaled pixels.
        trHeader.setPadding(50, 50, 50, 50);
        trHeader.setGravity(Gravity.CENTER);

        tl.addView(trHeader);

        if (myImmunizationRecords == null || myImmunizationRecords.size() == 0) {
            TableRow trLabDetail = new TableRow(getActivity());
            trLabDetail.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT));

            TextView emptyView = new TextView(getActivity());
            emptyView.setText(getResources().getString(R.string.no_immunization_message));
            emptyView.setTextSize(16);
            emptyView.setEllipsize(null);
            emptyView.setSingleLine(false);
            emptyView.setTypeface(regularFont);
            emptyView.setPadding(0, 20, 0, 0);
            emptyView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            trLabDetail.setPadding(50, 50, 50, 50);
            trLabDetail.addView(emptyView);
            tl.addView(trLabDetail, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));


        } else {
            // Create a new row to be added.
            TableRow trLabDetail = new TableRow(getActivity());
            trLabDetail.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT));

            TextView doseOnHeaderTV = new TextView(getActivity());
            doseOnHeaderTV.setTypeface(regularFont);
            doseOnHeaderTV.setTextSize(16);
            doseOnHeaderTV.setText("Dose On");
            doseOnHeaderTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT, 1.0f));
            doseOnHeaderTV.setGravity(Gravity.LEFT);
            trLabDetail.addView(doseOnHeaderTV);

            TextView ageHeaderTV = new TextView(getActivity());
            ageHeaderTV.setTypeface(regularFont);
            ageHeaderTV.setTextSize(16);
            ageHeaderTV.setText("Age");
            ageHeaderTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT, 1.0f));
            ageHeaderTV.setGravity(Gravity.RIGHT);
            trLabDetail.addView(ageHeaderTV);
            trLabDetail.setBackgroundColor(getResources().getColor(R.color.colorgrey));
            trLabDetail.setPadding(50, 25, 50, 50);
            tl.addView(trLabDetail);
        }

        // An empty list has already shown its message and simply skips the loop, but a null list
        // must return here because iterating it would throw.
        if (myImmunizationRecords == null) {
            return;
        }

        // i is the 1-based position of the current record, used only by the divider check below.
        int i = 1;
        for (MyImmunizationRecord myRecordOfImmunization : myImmunizationRecords) {
            TableRow trLabDetail = new TableRow(getActivity());
            TextView immunizationDateTV = new TextView(getActivity());
            trLabDetail.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT));

            // The date text must match the full ISO date-time form yyyy-MM-dd'T'HH:mm:ss.SSS
            // followed by an offset, or Joda throws IllegalArgumentException. The parsed value is
            // shown in the default time zone as a short month, the day without a leading zero and
            // a four-digit year.
            DateTime dt = isoDateTimeFormatter.parseDateTime(myRecordOfImmunization.getDate());
            immunizationDateTV.setText(new StringBuilder().append(dt.toString("MMM d, yyyy")).toString());
            immunizationDateTV.setTextSize(16);
            immunizationDateTV.setGravity(Gravity.LEFT);
            immunizationDateTV.setTypeface(regularFont);
            trLabDetail.setPadding(50, 50, 50, 50);
            immunizationDateTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
            trLabDetail.addView(immunizationDateTV);

            TextView ageTV = new TextView(getActivity());
            // Joins the age and its unit with one space; for example 6 and "months" give "6
            // months".
            ageTV.setText(new StringBuilder().append(myRecordOfImmunization.getAge()).append(" ").append(myRecordOfImmunization.getAgeUnit()).toString());
            ageTV.setTextSize(16);
            ageTV.setGravity(Gravity.RIGHT);
            ageTV.setTypeface(regularFont);
            ageTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
            trLabDetail.addView(ageTV);

            tl.addView(trLabDetail, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));

            // The check compares the size with i and then increments i, so a divider follows every
            // record but the last. With 3 records, positions 1 and 2 get a divider and position 3
            // does not. With one record the size check fails first, i is not incremented, and no
            // divider is drawn.
            if(myImmunizationRecords.size()>1 && myImmunizationRecords.size()!=i++) {
                View divider = new View(getActivity());
                // A 1-pixel-tall black line stretched across the row.
                divider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        1, 1.0f));
                divider.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                TableRow trDivider = new TableRow(getActivity());
                trDivider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT, 1.0f));
                trDivider.setGravity(Gravity.CENTER);
                trDivider.setPadding(15, 10, 15, 10);
                trDivider.addView(divider);
                tl.addView(trDivider, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Find view by id to populate data
     *
     * @param rootView view
     */
    private void init(View rootView) {
        // ButterKnife.bind returns the Unbinder kept for onDestroyView; the accounts manager comes
        // from the ObjectFactory instance and must exist before the grantor header is populated.
        rlBack = (RelativeLayout) rootView.findViewById(R.id.immunization_records_fragment_relative_back);
        ivImmunizationInfoIcon=(ImageView) rootView.findViewById(R.id.my_immunization_info_icon);
        this.unbinder = ButterKnife.bind(this, rootView);
        this.accountsManager = ObjectFactory.getInstance().getAccountsManager(getContext());
    }

    /**
     * Set listeners to handle different UI events
     */
    private void setListeners() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then leaves this screen through the activity's back handling
                // while the fragment is still attached.
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        ivImmunizationInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Amplitude.getInstance().logEvent("Immunization Info");

                Bundle args = new Bundle();
                // The URL goes into the new fragment's arguments under the same key it arrived
                // with here.
                args.putSerializable("INFO_BTN_URL", infoBtnUrl);
                MyImmunizationsInfoViewFragment myImmunizationsInfoViewFragment = new MyImmunizationsInfoViewFragment();
                myImmunizationsInfoViewFragment.setArguments(args);
                // The info fragment replaces this one in the main container, and the transaction
                // is put on the back stack under that fragment's tag, so Back pops it and restores
                // this table.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.mainactivity_fragment, myImmunizationsInfoViewFragment, Utils.getTagForFragment(myImmunizationsInfoViewFragment))
                        .addToBackStack(Utils.getTagForFragment(myImmunizationsInfoViewFragment)).commit();
            }
        });
    }
}
