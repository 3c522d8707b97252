/*
 * Shows one appointment passed in the fragment arguments under the key "appointment" and offers
 * actions on it: directions, adding it to the calendar, dialing its phone number and starting a
 * new appointment. onCreateView runs init, which finds the views, binds the grantor header fields
 * and fetches the accounts manager before setData fills the screen. The header is then populated
 * and the click listeners are attached. setData leaves location, eventName and beginTime in fields
 * that the click handlers read later. An appointment whose start time has passed shows a
 * past-appointment note instead of the directions and calendar buttons.
 */
package com.ta.mhav.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.Appointment;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AppointmentDetailFragment extends BaseFragment {
    public TextView textViewProvider, textViewGarage, textViewDate, textViewContent, pastAppointmentText;
    ImageView imageViewCompose;
    RelativeLayout relativeLayoutProgress, relativeLayoutBack;
    Button buttonDirection, buttonCalendar,callButton;
    Calendar beginTime, endTime;
    /**
     * Start empty, so without an appointment argument the directions and calendar actions use
     * empty text.
     */
    String location="",eventName="";
    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_picture)
    ImageView grantorPicture;
    @BindView(R.id.accountfragment_grantor_initials)
    TextView grantorInitials;
    private AccountsManager accountsManager;
     private Unbinder unbinder;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_appointmentdetails, container, false);
        init(rootView);
        // Needs accountsManager and the bound grantor views, both set in init, so it must stay
        // after init.
        grantorHeaderPopulator.populateGrantorInfo(accountsManager, grantorName, grantorPicture, grantorInitials);
        clickFunctions();
        return rootView;
    }

    private void init(View rootView) {
        textViewGarage = (TextView) rootView.findViewById(R.id.appointmentmessagedetailsfragment_garage);
        textViewProvider = (TextView) rootView.findViewById(R.id.appointmentmessagedetailsfragment_provider);
        textViewDate = (TextView) rootView.findViewById(R.id.appointmentmessagedetailsfragment_date);
        textViewContent = (TextView) rootView.findViewById(R.id.appointmentmessagedetailsfragment_content);
        relativeLayoutProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
        relativeLayoutBack = (RelativeLayout) rootView.findViewById(R.id.appointmentmessagedetailsfragment_relative_back);
        buttonDirection = (Button) rootView.findViewById(R.id.appointmentmessagedetailsfragment_button_direction);
        buttonCalendar = (Button) rootView.findViewById(R.id.appointmentmessagedetailsfragment_button_add_to_calendar);
        callButton = (Button) rootView.findViewById(R.id.call_button);
        pastAppointmentText=(TextView)rootView.findViewById(R.id.appointment_past_text);
        imageViewCompose = (ImageView) rootView.findViewById(R.id.appointmentmessagedetailsfragment_image_compose);
        // Fills the @BindView grantor fields; the returned Unbinder is released in onDestroyView.
        unbinder=ButterKnife.bind(this, rootView);
        accountsManager = ObjectFactory.getInstance().getAccountsManager(getContext());
        // Runs last in init because it writes to the views found above.
        setData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound grantor fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    private void clickFunctions() {
        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard, then leaves this screen as a back press would.
                Utils.hideKeyboard(getActivity(), getView());
                getActivity().onBackPressed();
            }
        });
        buttonDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Amplitude.getInstance().logEvent("Appointment Directions");

                try {
                    // Opens turn-by-turn navigation to the stored location, limited to the Maps
                    // app by package; when no matching app exists, startActivity throws and the
                    // toast is shown instead.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + location);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "No application", Toast.LENGTH_SHORT).show();
                }
            }
        });
        imageViewCompose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewAppointmentFragment newAppointment = new NewAppointmentFragment();
                // Adds the new fragment over this one rather than replacing it, and records a
                // back-stack entry so back returns here.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.mainactivity_fragment, newAppointment,
                        Utils.getTagForFragment(newAppointment)).addToBackStack(Utils.getTagForFragment(newAppointment)).commit();
            }
        });

        buttonCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Amplitude.getInstance().logEvent("Appointment Calendar");


                // Uses the values setData stored; addEvent derives the end from the start time.
                addEvent(eventName, location, beginTime, endTime);

            }
        });
    }

    private void setData() {
        if (getArguments() != null) {
            // With no arguments or no appointment, every view keeps its layout content.
            Appointment appointment = (Appointment) getArguments().getSerializable("appointment");

            if (appointment != null) {
                textViewProvider.setText(appointment.getProvider());
                String date = Utils.dateFormate(appointment.getDate()+" "+appointment.getTime());

                textViewDate.setText(date);
                // A fixed city suffix is appended; the same string is displayed, sent to
                // navigation and set as the calendar event location.
                location=appointment.getLocation().trim()+" "+ "Nashville, TN";
                textViewContent.setText(location);
                String remarks=appointment.getGarage().trim();
                // Remarks replace the view text only when they are non-empty after trimming.
                if(!TextUtils.isEmpty(remarks))
                {
                    textViewGarage.setText(remarks);
                }
                eventName="Appointment with "+appointment.getProvider();

                // Date and time are joined with a comma so the string matches the parse pattern
                // below.
                String time=appointment.getDate()+","+appointment.getTime();
                beginTime = Calendar.getInstance();
                endTime=Calendar.getInstance();

                String mobilenumber;

                // Fall back to a default number when the appointment has none
                if("".equals(appointment.getPhone().trim()))
                    mobilenumber="555-555-0100";
                else
                    mobilenumber=appointment.getPhone();

                callButton.setText(mobilenumber);

                // Copies the number into a final local so the anonymous listener can capture it.
                String finalMobilenumber = mobilenumber;
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        startActivity(new Intent(Intent.ACTION_DIAL,
                                Uri.fromParts("tel", finalMobilenumber, null)));
                    }
                });

                // Uses a 12-hour clock with the server's English AM/PM marker, whatever the device
                // language, so "02:30 PM" parses as 14:30.
                java.text.SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy,hh:mm a", Locale.US);
                Logger.i(time);
                try {
                    // If parsing fails, the exception is only printed: beginTime keeps the current
                    // time set above, and the three views keep their layout visibility.
                    beginTime.setTime(sdf.parse(time));
                    // Compares against the current moment; a start before now counts as past, so
                    // the calendar and directions buttons are hidden.
                    if(beginTime.before(new GregorianCalendar())){
                        pastAppointmentText.setVisibility(View.VISIBLE);
                        buttonCalendar.setVisibility(View.GONE);
                        buttonDirection.setVisibility(View.GONE);
                    }else{
                        pastAppointmentText.setVisibility(View.GONE);
                        buttonCalendar.setVisibility(View.VISIBLE);
                        buttonDirection.setVisibility(View.VISIBLE);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        }


    }

    /**
     * Builds an insert intent prefilled with title, location and begin time, so the user confirms
     * the event in the calendar app.
     */
    public void addEvent(String eventName, String location, Calendar startTime, Calendar endTime) {

        // The event always lasts 30 minutes from the start time
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, eventName)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, startTime.getTimeInMillis() + 30 * 60 * 1000);

        // Starts the intent only when some app can handle it; otherwise the tap does nothing and
        // no ActivityNotFoundException is raised.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }

    }
}
