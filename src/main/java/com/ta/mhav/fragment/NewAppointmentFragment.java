/*
 * Collects an appointment request, made of a physician type from a spinner plus nine text fields,
 * validates it, and hands it to the shared AppointmentManager obtained through ObjectFactory. Send
 * first runs checkValidation for required fields and phone format, then checkSpecialValidation for
 * disallowed characters. Only when both pass does fetchAPI build an Appointment.AppointmentRequest
 * and start it. The manager's requesting state drives the progress overlay through notifyStatus,
 * and results come back as broadcasts caught by the receiver, which shows either a success dialog
 * or an error. A success dialog is held back while a PinCodeFragment is on screen; after the PIN
 * broadcast reports authentication, it is shown if the manager still flags an action as needed.
 */
package com.ta.mhav.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amplitude.api.Amplitude;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ta.mhav.R;
import com.ta.mhav.adapter.SpinnerAdapter;
import com.ta.mhav.managers.AppointmentManager;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.Appointment;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.CustomSpinner;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class NewAppointmentFragment extends BaseFragment {

    private TextView tvCancel, tvSend;

    /**
     * Form inputs. Describe, period, another provider, insurance company and insured name are
     * required, and phone must be ten digits. All nine are screened for special characters on
     * send.
     */
    private MaterialEditText etDescribe, etPeriod, etAnotherProvider, etInsuranceCompany,
            etInsuredName, etInsuredId, etGroupName, etGroupId, etPhone;

    /**
     * These are color resource ids, not color values; setColorFilter resolves them through
     * getResources().getColor before painting the spinner's underline view.
     */
    private int redColor = R.color.color_texttint_red;
    private int defaultColor = R.color.color_texttint_default;

    private CustomSpinner sPhysicianType;

    private SpinnerAdapter adapterProviders;
    /**
     * Spinner entries loaded from the PhysicanTypes array. isValid treats position 0 as no
     * selection, so the first entry acts as a prompt.
     */
    private ArrayList<String> physicianTypes;

    private View viewSpinner;

    private RelativeLayout rlProgress;

    /**
     * Handles two broadcasts. A finished appointment request goes to handleNewAppointment. For a
     * PIN entry that PinCodeFragment reports as authenticated, the loader is refreshed and
     * postSuccess is asked to show the pending success message, which it does only while the
     * manager's action-needed flag is set.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCAST_APPOINTMENT_REQUEST_COMPETE")) {
                handleNewAppointment(intent);
            }
            if (intent.getAction().equals("BROADCAST_PIN_ENTERED")) {
                if (PinCodeFragment.isAuthenticated(intent)) {
                    notifyStatus();
                    postSuccess(getString(R.string.appointment_requested));
                }
            }

        }
    };

    @Override
    public void onPause() {
        sPhysicianType.onDetachedFromWindow();
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded once per fragment instance, so onCreateView can rebuild the adapter from the same
        // list each time the view is recreated.
        physicianTypes = new ArrayList<String>(Arrays.asList(getActivity().getResources()
                .getStringArray(R.array.PhysicanTypes)));

        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_APPOINTMENT_REQUEST_COMPETE");
        filter.addAction("BROADCAST_PIN_ENTERED");
        // Both actions must be added to the filter, or the receiver never sees that broadcast.
        addBroadcastListener(receiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newappointment, container, false);
        init(rootView);
        setListeners();
        // Created after init, so sPhysicianType is already assigned. The adapter is rebuilt with
        // every new view but shares the physicianTypes list.
        adapterProviders = new SpinnerAdapter(getActivity(),
                R.layout.item_spinner, physicianTypes, getResources());
        sPhysicianType.setAdapter(adapterProviders);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag means a later PIN broadcast no longer makes postSuccess show a dialog
        // for this closed form.
        ObjectFactory.getInstance().getAppointmentManager(getActivity()).setActionNeeded(false);
        Utils.hideKeyboard(getActivity(), getView());
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the loader with the manager in case a request started or finished while the
        // fragment was paused.
        notifyStatus();
    }

    private void init(View rootView) {
        sPhysicianType = (CustomSpinner) rootView.findViewById(R.id.messagecompose_spinner_physicantypes);
        tvCancel = (TextView) rootView.findViewById(R.id.newappointment_cancel);
        tvSend = (TextView) rootView.findViewById(R.id.newappointment_send);
        etDescribe = (MaterialEditText) rootView.findViewById(R.id.newappointment_edittext_problem_describe);
        etPeriod = (MaterialEditText) rootView.findViewById(R.id.newappointment_edittext_problem_period);
        etAnotherProvider = (MaterialEditText) rootView.findViewById(R.id.newappointment_edittext_provider);
        etInsuranceCompany = (MaterialEditText) rootView.findViewById(R.id.newappointment_edittext_insurance_company);
        etInsuredName = (MaterialEditText) rootView.findViewById(R.id.newappointment_edittext_insuredname);
        etInsuredId = (MaterialEditText) rootView.findViewById(R.id.newappointment_edittext_insuredid);
        etGroupName = (MaterialEditText) rootView.findViewById(R.id.newappointment_edittext_groupname);
        etGroupId = (MaterialEditText) rootView.findViewById(R.id.newappointment_edittext_groupid);
        etPhone = (MaterialEditText) rootView.findViewById(R.id.newappointment_edittext_phone);
        rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
        viewSpinner = rootView.findViewById(R.id.messagecompose_view_spinner);
    }

    private void setListeners() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                getActivity().onBackPressed();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                // Because && short-circuits, checkSpecialValidation runs only after
                // checkValidation succeeds, so a special-character warning never replaces a
                // missing-field warning.
                if (checkValidation(true) && checkSpecialValidation(etDescribe,
                        etAnotherProvider, etInsuranceCompany, etInsuredName, etInsuredId, etGroupName,
                        etGroupId, etPhone, etPeriod)) {
                    fetchAPI();
                }
            }
        });

        sPhysicianType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The adapter is told the chosen position and redrawn so the list can mark it. A
                // real choice also resets the underline that checkValidation may have turned red;
                // choosing position 0 leaves the underline as it was.
                adapterProviders.selectedPosition(position);
                adapterProviders.notifyDataSetChanged();

                if (isValid(sPhysicianType)) {
                    setColorFilter(viewSpinner, defaultColor);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        addTextWatcher(etDescribe);
        addTextWatcher(etPeriod);
        addTextWatcher(etAnotherProvider);
        addTextWatcher(etInsuranceCompany);
        addTextWatcher(etInsuredName);

        // Phone has its own watcher because its rule is an exact length of ten rather than
        // non-empty. Any other length, such as nine digits, marks the field; the digits-only rule
        // is checked on send by isValid.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 10) {
                    etPhone.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Shows the dialog only while the activity is attached and the manager still has an action
     * pending. onDestroyView clears that flag, so a closed form gets no dialog.
     */
    private void postSuccess(String message) {
        Utils.hideKeyboard(getActivity(), getView());
        if (getActivity() != null) {
            if (ObjectFactory.getInstance().getAppointmentManager(getActivity()).isActionNeeded()) {
                showSuccessDialog(message);
            }
        }
    }

    /**
     * Gives live feedback for the five required text fields. Each change re-runs isValid on that
     * field and marks it when it is empty, for example after its last character is deleted.
     */
    private void addTextWatcher(final MaterialEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isValid(editText)) {
                    editText.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * @param isError if it's false only, put error message
     */
    private void setColor(MaterialEditText et, boolean isError) {
        if (et != null && !isError) {
            et.setError("");
        }
    }

    /**
     * Reads all form values trimmed, plus the physician type by spinner position. It then hands
     * the request to the manager and refreshes the loader, which stays visible while
     * isNewAppointmentRequesting is true.
     */
    private void fetchAPI() {

        String problem = etDescribe.getText().toString().trim();
        String duration = etPeriod.getText().toString().trim();
        String referringPhysician = etAnotherProvider.getText().toString().trim();
        String physicanTypes[] = getActivity().getResources().getStringArray(R.array.PhysicanTypes);
        int position = sPhysicianType.getSelectedItemPosition();
        // The type is taken from the resource array, not the adapter, so this indexing relies on
        // physicianTypes keeping the array's order. Position 0 never gets here because
        // checkValidation rejects it.
        String physicanType = physicanTypes[position];
        String insuranceCompany = etInsuranceCompany.getText().toString().trim();
        String insuredsName = etInsuredName.getText().toString().trim();
        String insuredsId = etInsuredId.getText().toString().trim();
        String groupName = etGroupName.getText().toString().trim();
        String groupId = etGroupId.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();

        Appointment.AppointmentRequest request = new Appointment.AppointmentRequest(problem, duration,
                referringPhysician, physicanType, insuranceCompany, insuredsName, insuredsId, groupName,
                groupId, phone);

        AppointmentManager appointmentManager = ObjectFactory.getInstance().getAppointmentManager(getActivity());
        appointmentManager.initiateNewAppointment(request);
        notifyStatus();
    }

    /**
     * Refreshes the loader first because the request has ended. On success it logs an Amplitude
     * event and shows the dialog; otherwise it shows the message carried by the broadcast, read
     * via AccountsManager.getMessageIfExist.
     */
    private void handleNewAppointment(Intent intent) {
        notifyStatus();
        if (AppointmentManager.isSuccessIfExist(intent)) {

            Amplitude.getInstance().logEvent("Appointment Request");

            showSuccessDialog(getString(R.string.appointment_requested));
        } else {
            String message = AccountsManager.getMessageIfExist(intent);
            Utils.errorMessage(getActivity(), message);
        }
    }

    /**
     * Skips the dialog while a PinCodeFragment is found by its tag. In that case the receiver's
     * PIN broadcast path shows it after authentication.
     */
    private void showSuccessDialog(String message) {
        PinCodeFragment fragment = (PinCodeFragment) getFragmentManager()
                .findFragmentByTag(Utils.getTagForFragment(new PinCodeFragment()));
        if (fragment != null) {
            Logger.w("Not showing success since user not active.");
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setTitleText("Success");
            pDialog.setCancelable(false);
            // The dialog is not cancelable, so only confirm closes it. Confirm leaves the form
            // with onBackPressed and reloads appointments, unless a PinCodeFragment has appeared
            // in the meantime; the dialog is dismissed in both cases.
            pDialog.setContentText(message)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            if (getActivity() != null) {
                                PinCodeFragment fragment = (PinCodeFragment) getFragmentManager()
                                        .findFragmentByTag(Utils.getTagForFragment(new PinCodeFragment()));
                                if (fragment == null) {
                                    Utils.hideKeyboard(getActivity(), getView());
                                    getActivity().onBackPressed();
                                    fetchAppointments();
                                }
                            }
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
            pDialog.show();
        }
    }

    private void fetchAppointments() {
        // The range bounds come from AppointmentManager.getDateWith called with 0 and 1.
        ObjectFactory.getInstance().getAppointmentManager(getActivity()).fetchAppointments(
                AppointmentManager.getDateWith(0), AppointmentManager.getDateWith(1));
    }

    /**
     * Decides validity by view id. The five required text fields must be non-empty after trimming,
     * the spinner must not be at position 0, and the phone must be exactly ten ASCII digits, so
     * "555-123-4567" fails while "5551234567" passes. Any other id, including insured id, group
     * name and group id, returns false, so those fields must not be passed here.
     */
    private boolean isValid(View view) {
        boolean isValid = true;

        switch (view.getId()) {
            case R.id.newappointment_edittext_problem_describe:
            case R.id.newappointment_edittext_problem_period:
            case R.id.newappointment_edittext_provider:
            case R.id.newappointment_edittext_insurance_company:
            case R.id.newappointment_edittext_insuredname:
                EditText editText = (EditText) view;
                if (editText.getText().toString().trim().length() <= 0) {
                    isValid = false;
                }
                break;

            case R.id.messagecompose_spinner_physicantypes:
                CustomSpinner spinner = (CustomSpinner) view;
                if (spinner.getSelectedItemPosition() == 0) {
                    isValid = false;
                }
                break;

            case R.id.newappointment_edittext_phone:
                EditText edittext = (EditText) view;
                String number = edittext.getText().toString().trim();
                if (number.length() != 10 || !Pattern.matches("[0-9]+", number)) {
                    isValid = false;
                }
                break;

            default:
                isValid = false;
                break;
        }
        return isValid;
    }

    /**
     * Checks every non-null field instead of stopping at the first bad one, so all offending
     * fields get marked. A single shared warning is shown if any field failed, and called with no
     * arguments it returns false.
     */
    private boolean checkSpecialValidation(MaterialEditText... views) {


        String message = "";
        boolean isSuccess = false;
        if (views.length != 0) {
            for (MaterialEditText editText : views) {
                if (editText != null) {
                    if (doesContainSpecialCharacters(editText.getText().toString())) {
                        message = "Please avoid special characters other than ! . , - '";
                        setColor(editText, false);
                    } else {
                        setColor(editText, true);
                    }
                }
            }
            if (!TextUtils.isEmpty(message)) {
                Utils.warningMessage(getActivity(), message);
            } else {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * True only for non-empty text that contains a character outside letters, digits, period,
     * space, comma, !, apostrophe, newline and hyphen. For example, "Dr. O'Neil, 3-4 days" passes
     * and "a@b" is flagged. Empty text is never flagged, which leaves emptiness to isValid.
     */
    private boolean doesContainSpecialCharacters(String text) {
        String regex = "[A-Za-z0-9. ,!'\n-]+";
        return !(TextUtils.isEmpty(text) || Pattern.matches(regex, text));
    }

    /**
     * Checks every field without stopping early, so all failures are marked at once. The message
     * keeps only the last failure: a bad phone plus an empty description warns "Invalid
     * Appointment Request". Passing false for isWarning suppresses the warning but still marks the
     * fields.
     */
    private boolean checkValidation(boolean isWarning) {
        boolean isValid = true;
        String message = "";

        if (!isValid(etPhone)) {
            message = "Invalid Phone number";
            isValid = false;
            setColor(etPhone, false);
        } else {
            setColor(etPhone, true);
        }

        if (!isValid(sPhysicianType)) {
            isValid = false;
            message = "Invalid Appointment Request";
            setColorFilter(viewSpinner, redColor);

        } else {
            setColorFilter(viewSpinner, defaultColor);
        }

        if (!isValid(etDescribe)) {
            message = "Invalid Appointment Request";
            isValid = false;
            setColor(etDescribe, false);
        } else {
            setColor(etDescribe, true);
        }
        if (!isValid(etPeriod)) {
            message = "Invalid Appointment Request";
            isValid = false;
            setColor(etPeriod, false);
        } else {
            setColor(etPeriod, true);
        }
        if (!isValid(etAnotherProvider)) {
            message = "Invalid Appointment Request";
            isValid = false;
            setColor(etAnotherProvider, false);
        } else {
            setColor(etAnotherProvider, true);
        }
        if (!isValid(etInsuranceCompany)) {
            message = "Invalid Appointment Request";
            isValid = false;
            setColor(etInsuranceCompany, false);
        } else {
            setColor(etInsuranceCompany, true);
        }
        if (!isValid(etInsuredName)) {
            message = "Invalid Appointment Request";
            isValid = false;
            setColor(etInsuredName, false);
        } else {
            setColor(etInsuredName, true);
        }
        if (isWarning) {
            if (!TextUtils.isEmpty(message)) {
                Utils.warningMessage(getActivity(), message);
            }
        }
        return isValid;
    }

    private void setColorFilter(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * The one place that ties the loader's visibility to the manager's requesting state. Callers
     * invoke it after any change that may have started or ended a request.
     */
    private void notifyStatus() {
        if (ObjectFactory.getInstance().getAppointmentManager(getActivity()).isNewAppointmentRequesting()) {
            rlProgress.setVisibility(View.VISIBLE);
        } else {
            rlProgress.setVisibility(View.GONE);
        }
    }
}
