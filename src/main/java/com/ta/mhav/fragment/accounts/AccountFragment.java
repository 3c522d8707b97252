/*
 * Shows and edits the personal details of the account in context, which is the signed-in person or
 * a grantor picked from a spinner, along with an avatar picture or initials. onCreateView starts
 * fetchPersonalInfo on the accounts manager, and the result comes back as a broadcast to the
 * receiver, which fills the grantor header, the grantor spinner and the form through setData. Edit
 * calls setEnabled(true); Save compares the fields with the stored PersonalInfo and the
 * text-watcher flags, validates them, and sends an update; the update broadcast triggers a refetch
 * and leaves edit mode. Picture changes are held in pictureAction and under a "temp" picture key,
 * and processPicture applies them once notifyStatus finds no work running and the form not
 * editable.
 */
package com.ta.mhav.fragment.accounts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.adapter.SpinnerAdapter;
import com.ta.mhav.fragment.PinCodeFragment;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.GrantorSpinnerAdapter;
import com.ta.mhav.managers.accounts.LoginInfo;
import com.ta.mhav.managers.accounts.pictures.NotAcccountPictureFoundException;
import com.ta.mhav.managers.accounts.pictures.PictureAction;
import com.ta.mhav.managers.accounts.pictures.PictureHandler;
import com.ta.mhav.model.Grantor;
import com.ta.mhav.model.PersonalInfo;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.CustomSpinner;
import com.ta.mhav.utils.EditTextDatePicker;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;
import com.ta.mhav.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This Fragment is used to show the Account Information tab.
 */

public class AccountFragment extends BaseFragment {

    /**
     * Used only by the error log in grantorItemSelected.
     */
    private static final String LOG_TAG = AccountFragment.class.getSimpleName();
    @BindView(R.id.accountfragment_account_add_photo)
    TextView tvAddPhoto;
    @BindView(R.id.accountfragment_account_initials)
    TextView accountInitials;
    @BindView(R.id.picture_remove)
    TextView tvPictureRemove;
    @BindView(R.id.accountfragment_picture_account)
    ImageView ivAccountAvatar;
    @BindView(R.id.grantors_spinner)
    Spinner grantorsSpinner;
    @BindView(R.id.accountfragment_grantor_name)
    TextView grantorName;
    @BindView(R.id.accountfragment_grantor_dob)
    TextView grantorDob;
    /**
     * Request code that both camera click handlers pass to startActivityForResult;
     * onActivityResult accepts only results carrying this code.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.noAccessMessage)
    TextView noAccessTV;
    @BindView(R.id.accountfragment_llayout_ssn)
    LinearLayout llSsn;
    @BindView(R.id.accountfragment_llayout_dob)
    LinearLayout llDob;
    @BindView(R.id.accountfragment_llayout_firstname)
    LinearLayout llFirstName;
    @BindView(R.id.accountfragment_llayout_middlename)
    LinearLayout llMiddleName;
    @BindView(R.id.accountfragment_llayout_lastname)
    LinearLayout llLastName;
    @BindView(R.id.accountfragment_edittext_ssn)
    EditText etSsn;
    @BindView(R.id.accountfragment_edittext_firstname)
    EditText etFirstName;
    @BindView(R.id.accountfragment_edittext_middlename)
    EditText etMiddleName;
    @BindView(R.id.accountfragment_edittext_lastname)
    EditText etLastName;
    @BindView(R.id.accountfragment_edittext_dob)
    EditTextDatePicker etDob;
    private CustomSpinner sState;
    private SpinnerAdapter adapterProviders;
    /**
     * Loaded from R.array.State in onCreate and given to the state SpinnerAdapter in setData.
     * updateAccountDetails and updateViewPersonalInfo index the same resource array by spinner
     * position, so the spinner items must keep the array's order.
     */
    private ArrayList<String> states = null;
    private EditText etEmail, etPhoneNumber, etStreetAddress, etStreetAddress2, etCity, etZip;
    private TextView tvEdit, tvSave, tvCancel;
    private RelativeLayout rlBack;

    /**
     * Pending picture change: SAVE after a capture, RESET after Remove, NONE otherwise.
     * processPicture consumes it and always sets it back to NONE.
     */
    private PictureAction pictureAction;
    private Bitmap accountAvatarBitMap;
    private RelativeLayout rlProgress;
    private AccountsManager accountManager;
    /**
     * Cropped camera capture, also stored under the mhpId + "temp" key until processPicture copies
     * it to the account's own key.
     */
    private Bitmap tempPictureBitmap;

    /**
     * Set by watcher on phone, street, city and zip, and by the field comparisons in Save. Cleared
     * by setData and after each Save that had edits.
     */
    private boolean isEdited = false;
    /**
     * Kept apart from isEdited so that a change to the e-mail alone still saves but skips the
     * "Request submitted" dialog, which needs isEdited.
     */
    private boolean isEmailEdited = false;

