/*
 * Collects a person's initial registration details, checks them on Next, then asks the server
 * whether they match an existing record and sends the user to the next step based on the returned
 * status. onNext runs a PersonalInfoInputValidator. If it reports errors, a dialog lists them.
 * Otherwise the entries are saved to AppPreference and ProcessPersonalRegistrationInfo starts a
 * ProcessData request, whose onPostExecute picks the next screen or dialog. The form binding and a
 * reusable AlertDialog binding both show the one RegistrationPersonalInfo loaded from preferences
 * in onCreateView. Injection in onCreate must come before onCreateView, which uses restClient and
 * appPref, and the view bindings made there are released in onDestroyView.
 */
package com.ta.mhav.fragment.registration;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ta.mhav.R;
import com.ta.mhav.databinding.FragmentRegistrationLinkRecordBinding;
import com.ta.mhav.databinding.RegistrationCustomDialogBinding;
import com.ta.mhav.fragment.LoginFragment;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.registration.PersonalInfoManager;
import com.ta.mhav.model.registration.RegistrationCheckResponse;
import com.ta.mhav.model.registration.RegistrationPersonalInfo;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Utils;

import javax.inject.Inject;

import org.parceler.apache.commons.lang.StringUtils;

public class RegistrationLinkRecordFragment extends BaseFragment {

    private Unbinder unbinder;

    private FragmentRegistrationLinkRecordBinding binding;
    /**
     * Binding for the popup shown on an UNKNOWN result; it is inflated in onCreateView and hosted
     * by alertD, so both are rebuilt whenever the view is recreated.
     */
    private RegistrationCustomDialogBinding dialogBinding;
    /**
     * Created once per onCreateView with dialogBinding's root as its content; the UNKNOWN branch
     * reuses it and sets new button listeners each time.
     */
    AlertDialog alertD;


    /**
     * Represents the progress bar
     */
    @BindView(R.id.loader)
    RelativeLayout rlProgress;

    /**
     * Represents the running {@link ProcessPersonalRegistrationInfo.ProcessData} task
     */
    private ProcessPersonalRegistrationInfo.ProcessData processData;

    /**
     * Represents the web service API used for linking the patient record
     */
    private RestClient.WebServiceApi webServiceApi;
    @Inject
    RestClient restClient;
    @Inject
    AppPreference appPref;
    /**
     * Holds the entered details; onCreateView replaces it with the value from
     * appPref.getInitialRegistrationInfo(), and the same object is given to both bindings, the
     * validator and the request.
     */
    private RegistrationPersonalInfo registrationPersonalInfo;