    private GrantorSpinnerAdapter spinnerAdapter;
    /**
     * Mirrors the last setEnabled argument. It gates the camera launch, the reload in onResume,
     * and whether notifyStatus applies a pending picture.
     */
    private boolean isEditable = false;
    /**
     * Starts true so that notifyStatus keeps the loader up until populateGrantors has run once;
     * nothing sets it back to true.
     */
    private boolean isPopulatingGrantors = true;

    /**
     * Context id read from the accounts manager in setData; it is the key under which the account
     * picture is loaded, saved and removed.
     */
    private String mhpId = null;
    private String initials = null;
    private Unbinder unbinder;

    /**
     * Only onTextChanged does any work. Any keystroke counts as an edit, even one that puts the
     * original text back.
     */
    private TextWatcher watcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isEdited = true;
        }
    };

    private TextWatcher emailWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isEmailEdited = true;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wrapped in an ArrayList because the SpinnerAdapter is given this list, not the
        // fixed-size Arrays.asList view.
        states = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.State)));
        // One receiver handles the fetch result, the update result and the PIN entry; it is
        // registered in onCreate, before any view exists.
        IntentFilter pinCodeFilter = new IntentFilter();
        pinCodeFilter.addAction(BroadcastEvent.PERSONAL_INFO_FETCH_COMPLETED.name());
        pinCodeFilter.addAction(BroadcastEvent.PERSONAL_INFO_UPDATE_COMPLETED.name());
        pinCodeFilter.addAction(PinCodeFragment.BROADCAST_PIN_ENTERED);
        addBroadcastListener(receiver, pinCodeFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must bind the views before setEnabled and setOnClickListeners touch them. The fetch
        // is started last and its result arrives later through the receiver.
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        init(view);
        setEnabled(false);
        setOnClickListeners();
        ObjectFactory.getInstance().getAccountsManager(getActivity()).fetchPersonalInfo();
        return view;
    }

    private void populateGrantorInfo(){
        // Fills the header with the selected grantor's full name and DOB; it is called again after
        // a switch and after fetched data is copied into the grantor.
        Grantor grantorInfoAssociatedWithAccount = accountManager.getLoginInfoDetails().getSelectedGrantor();
        // No grantor is selected while the grantor list is empty.
        if (grantorInfoAssociatedWithAccount != null) {
            grantorName.setText(grantorInfoAssociatedWithAccount.getFullNameIncludingMiddle());
            grantorDob.setText(grantorInfoAssociatedWithAccount.getDob());
        }
    }

    @Override
    public void onPause() {
        sState.onDetachedFromWindow();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Nulling the adapter makes setData build a new one and attach it to the state spinner of
        // the next inflated view.
        adapterProviders = null;
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the manager flag that postSuccess checks, so no success dialog is asked for once
        // this fragment is gone.
        ObjectFactory.getInstance().getAccountsManager(getActivity()).setActionNeeded(false);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While editing, the form is not reloaded on resume, so unsaved input survives leaving the
        // screen and coming back, for example to the camera.
        if (!isEditable){
            setData();
        }
        notifyStatus();
    }

    private void populateGrantors() {
        // The adapter gets the hint-first list from addHint and the current context id.
        spinnerAdapter = new GrantorSpinnerAdapter(getContext(), R.layout.grantor_spinner, addHint(), accountManager.getContextMhpid());
        spinnerAdapter.setDropDownViewResource(R.layout.grantor_spinner);
        grantorsSpinner.setAdapter(spinnerAdapter);
        isPopulatingGrantors = false;
        // The list holds every grantor plus the hint, so at least two grantors are needed for a
        // count above 2 if the adapter counts one row per item; with one grantor (count 2) the
        // spinner stays INVISIBLE and keeps its space.
        if (spinnerAdapter.getCount() > 2){
            grantorsSpinner.setVisibility(View.VISIBLE);
        }
        else{
            grantorsSpinner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a placeholder Grantor whose last name is the hint text and puts it first. Trace:
     * grantors [A, B] become [A, B, hint] and, after the reverse, [hint, B, A], so the real
     * grantors are also listed in reverse order.
     */
    private List<Grantor> addHint(){
        Grantor hint = new Grantor();
        hint.setLastName(getResources().getString(R.string.select_an_account_hint));
        // A copy, so the session's grantor list stays as fetched (a failed refetch keeps it).
        List<Grantor> grantors = new ArrayList<>(accountManager.getLoginInfoDetails().getGrantorList());
        grantors.add(hint);
        Collections.reverse(grantors);
        return grantors;
    }

    /**
     * Treats as the hint any grantor whose trimmed last name equals the trimmed hint text,
     * ignoring case.
     */
    private boolean hint(Grantor grantor) {
        return grantor.getLastName().trim().equalsIgnoreCase(getResources().getString(R.string.select_an_account_hint).trim());
    }

    /**
     * Resets every record fetch time and the appointment and message managers. The account switch
     * starts from it, and so does a login (LoginFragment.resetSession).
     */
    public static void resetAppPreferences(Context context){
        AppPreference appPreference = new AppPreference(context);
        appPreference.resetImmunizationsFetchTime();
        appPreference.resetCurrentAllergiesFetchTime();
        appPreference.resetCurrentMedicationsFetchTime();
        appPreference.resetCurrentProblemsFetchTime();
        appPreference.resetHistoricalAllergiesFetchTime();
        appPreference.resetHistoricalMedicationsFetchTime();
        appPreference.resetHistoricalProblemsFetchTime();
        appPreference.resetLabsFetchTime();
        appPreference.resetReportsFetchTime();
        appPreference.resetVisitSummariesFetchTime();
        appPreference.resetVitalsFetchTime();
        appPreference.resetGeneInformationFetchTime();
        appPreference.resetGrantorsListFetchTime();
        ObjectFactory.getInstance().getAppointmentManager(context).reset();
        ObjectFactory.getInstance().getPastAppointmentManager(context).reset();
        ObjectFactory.getInstance().getMessagesManager(context).reset();
    }


    private void init(View view) {
        // ButterKnife fills the @BindView fields here; grantorsSpinner is used at the end of this
        // method, so the bind has to come first.
        unbinder = ButterKnife.bind(this, view);
        etEmail = (EditText) view.findViewById(R.id.accountfragment_edittext_mail);
        etPhoneNumber = (EditText) view.findViewById(R.id.accountfragment_edittext_phone);
        etStreetAddress = (EditText) view.findViewById(R.id.accountfragment_edittext_streetaddress);
        etStreetAddress2 = (EditText) view.findViewById(R.id.accountfragment_edittext_streetaddress2);
        etCity = (EditText) view.findViewById(R.id.accountfragment_edittext_city);
        sState = (CustomSpinner) view.findViewById(R.id.accountfragment_spinner_state);
        etZip = (EditText) view.findViewById(R.id.accountfragment_edittext_zip);
        tvEdit = (TextView) view.findViewById(R.id.messagecompose_textview_edit);
        tvCancel = (TextView) view.findViewById(R.id.messagecompose_textview_cancel);
        tvSave = (TextView) view.findViewById(R.id.messagecompose_textview_save);
        rlBack = (RelativeLayout) view.findViewById(R.id.accountfragment_relative_back);
        rlProgress = (RelativeLayout) view.findViewById(R.id.loader);
        // Cached for populateGrantors, populateGrantorInfo, isValid and grantorItemSelected; other
        // methods ask ObjectFactory for the manager again.
        accountManager = ObjectFactory.getInstance().getAccountsManager(getActivity());
        pictureAction = PictureAction.NONE;
        // Hidden until populateGrantors decides between VISIBLE and INVISIBLE.
        grantorsSpinner.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code leaves the picture state unchanged.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The capture intent carries no output location, so the platform returns only a small
            // bitmap in the "data" extra. Saving it under the temp key leaves the current account
            // picture in place until the change is applied.
            tempPictureBitmap = PictureHandler.getCroppedBitmap((Bitmap) data.getExtras().get("data"));
            ObjectFactory.getInstance().getPictureHandler().savePicture(tempPictureBitmap, mhpId + "temp");
            ivAccountAvatar.setImageBitmap(tempPictureBitmap);
            ivAccountAvatar.setVisibility(View.VISIBLE);
            // Marks the capture for processPicture and swaps Add Photo for Remove.
            pictureAction = PictureAction.SAVE;
            tvPictureRemove.setVisibility(View.VISIBLE);
            tvAddPhoto.setVisibility(View.GONE);
        }
    }

    private void setOnClickListeners() {
        ivAccountAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only in edit mode on a device with a camera, and only if some
                // activity can handle the capture intent.
                if (isEditable && getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    }
                }
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before leaving so it does not stay on screen over the
                // previous screen.
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null)
                getActivity().onBackPressed();
            }
        });

        tvAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Amplitude.getInstance().logEvent("Account Picture");
                // Same gate as the avatar click, so Add Photo does nothing outside edit mode.
                if (isEditable && getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    }
                }
            }
        });

        tvPictureRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the views change here; the stored picture is removed later by
                // processPicture, so Cancel can still undo it.
                pictureAction = PictureAction.RESET;
                ivAccountAvatar.setVisibility(View.GONE);
                tvPictureRemove.setVisibility(View.GONE);
                tvAddPhoto.setVisibility(View.VISIBLE);
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Amplitude.getInstance().logEvent("Account Edit");
                PictureHandler pictureHandler = ObjectFactory.getInstance().getPictureHandler();
                // The picture check uses the mhpId cached by the last setData.
                if (pictureHandler.picureExists(mhpId)) {
                    tvPictureRemove.setVisibility(View.VISIBLE);
                    tvAddPhoto.setVisibility(View.GONE);
                } else {
                    tvPictureRemove.setVisibility(View.GONE);
                    tvAddPhoto.setVisibility(View.VISIBLE);
                    // Without a picture, the avatar and the initials are both hidden while
                    // editing, leaving only Add Photo.
                    accountInitials.setVisibility(View.GONE);
                    ivAccountAvatar.setVisibility(View.GONE);
                }
                // setEnabled(true) also shows Save and Cancel and hides Edit and Back.
                setEnabled(true);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());

                AccountsManager accountsManager = ObjectFactory.getInstance().getAccountsManager(getActivity());
                PersonalInfo myInfo = accountsManager.getLoginInfoDetails().getContextPersonalInfo();
                // No watcher sits on the state spinner, so a state change is found by comparing
                // the stored state with the selected item, and only when personal info has been
                // fetched.
                if (accountsManager.isPersonalInfoAvailable() && !myInfo.getState().trim().equals(sState.getSelectedItem())) {
                    isEdited = true;
                }
                // A non-patient context's name, SSN and DOB fields carry no watcher. Any difference
                // from the stored values, ignoring case, counts as an edit.
                if (!accountsManager.getLoginInfoDetails().isContextIsPatient()){
                    if (!StringUtils.matchIgnoreCase(etSsn.getText().toString(), myInfo.getSsn())){
                        isEdited = true;
                    }
                    if (!StringUtils.matchIgnoreCase(etFirstName.getText().toString(), myInfo.getFirstName())){
                        isEdited = true;
                    }
                    if (!StringUtils.matchIgnoreCase(etMiddleName.getText().toString(), myInfo.getMiddleName())){
                        isEdited = true;
                    }
                    if (!StringUtils.matchIgnoreCase(etLastName.getText().toString(), myInfo.getLastName())){
                        isEdited = true;
                    }
                    if (!StringUtils.matchIgnoreCase(etDob.getText().toString(), myInfo.getDob())){
                        isEdited = true;
                    }
                }
                // Three outcomes: text edits are validated and sent; with no text edits, a pending
                // picture is applied at once and edit mode ends; otherwise a toast reports that
                // nothing changed.
                if(isEdited || isEmailEdited) {
                    if (isValid()){
                        Amplitude.getInstance().logEvent("Account Save");
                        // Shown only when the login is not non-patient and isEdited is set; a
                        // change to the e-mail alone skips it.
                        if (!accountsManager.getLoginInfoDetails().isNonPatient() && isEdited){
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Request submitted")
                                    .setMessage("Your request to change your personal information has been submitted. The average time for each request to be validated is about 2 business days.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {}
                                    }).show();
                        }
                        // Edit mode stays on here. handleEditAccount turns it off once the update
                        // broadcast reports success, and a pending picture is applied later by
                        // notifyStatus.
                        updateAccountDetails();
                    }
                    // Both flags are cleared whether or not validation passed, so after a failed
                    // check only new typing or the field comparisons above mark the form as edited
                    // again.
                    isEdited = false;
                    isEmailEdited = false;
                } else {
                    // Picture-only save: processPicture writes or removes the file, and the avatar
                    // is refreshed from what is stored.
                    if (!pictureAction.equals(PictureAction.NONE)){
                        processPicture();
                        setUpPictureOrInitials(mhpId, initials);
                        setEnabled(false);
                        isEdited = false;
                        isEmailEdited = false;
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_updated_fields), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Amplitude.getInstance().logEvent("Account Cancel");
                // Drops the pending picture change and reloads the stored values before the fields
                // are locked.
                pictureAction = PictureAction.NONE;
                setData();
                setEnabled(false);
            }
        });
    }


    /**
     * SAVE copies the temp picture to the account's own key; if the temp picture is missing,
     * nothing is saved. RESET deletes the account picture. Either is applied once.
     */
    private void processPicture() {
        PictureHandler pictureHandler = ObjectFactory.getInstance().getPictureHandler();
        // SAVE reloads the capture from the temp key instead of using the in-memory bitmap, so it
        // works even if tempPictureBitmap has been cleared.
        if (!pictureAction.equals(PictureAction.NONE)) {
            if (pictureAction.equals(PictureAction.RESET)) {
                pictureHandler.removePicture(mhpId);
            } else if (pictureAction.equals(PictureAction.SAVE)) {
                try {
                    tempPictureBitmap = pictureHandler.loadPicture(mhpId + "temp");
                    pictureHandler.savePicture(tempPictureBitmap, mhpId);
                } catch (NotAcccountPictureFoundException e) {
                    tempPictureBitmap = null;
                }
            }
        }
        // Cleared on every path, so a second call with nothing pending only refreshes the avatar
        // from storage.
        tempPictureBitmap = null;
        pictureAction = PictureAction.NONE;
        setUpPictureOrInitials(mhpId, initials);
    }

    private void updateAccountDetails() {
        // Empty defaults; the SSN stays empty for a patient context and is not set on the request
        // in that case.
        String ssn = "";
        String firstName = "";
        String middleName = "";
        String dob = "";
        String lastName = "";
        AccountsManager accountsManager = ObjectFactory.getInstance().getAccountsManager(getActivity());
        LoginInfo loginInfo = accountsManager.getLoginInfoDetails();
        PersonalInfo grantorPersonalInfo = loginInfo.getContextPersonalInfo();
        // For a patient context the stored name and DOB are sent unchanged. The edit fields are
        // used only for a non-patient context, and only it sends an SSN.
        if (loginInfo.isContextIsPatient()){
            middleName = grantorPersonalInfo.getMiddleName();
            lastName = grantorPersonalInfo.getLastName();
            firstName = grantorPersonalInfo.getFirstName();
            dob = grantorPersonalInfo.getDob();
        }
        else{
            ssn = etSsn.getText().toString().trim();
            middleName = etMiddleName.getText().toString().trim();
            lastName = etLastName.getText().toString().trim();
            firstName = etFirstName.getText().toString().trim();
            dob = etDob.getText().toString().trim();
        }
        String zip = etZip.getText().toString().trim();
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        String mailId = etEmail.getText().toString().trim();
        String streetAddress1 = etStreetAddress.getText().toString().trim();
        String streetAddress2 = etStreetAddress2.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        // The state is taken by spinner position from the same resource array the adapter was
        // built from; position 3, for example, sends the array's fourth entry.
        String[] allStates = getActivity().getResources().getStringArray(R.array.State);
        int position = sState.getSelectedItemPosition();
        String selectedState = allStates[position];

        // A fresh PersonalInfo holds every value from the form, so the update carries the full
        // record and not just the fields that changed.
        PersonalInfo personalInfo = new PersonalInfo();
        personalInfo.setMiddleName(middleName);
        personalInfo.setZip(zip);
        personalInfo.setLastName(lastName);
        personalInfo.setPhoneNumber(phoneNumber);
        personalInfo.setEmail(mailId);
        personalInfo.setStreetAddress1(streetAddress1);
        personalInfo.setStreetAddress2(streetAddress2);
        personalInfo.setDob(dob);
        personalInfo.setFirstName(firstName);
        personalInfo.setCity(city);
        personalInfo.setState(selectedState);
        if (!accountsManager.getLoginInfoDetails().isContextIsPatient()) {
            personalInfo.setSsn(ssn);
        }
        // Completion arrives as PERSONAL_INFO_UPDATE_COMPLETED, handled by handleEditRefresh.
        accountsManager.initiatePersonalInfoUpdate(personalInfo);
        // Shows the loader while the manager reports the update as running.
        notifyStatus();
    }

    /**
     * Can only hide Edit; setData makes it visible first and then calls this to apply the
     * grantor's edit permission.
     */
    private void hideOrShowEditPersonalInfoBtn() {
        AccountsManager accountsManager = ObjectFactory.getInstance().getAccountsManager(getActivity());
        if (!accountsManager.getLoginInfoDetails().selectedGrantorAccessToEditPersonalInfo()) {
            tvEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Each action is checked on its own, so an intent is handled by whichever branch its action
     * matches.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastEvent.PERSONAL_INFO_FETCH_COMPLETED.name())) {
                // The loader is hidden after handleAccount, which runs notifyStatus first, so it
                // ends hidden after a fetch result whatever notifyStatus chose.
                rlProgress.setVisibility(View.VISIBLE);
                handleAccount(intent);
                rlProgress.setVisibility(View.GONE);
            }
            if (intent.getAction().equals(BroadcastEvent.PERSONAL_INFO_UPDATE_COMPLETED.name())){
                handleEditRefresh(intent);
            }
            if (intent.getAction().equals(PinCodeFragment.BROADCAST_PIN_ENTERED)){
                // Only a successful PIN check refreshes the status and may show the "Update"
                // success dialog.
                if(PinCodeFragment.isAuthenticated(intent)) {
                    notifyStatus();
                    postSuccess("Update");
                }
            }

        }
    };

    /**
     * The grantor header and spinner are rebuilt even when the fetch failed; the form is reloaded
     * only on success, otherwise the manager's message is shown.
     */
    private void handleAccount(Intent intent) {
        populateGrantorInfo();
        // populateGrantors also clears isPopulatingGrantors, so notifyStatus may hide the loader
        // from here on.
        populateGrantors();
        hideOrShowEditPersonalInfoBtn();
        if (AccountsManager.isSuccessIfExist(intent)) {
            setData();
        } else {
            String message = AccountsManager.getMessageIfExist(intent);
            Utils.errorMessage(getActivity(), message);
        }
        notifyStatus();
    }

    /**
     * The refetch is started before the result is handled; setData in handleEditAccount shows what
     * is stored now, and the fresh data arrives later with FETCH_COMPLETED.
     */
    private void handleEditRefresh(Intent intent){
        rlProgress.setVisibility(View.VISIBLE);
        ObjectFactory.getInstance().getAccountsManager(getActivity()).fetchPersonalInfo();
        handleEditAccount(intent);
    }

    private void handleEditAccount(Intent intent) {
        if (AccountsManager.isSuccessIfExist(intent)) {
            // The activity check skips the view work when the fragment is no longer attached.
            if (getActivity() != null) {
                Utils.hideKeyboard(getActivity(), getView());
                setData();
                setEnabled(false);
            }
        } else {
            String message = AccountsManager.getMessageIfExist(intent);
            Utils.errorMessage(getActivity(), message);
        }
        notifyStatus();
    }

    /**
     * Runs on every spinner selection, including the initial one after setAdapter; selecting the
     * hint row does nothing.
     */
    @OnItemSelected(R.id.grantors_spinner)
    public void grantorItemSelected(Spinner spinner, int position){
        try{
            Grantor grantor = ((Grantor)spinner.getSelectedItem());
            if (!hint(grantor)) {
                Amplitude.getInstance().logEvent("Account Switch");
                // Record fetch times and the appointment and message managers are reset before the
                // context changes.
                resetAppPreferences(getContext());
                rlProgress.setVisibility(View.VISIBLE);
                // The context id is set on the manager before fetchPersonalInfo starts, and on the
                // login info right after, along with whether the grantor is a patient.
                accountManager.setContextMhpid(grantor.getMhpid()); //setting grantor
                ObjectFactory.getInstance().getAccountsManager(getActivity()).fetchPersonalInfo();
                accountManager.getLoginInfoDetails().setContextMhpid(grantor.getMhpid());
                accountManager.getLoginInfoDetails().setContextIsPatient(grantor.getIsPatient());
                // The avatar and header switch to the new grantor at once, without waiting for the
                // fetch to return.
                setUpPictureOrInitials(grantor.getMhpid(), grantor.getInitials());
                populateGrantorInfo();
                setData();
                setEnabled(false);
            }
        }catch (Exception e){
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    private void setData() {
        //Delete existing text watchers
        Utils.removeTextWatchers(watcher, etPhoneNumber, etStreetAddress, etStreetAddress2, etCity, etZip);
        Utils.removeTextWatchers(emailWatcher, etEmail);
        // The adapter is built once per view; onDestroyView nulls it.
        if (adapterProviders == null) {
            adapterProviders = new SpinnerAdapter(getActivity(), R.layout.item_spinner, states, getResources());
            sState.setAdapter(adapterProviders);
        }

        AccountsManager accountsManager = ObjectFactory.getInstance().getAccountsManager(getActivity());
        // Without view permission for the selected grantor, the form and Edit are hidden and the
        // no-access message is shown.
        if (accountsManager.getLoginInfoDetails().selectedGrantorAccessToViewPersonalInfo()){
            scrollView.setVisibility(View.VISIBLE);
            noAccessTV.setVisibility(View.GONE);
            // Edit is shown first and then hidden again if the grantor lacks edit permission.
            tvEdit.setVisibility(View.VISIBLE);
            hideOrShowEditPersonalInfoBtn();
            if(accountsManager.isPersonalInfoAvailable()) {
                PersonalInfo personalInfo = ObjectFactory.getInstance().getAccountsManager(getActivity()).getLoginInfoDetails().getContextPersonalInfo();
                updateViewPersonalInfo(accountsManager, personalInfo);
                updateSelectedGrantorInfo(accountsManager, personalInfo);
            }
        }
        else {
            scrollView.setVisibility(View.GONE);
            noAccessTV.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
        }
        // mhpId and initials are refreshed on every load so that picture actions use the current
        // context.
        mhpId = accountsManager.getContextMhpid();
        // Initials come from the selected grantor when the manager has grantors, otherwise from
        // the signed-in person's own info.
        if (!ListPlus.isEmpty(accountsManager.getGrantors())) {
            initials = accountsManager.getLoginInfoDetails().getSelectedGrantor().getInitials();
        }
        else{
            initials =  accountsManager.getLoginInfoDetails().getSelfPersonalInfo().getInitials();
        }
        setUpPictureOrInitials(mhpId, initials);
        Utils.addTextWatchers(watcher, etPhoneNumber, etStreetAddress, etStreetAddress2, etCity, etZip);
        Utils.addTextWatchers(emailWatcher, etEmail);

        // The listener is replaced on every call; it only moves the adapter's highlighted row.
        sState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                adapterProviders.selectedPosition(position);
                adapterProviders.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        isEdited = false;
        isEmailEdited = false;
    }

    /**
     * Copies the fetched name and DOB into the selected grantor object in memory, then redraws the
     * header from it.
     */
    private void updateSelectedGrantorInfo(AccountsManager accountsManager, PersonalInfo personalInfo) {
        Grantor selectedGrantor = accountsManager.getLoginInfoDetails().getSelectedGrantor();
        if (selectedGrantor != null) {
            selectedGrantor.setFirstName(personalInfo.getFirstName());
            selectedGrantor.setMiddleName(personalInfo.getMiddleName());
            selectedGrantor.setLastName(personalInfo.getLastName());
            selectedGrantor.setDob(personalInfo.getDob());
            populateGrantorInfo();
        }
    }

    private void updateViewPersonalInfo(AccountsManager accountsManager, PersonalInfo personalInfo) {
        etEmail.setText(personalInfo.getEmail());
        etPhoneNumber.setText(personalInfo.getPhoneNumber());
        etStreetAddress.setText(personalInfo.getStreetAddress1());
        etStreetAddress2.setText(personalInfo.getStreetAddress2());
        etCity.setText(personalInfo.getCity());
        etZip.setText(personalInfo.getZip());
        // A patient context hides the SSN, DOB and name rows; their fields are still filled, which
        // is what the non-patient comparisons in Save read.
        boolean contextIsPatient = accountsManager.getLoginInfoDetails().isContextIsPatient();
        llSsn.setVisibility(contextIsPatient ? View.GONE : View.VISIBLE);
        llDob.setVisibility(contextIsPatient ? View.GONE : View.VISIBLE);
        llFirstName.setVisibility(contextIsPatient ? View.GONE : View.VISIBLE);
        llMiddleName.setVisibility(contextIsPatient ? View.GONE : View.VISIBLE);
        llLastName.setVisibility(contextIsPatient ? View.GONE : View.VISIBLE);
        etFirstName.setText(personalInfo.getFirstName());
        etMiddleName.setText(personalInfo.getMiddleName());
        etLastName.setText(personalInfo.getLastName());
        etDob.setText(personalInfo.getDob());
        etSsn.setText(personalInfo.getSsn());
        String[] allStates = getActivity().getResources().getStringArray(R.array.State);
        // Selects the entry equal to the trimmed stored state; with no match the spinner keeps its
        // current selection.
        for (int i = 0; i < allStates.length; i++) {
            if (personalInfo.getState().trim().equals(allStates[i])) {
                sState.setSelection(i);
            }
        }
    }

    /**
     * loadPicture throws when no picture is stored under the id; in that case, or if it returns
     * null, the initials are shown instead of the image.
     */
    private void setUpPictureOrInitials(String mhpId, String initials) {
        boolean isPictureAvailable;
        try{
            accountAvatarBitMap = ObjectFactory.getInstance().getPictureHandler().loadPicture(mhpId);
            isPictureAvailable = true;
        }catch(NotAcccountPictureFoundException nexp){
            isPictureAvailable = false;
            accountAvatarBitMap = null;
        }
        if(isPictureAvailable && accountAvatarBitMap!=null) {
            ivAccountAvatar.setVisibility(View.VISIBLE);
            accountInitials.setVisibility(View.GONE);
            ivAccountAvatar.setImageBitmap(accountAvatarBitMap);
        } else {
            ivAccountAvatar.setVisibility(View.GONE);
            accountInitials.setVisibility(View.VISIBLE);
            accountInitials.setText(initials);
        }
    }

    /**
     * isEditable is updated along with the fields. Leaving edit mode also hides both photo
     * controls and clears the manager's action-needed flag.
     */
    private void setEnabled(boolean isEnabled) {
        isEditable = isEnabled;
        etEmail.setEnabled(isEnabled);
        etPhoneNumber.setEnabled(isEnabled);
        etStreetAddress.setEnabled(isEnabled);
        etStreetAddress2.setEnabled(isEnabled);
        etCity.setEnabled(isEnabled);
        etSsn.setEnabled(isEnabled);
        etFirstName.setEnabled(isEnabled);
        etMiddleName.setEnabled(isEnabled);
        etLastName.setEnabled(isEnabled);
        etDob.setEnabled(isEnabled);
        sState.setEnabled(isEnabled);
        etZip.setEnabled(isEnabled);
        // INVISIBLE rather than GONE keeps the header layout fixed when switching modes.
        tvSave.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        tvCancel.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        rlBack.setVisibility(isEnabled ? View.INVISIBLE : View.VISIBLE);
        tvEdit.setVisibility(isEnabled ? View.INVISIBLE : View.VISIBLE);
        if (!isEnabled){
            tvAddPhoto.setVisibility(View.GONE);
            tvPictureRemove.setVisibility(View.GONE);
            ObjectFactory.getInstance().getAccountsManager(getActivity()).setActionNeeded(false);
        }
    }

    private boolean isValid() {
        boolean isValid = false;
        // The rules depend on the context: a patient context checks only contact fields, a
        // non-patient one also checks SSN and name.
        if(accountManager.getLoginInfoDetails().isContextIsPatient()){
            isValid = isValidForPatient();
        }
        else{
            isValid = isValidForNonPatient();
        }
        return isValid;
    }

    /**
     * Two stages: all missing mandatory fields are listed first, and formats are checked only when
     * none are missing. Zip must be five digits, optionally with a dash and four more: "12345" and
     * "12345-6789" pass, "1234" and "12345-678" fail.
     */
    private boolean isValidForPatient(){
        boolean isValid = false;
        String message = "";
        message += etEmail.getText().toString().trim().equals("") ? "E-mail Address\n" : "";
        message += etPhoneNumber.getText().toString().trim().equals("") ? "Phone Number\n" : "";
        message += etStreetAddress.getText().toString().trim().equals("") ? "Street Address\n" : "";
        message += etCity.getText().toString().trim().equals("") ? "City\n" : "";
        message += etZip.getText().toString().trim().equals("") ? "Zip \n" : "";
        if (!StringUtils.isEmpty(message)) {
            message = "Validation Error, missing mandatory fields:\n\n" + message;
            Utils.errorMessage(getActivity(), message);
        } else {

            String zipPattern = "(\\d{5})(-(\\d{4}))?";
            String emailPattern = "^$|^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

            String invalid = "";
            invalid += !etZip.getText().toString().matches(zipPattern) ? "Zip\n" : "";
            invalid += !etEmail.getText().toString().matches(emailPattern) ? "E-mail Address\n" : "";
            if (!StringUtils.isEmpty(invalid)) {
                invalid = "Validation Error,invalid format fields:\n\n" + invalid;
                Utils.errorMessage(getActivity(), invalid);
            } else{
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Same two stages as the patient check, adding SSN, first name and last name as required;
     * middle name and DOB are optional.
     */
    private boolean isValidForNonPatient(){
        boolean isValid = false;
        String message = "";
        message += etEmail.getText().toString().trim().equals("") ? "E-mail Address\n" : "";
        message += etPhoneNumber.getText().toString().trim().equals("") ? "Phone Number\n" : "";
        message += etStreetAddress.getText().toString().trim().equals("") ? "Street Address\n" : "";
        message += etCity.getText().toString().trim().equals("") ? "City\n" : "";
        message += etZip.getText().toString().trim().equals("") ? "Zip \n" : "";
        message += StringUtils.isEmpty(etSsn.getText().toString()) ? "Last 4 of SSN\n" : "";
        message += StringUtils.isEmpty(etFirstName.getText().toString()) ? "First Name\n" : "";
        message += StringUtils.isEmpty(etLastName.getText().toString()) ? "Last Name\n" : "";
        if (!StringUtils.isEmpty(message)) {
            message = "Validation Error, missing mandatory fields:\n\n" + message;
            Utils.errorMessage(getActivity(), message);
        } else {

            String zipPattern = "(\\d{5})(-(\\d{4}))?";
            String emailPattern = "^$|^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
            // matches needs the whole field to be exactly four digits: "0123" passes, "123" and
            // "12345" fail.
            String ssnPattern = "(\\d{4})";

            String invalid = "";
            invalid += !etZip.getText().toString().matches(zipPattern) ? "Zip\n" : "";
            invalid += !etEmail.getText().toString().matches(emailPattern) ? "E-mail Address\n" : "";
            invalid += !etSsn.getText().toString().matches(ssnPattern) ? "Last 4 of SSN\n" : "";
            if (!StringUtils.isEmpty(invalid)) {
                invalid = "Validation Error,invalid format fields:\n\n" + invalid;
                Utils.errorMessage(getActivity(), invalid);
            } else{
                isValid = true;
            }
        }
        return isValid;
    }


    private void notifyStatus(){
        AccountsManager manager = ObjectFactory.getInstance().getAccountsManager(getActivity());
        // The loader stays while any fetch or update runs or the grantors are not yet filled.
        // After that, a picture action still pending once Save has left edit mode is applied.
        if (manager.isFetchingPersonalInfo() || manager.isFetchingPersonalInfoUpdate() || isPopulatingGrantors){
            rlProgress.setVisibility(View.VISIBLE);
        }
        else{
            rlProgress.setVisibility(View.GONE);
            if (!isEditable) {
                // With nothing pending, processPicture only refreshes the avatar or initials from
                // storage.
                processPicture();
            }
        }
    }

    /**
     * The dialog appears only while the manager's action-needed flag is set; setEnabled(false) and
     * onDestroy clear it.
     */
    private void postSuccess(String message){
        if (getActivity() != null && ObjectFactory.getInstance().getAccountsManager(getActivity()).isActionNeeded()){
            showSuccessDialog(message);
        }
    }

    private void showSuccessDialog(String message) {
        // If a PIN screen is still in the fragment manager under its tag, the dialog is skipped.
        PinCodeFragment pinCodeFragment = (PinCodeFragment)getFragmentManager().findFragmentByTag(Utils.getTagForFragment(new PinCodeFragment()));
        if (pinCodeFragment != null) {
            Logger.w("Not showing success since user not active.");
            return;
        }
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(),
                SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("Success");
        // Not cancelable, so only the confirm button closes it; confirming reloads the data and
        // leaves edit mode.
        pDialog.setCancelable(false);
        pDialog.setContentText(message).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (getActivity() != null) {
                    Utils.hideKeyboard(getActivity(), getView());
                    setData();
                    setEnabled(false);
                }
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        pDialog.show();
    }


}