    /**
     * {@link PersonalInfoInputValidator} represents the validation of personal info input
     */
    private PersonalInfoInputValidator inputValidator;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears rlProgress and detaches the click listeners; the retained fragment outlives its
        // views, which is why the result handler checks rlProgress for null.
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills restClient and appPref; onCreateView dereferences both, so this must run first.
        super.getApplicationComponent().inject(this);
        // Keeps this instance across configuration changes, so fields such as processData survive
        // while onCreateView runs again for the new view.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_registration_link_record,
                container, false);
        // Not attached to container, because it becomes the content of alertD rather than part of
        // this screen's layout.
        dialogBinding = DataBindingUtil.inflate(inflater, R.layout.registration_custom_dialog, container, false);
        View rootView = binding.getRoot();
        // Sets rlProgress and wires the back and next controls to onCancel and onNext on the new
        // root view.
        unbinder = ButterKnife.bind(this, rootView);
        initRegistrationPersonalInfo();
        // Clears any stored non-patient details before a new attempt.
        appPref.setNonPatientPersonalInfo(null);
        webServiceApi = restClient.getApiService();
        PersistentStore.setWebServiceApi(webServiceApi);
        // Reloads the entries onNext saved, so a recreated view shows the last values instead of
        // the empty object made by initRegistrationPersonalInfo.
        registrationPersonalInfo = appPref.getInitialRegistrationInfo();
        binding.setRegistrationInfo(registrationPersonalInfo);

        // The dialog shows the same object as the form, so it reflects the entries that were
        // checked.
        dialogBinding.setRegistrationInfo(registrationPersonalInfo);
        alertD = new AlertDialog.Builder(getContext()).create();
        alertD.setView(dialogBinding.getRoot());
        return rootView;

    }

    /**
     * Initializes the {@link RegistrationPersonalInfo} instance.
     */
    protected void initRegistrationPersonalInfo() {
        registrationPersonalInfo = new RegistrationPersonalInfo();
    }

    /**
     * When user cancels the registration process
     *
     * @param view
     */
    @OnClick(R.id.relative_back)
    public void onCancel(View view) {
        appPref.setUserAgreementRead(true);
        LoginFragment loginFragment = new LoginFragment();
        // Replaces this screen in the login container and records the change on the back stack, so
        // Back returns here.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.loginactivity_framelayout, loginFragment, Utils.getTagForFragment(loginFragment))
                .addToBackStack(Utils.getTagForFragment(loginFragment)).commit();
    }

    /**
     * When user clicks next
     *
     * @param view
     */
    @OnClick({R.id.next, R.id.nextIV})
    public void onNext(View view) {
        // Shows the loader at once; the error branch hides it again, and otherwise the request's
        // result handler either hides it or passes it on.
        rlProgress.setVisibility(View.VISIBLE);

        // A new validator on each click checks the values as they are now.
        inputValidator = new PersonalInfoInputValidator(registrationPersonalInfo);

        // isNotEmpty treats null and an empty string alike, so only non-empty error text rejects
        // the input.
        if (StringUtils.isNotEmpty(inputValidator.getValidationErrors())) {
            rlProgress.setVisibility(View.GONE);
            String title = getResources().getString(R.string.title_registration_invalid_update);
            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity());
            pDialog.setTitleText(title)
                    .setCancelable(false);
            pDialog.setContentText(getResources().getString(R.string.registration_required_fields) + "\n" + inputValidator.getValidationErrors())
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The fragment may be detached by the time the user confirms, so the
                            // keyboard is hidden only while an activity exists.
                            if (getActivity() != null) {
                                Utils.hideKeyboard(getActivity(), getView());
                            }
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
            pDialog.show();
        } else {

            // Saved before the request so that a recreated view reloads these entries in
            // onCreateView.
            appPref.setInitialRegistrationInfo(registrationPersonalInfo);
            // Link patient record
            final ProcessPersonalRegistrationInfo processEnteredPersonalInfo =
                    new ProcessPersonalRegistrationInfo(
                            this, getContext(), webServiceApi, alertD);
            // The outcome is handled in ProcessData.onPostExecute.
            processEnteredPersonalInfo.execute(registrationPersonalInfo);
        }
    }

    /**
     * Represents the class to process patient record linking.
     */
    public class ProcessPersonalRegistrationInfo extends PersonalInfoManager {

        /**
         * Kept only to be passed on to ProcessData; the superclass receives the context and API
         * through its own constructor.
         */
        private Context context;
        private Fragment registrationLinkRecordFragment;
        private RestClient.WebServiceApi webServiceApi;
        private AlertDialog alertD;

        /**
         * Constructor
         *
         * @param context
         * @param webServiceApi
         */
        public ProcessPersonalRegistrationInfo(
                final Fragment registrationLinkRecordFragment,
                final Context context, final RestClient.WebServiceApi webServiceApi, final AlertDialog alertD) {
            // The superclass gets the outer fragment's current registrationPersonalInfo, the same
            // object onNext then passes to execute.
            super(context, RegistrationLinkRecordFragment.this.registrationPersonalInfo, webServiceApi);
            this.registrationLinkRecordFragment = registrationLinkRecordFragment;
            this.context = context;
            this.webServiceApi = webServiceApi;
            this.alertD = alertD;
        }

        /**
         * Executes the process of linking patient records.
         */
        public void execute(RegistrationPersonalInfo registrationCheckInfo) {
            // Stores the task in the outer fragment's processData field, replacing any earlier
            // one; the activity is read from the outer fragment at this moment.
            processData = new ProcessData(registrationLinkRecordFragment, context, webServiceApi, getActivity(), alertD);
            processData.execute(registrationCheckInfo);
        }

        /**
         * Represents the class process linking patient record and getting the details
         */
        public class ProcessData extends DownloadPersonalInfo {
            private FragmentActivity activity;
            private Context context;
            private Fragment registrationLinkRecordFragment;
            private RestClient.WebServiceApi webServiceApi;
            private AlertDialog alertD;

            /**
             * Constructor
             *
             * @param context
             * @param webServiceApi
             * @param activity
             */
            public ProcessData(
                    final Fragment registrationLinkRecordFragment,
                    final Context context, final RestClient.WebServiceApi webServiceApi,
                    final FragmentActivity activity, final AlertDialog alertD) {
                // Only stores the arguments; the superclass is built through its no-argument
                // constructor.
                this.registrationLinkRecordFragment = registrationLinkRecordFragment;
                this.context = context;
                this.webServiceApi = webServiceApi;
                this.activity = activity;
                this.alertD = alertD;
            }

            /**
             * Opens the dialog with an error title and error message
             *
             * @param errorTitle
             * @param errorMessage
             */
            private void openErrorDialog(String errorTitle, String errorMessage) {
                // Uses the outer fragment's activity at the time the result arrives, not the
                // stored one.
                SweetAlertDialog pDialog = new SweetAlertDialog(RegistrationLinkRecordFragment.this.getActivity());
                pDialog.setTitleText(errorTitle)
                        .setCancelable(false);
                pDialog.setContentText(errorMessage)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The user may confirm after leaving the screen, so the keyboard
                                // is hidden only while an activity is attached.
                                if (RegistrationLinkRecordFragment.this.getActivity() != null) {
                                    Utils.hideKeyboard(RegistrationLinkRecordFragment.this.getActivity(),
                                            RegistrationLinkRecordFragment.this.getView());
                                }
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                pDialog.show();
            }

            /**
             * Handles the registration check result and continues the matching workflow
             *
             * @param registrationCheckResponse
             */
            @Override
            protected void onPostExecute(RegistrationCheckResponse registrationCheckResponse) {
                super.onPostExecute(registrationCheckResponse);
                // Nothing to show once the user has left this screen.
                if (!isAdded()) return;
                // A failed request (null response) gets the help dialog. Status names are matched
                // ignoring case and surrounding spaces, so " patient " selects PATIENT; any other
                // text falls through to the help dialog.
                String registrationStatus = registrationCheckResponse != null ? registrationCheckResponse.getResult() : "";
                // Each branch compares the trimmed text with an enum constant's name, so renaming
                // a RegistrationStatus constant changes which server value selects it.
                if (registrationStatus.trim().equalsIgnoreCase(RegistrationStatus.AGE_RESTRICTED.name())) {
                    //Age Restricted.
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                    }
                    openErrorDialog(getResources().getString(R.string.title_registration_age_restricted),
                            getResources().getString(R.string.message_registration_age_restricted));
                } else if (registrationStatus.trim().equalsIgnoreCase(RegistrationStatus.UNKNOWN.name())) {
                    // Unknown person: offer to register as non-patient, edit or cancel.
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                    }
                    // Rebinds the dialog to the current entries before showing it.
                    dialogBinding.setRegistrationInfo(RegistrationLinkRecordFragment.this.registrationPersonalInfo);
                    alertD.setTitle(getResources().getString(R.string.title_registration_unknown));
                    // Avoids calling show on a dialog that is still open from an earlier UNKNOWN
                    // result.
                    if (!alertD.isShowing()) {
                        alertD.show();
                    }

                    // These listeners are set again on every UNKNOWN result and replace those from
                    // an earlier one.
                    LinearLayout register = (LinearLayout) dialogBinding.getRoot().findViewById(R.id.register);
                    register.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertD.dismiss();

                            Bundle bundle = new Bundle();
                            // Passes the entered details to the non-patient form under the key
                            // InitialRegistrationInfo; putSerializable accepts the object only
                            // because RegistrationPersonalInfo is Serializable.
                            bundle.putSerializable("InitialRegistrationInfo",
                                    RegistrationLinkRecordFragment.this.registrationPersonalInfo);
                            NonPatientRegistrationFragment nonPatientRegistrationFragment = new NonPatientRegistrationFragment();
                            nonPatientRegistrationFragment.setArguments(bundle);
                            RegistrationLinkRecordFragment.this.getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.loginactivity_framelayout, nonPatientRegistrationFragment, Utils.getTagForFragment(nonPatientRegistrationFragment))
                                    .addToBackStack(Utils.getTagForFragment(nonPatientRegistrationFragment)).commit();
                        }
                    });

                    LinearLayout edit = (LinearLayout) dialogBinding.getRoot().findViewById(R.id.edit);
                    // Edit only closes the dialog, leaving the user on the form to change the
                    // entries and press Next again.
                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertD.dismiss();
                        }
                    });

                    // Cancel also only closes the dialog; the user stays on this screen.
                    LinearLayout cancel = (LinearLayout) dialogBinding.getRoot().findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertD.dismiss();
                        }
                    });
                } else if (registrationStatus.trim().equalsIgnoreCase(RegistrationStatus.DECEASED.name())) {
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                    }
                    // No title is passed; only the deceased message is shown.
                    openErrorDialog(null,
                            getResources().getString(R.string.content_registration_deceased));
                } else if (registrationStatus.trim().equalsIgnoreCase(RegistrationStatus.PATIENT.name())) {
                    //Patient Registered already.
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                    }
                    RegistrationCredentialFragment registrationCredentialFragment = new RegistrationCredentialFragment();
                    Bundle bundle = new Bundle();
                    // registrationCheckResponse cannot be null here, because a null response gives
                    // an empty status, which matches no constant name.
                    bundle.putString("Email", registrationCheckResponse.getEmail());
                    registrationCredentialFragment.setArguments(bundle);
                    // commitAllowingStateLoss is used because the result can arrive after the
                    // activity has saved its state, when commit would throw.
                    RegistrationLinkRecordFragment.this.getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.loginactivity_framelayout, registrationCredentialFragment, Utils.getTagForFragment(registrationCredentialFragment))
                            .addToBackStack(Utils.getTagForFragment(registrationCredentialFragment)).commitAllowingStateLoss();
                } else if (registrationStatus.trim().equalsIgnoreCase(RegistrationStatus.DUPLICATE.name())) {
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                    }
                    LoginFragment loginFragment = new LoginFragment();
                    Bundle bundle = new Bundle();
                    // The login screen receives the status name DUPLICATE under the key
                    // RegistrationStatus.
                    bundle.putString("RegistrationStatus", RegistrationStatus.DUPLICATE.name());
                    loginFragment.setArguments(bundle);
                    RegistrationLinkRecordFragment.this.getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.loginactivity_framelayout, loginFragment, Utils.getTagForFragment(loginFragment))
                            .addToBackStack(Utils.getTagForFragment(loginFragment)).commitAllowingStateLoss();
                } else if (registrationStatus.trim().equalsIgnoreCase(RegistrationStatus.NON_PATIENT.name())) {
                    // Processing the non-patient workflow
                    final ProcessNonPatientPersonalInfo processNonPatientPersonalInfo =
                            new ProcessNonPatientPersonalInfo(
                                    registrationLinkRecordFragment, context, webServiceApi, activity, rlProgress);
                    // The loader stays visible in this branch; it is handed to the non-patient
                    // step together with the same fragment, context, API and activity.
                    processNonPatientPersonalInfo.execute();
                } else {
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                    }
                    // Reached for a null response, an empty status, or any text that matches none
                    // of the names above.
                    openErrorDialog(getResources().getString(R.string.help_message_title),
                            getResources().getString(R.string.help_message));
                }
            }
        }

    }
}
