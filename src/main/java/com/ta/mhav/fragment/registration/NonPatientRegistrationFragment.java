package com.ta.mhav.fragment.registration;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ta.mhav.R;
import com.ta.mhav.adapter.SpinnerAdapter;
import com.ta.mhav.databinding.FragmentRegisterUnknownNonpatientBinding;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.registration.NonPatientRegistrationManager;
import com.ta.mhav.model.registration.EmailResponse;
import com.ta.mhav.model.registration.NonPatientInfo;
import com.ta.mhav.model.registration.RegistrationPersonalInfo;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.CustomSpinner;
import com.ta.mhav.utils.StringUtils;
import com.ta.mhav.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

/**
 * This class provides a form for collecting non-patient registration information from the user.
 * After the user enters the non-patient information and clicks the Submit button, a
 * non-patient registration message is sent via the WebService.
 */
public class NonPatientRegistrationFragment extends BaseFragment {

  private static final String LOG_TAG = NonPatientRegistrationFragment.class.getSimpleName();
  @Inject
  AppPreference appPreference;

  private SpinnerAdapter adapterProviders;

  @BindView(R.id.spinner_state)
  CustomSpinner stateSpinner;

  @BindView(R.id.gender_label)
  TextView genderLabel;

  @BindView(R.id.phone_label)
  TextView phoneLabel;

  @BindView(R.id.radioGrp)
  RadioGroup radioGroup;

  @BindView(R.id.streetAddr_label)
  TextView strAddrLabel;

  @BindView(R.id.city_label)
  TextView cityLabel;

  @BindView(R.id.state_label)
  TextView stateLabel;

  @BindView(R.id.zip_label)
  TextView zipLabel;

  private ProcessUnknownNonPatientRegistration.ProcessData processData;
  private NonPatientInfo nonPatientRegistration;
  private RestClient.WebServiceApi webServiceApi;
  private FragmentRegisterUnknownNonpatientBinding binding;
  private Unbinder unbinder;

  /**
   * Default constructor.
   */
  public NonPatientRegistrationFragment() {

  }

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
    // Drops the view references and listeners so the retained fragment does not keep the destroyed
    // views.
    unbinder.unbind();
    // So the next onCreateView builds a new adapter for the new state spinner.
    adapterProviders = null;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must happen before onCreateView, which reads appPreference.
    super.getApplicationComponent().inject(this);
    // The fragment instance, with nonPatientRegistration and processData, is kept across
    // configuration changes. onCreateView still rebuilds the views.
    setRetainInstance(true);
  }

  @OnClick(R.id.relative_back)
  public void onCancel(View v) {
    backClickListener.onClick(v);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    // Keep the soft keyboard hidden.
    getActivity().getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_unknown_nonpatient,
        container, false);

    // A fresh object is made each time the view is created. Below it is either filled from the
    // initial info or replaced by saved info.
    nonPatientRegistration = new NonPatientInfo();

    View rootView = binding.getRoot();
    unbinder = ButterKnife.bind(this, rootView);

    // This is null if PersistentStore.setWebServiceApi has not been called yet.
    webServiceApi = PersistentStore.getWebServiceApi();

    // Arguments are required, since a missing bundle throws here. Arguments take priority over
    // appPreference, and InitialRegistrationInfo is used only when neither holds non-patient info.
    Bundle bundle = getArguments();
    RegistrationPersonalInfo registrationPersonalInfo =
        (RegistrationPersonalInfo) bundle.getSerializable("InitialRegistrationInfo");
    NonPatientInfo nonPatientInfo =
        (NonPatientInfo) bundle.getSerializable("NonPatientInfo");

    // Fall back to the info saved in appPreference.
    if ( nonPatientInfo == null ) {
      nonPatientInfo = appPreference.getNonPatientPersonalInfo();
    }

    // No saved info: start from the initial registration info.
    if (nonPatientInfo == null) {
      // Both branches build the full name as "first last" with String.concat, so first and last
      // names must be non-null or this throws.
      setNonPatientRegistration(registrationPersonalInfo);
      populateStateSpinner();
      populateGender();
    } else {
      // Restore the saved info.
      nonPatientRegistration = nonPatientInfo;
      // nonPatientRegistration coming here needs full name.
      nonPatientRegistration.setFullName(nonPatientInfo.getFirstName().concat(" ").concat(
          nonPatientInfo.getLastName()));

      // The adapter must be attached before setSelection below can pick the saved state.
      populateStateSpinner();

      ArrayList<String> StateArr = new ArrayList<>(
          Arrays.asList(getResources().getStringArray(R.array.State)));

      if(!StringUtils.isEmpty(nonPatientInfo.getState())) {
        // Matching is exact and case-sensitive after trimming. A state not in R.array.State gives
        // -1.
        int pos = StateArr.indexOf(nonPatientInfo.getState().trim());
        stateSpinner.setSelection(pos);
      } else {
        populateStateSpinner();
      }

      if (!StringUtils.isEmpty(nonPatientInfo.getGender())) {
        // Only "M" or "F", in either case and with surrounding spaces allowed, checks a button.
        // Any other value leaves the group as it is.
        if (nonPatientInfo.getGender().trim().equalsIgnoreCase(Gender.F.toString()))
          radioGroup.check(R.id.radioF);
        if (nonPatientInfo.getGender().trim().equalsIgnoreCase(Gender.M.toString()))
          radioGroup.check(R.id.radioM);
      }
      // Restored or not, the new radio group needs the listener, or a later M/F choice is lost.
      populateGender();

    }

    // Bound after nonPatientRegistration holds its final object, so the layout uses the same
    // instance that onNext validates and sends.
    binding.setNonPatientInfo(nonPatientRegistration);

    return rootView;
  }

  /**
   * This checks no button. It only copies later selections into nonPatientRegistration as the enum
   * name.
   */
  private void populateGender() {

    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioM) {
          nonPatientRegistration.setGender(Gender.M.name());
        }
        if (checkedId == R.id.radioF) {
          nonPatientRegistration.setGender(Gender.F.name());
        }
      }
    });
  }

  private void populateStateSpinner() {

    // Only the first call for each view builds and attaches the adapter; later calls do nothing.
    if (adapterProviders == null) {
      ArrayList<String> StateArr = new ArrayList<>(
          Arrays.asList(getActivity().getResources().getStringArray(R.array.State)));
      adapterProviders = new SpinnerAdapter(getActivity(), R.layout.item_spinner, StateArr,
          getResources());
      stateSpinner.setAdapter(adapterProviders);
    }
  }

  @OnItemSelected(R.id.spinner_state)
  public void stateSelected(Spinner spinner, int position) {
    // The displayed string itself is stored, so the saved state is the text R.array.State holds at
    // that position.
    String selectedState = (String) spinner.getSelectedItem();
    nonPatientRegistration.setState(selectedState);
  }

  /**
   * Sets the nonPatientInfo object to be returned when the user clicks the Submit button.
   *
   * @param registrationPersonalInfo contains the initial personal info required for
   *                                 non-patient registration.
   */
  private void setNonPatientRegistration(
      RegistrationPersonalInfo registrationPersonalInfo) {

    nonPatientRegistration.setFirstName(registrationPersonalInfo.getFirstName());
    nonPatientRegistration.setFullName(registrationPersonalInfo.getFirstName().concat(" ").concat(
        registrationPersonalInfo.getLastName()));
    nonPatientRegistration.setLastName(registrationPersonalInfo.getLastName());
    nonPatientRegistration.setSsn(registrationPersonalInfo.getSsn());
    nonPatientRegistration.setDob(registrationPersonalInfo.getDob());
    // Gender starts as F, so the required-gender check passes even if the user never picks one.
    nonPatientRegistration.setGender(Gender.F.name());
  }

  /**
   * Method that is called when the user press next(checked) button.
   *
   * @param v View to identify the view that was clicked.
   */
  @OnClick({R.id.next, R.id.nextIV})
  public void onNext(View v) {

    NonPatientPersonalInfoValidator nonPatientValidator =
        new NonPatientPersonalInfoValidator(nonPatientRegistration);
    nonPatientValidator.validate();
    ArrayList<String> validationErrors = nonPatientValidator.getValidationErrors();
    // A null list counts as empty. Valid input starts the request, and otherwise every message
    // shows in one dialog.
    if (validationErrors == null || validationErrors.size() == 0) {
      ProcessUnknownNonPatientRegistration registration =
          new ProcessUnknownNonPatientRegistration(this, getContext());
      registration.execute(nonPatientRegistration);
    } else {
      SweetAlertDialog dialog = new SweetAlertDialog(getActivity());
      dialog.setTitleText(getResources().getString(R.string.title_registration_invalid_update));
      // The dialog is not cancelable, so it closes only through the confirm button, which also
      // hides the keyboard.
      dialog.setCancelable(false);
      dialog.setContentText(getString(validationErrors)).setConfirmClickListener(
          new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(
                SweetAlertDialog sweetAlertDialog) {
              // getActivity() can be null if the fragment was detached while the dialog was open.
              if(getActivity() != null) {
                Utils.hideKeyboard(getActivity(), getView());
              }
              sweetAlertDialog.dismissWithAnimation();
            }
          });
      dialog.show();
    }
  }

  private String getString(ArrayList<String> validationErrors) {
    // Joins the messages one per line with a trailing newline, so errors A and B give "A\nB\n".
    StringBuilder contextBuilder = new StringBuilder();
    for (String str : validationErrors) {
      contextBuilder.append(str).append("\n");
    }
    return contextBuilder.toString();
  }

  /**
   * This class manages sending non-patient registration data to the WebService.
   */
  public class ProcessUnknownNonPatientRegistration extends NonPatientRegistrationManager {

    private Fragment nonPatientRegistrationFragment;

    /**
     * Creates the registration task for the given fragment.
     *
     * @param nonPatientRegistrationFragment the fragment that started the registration.
     * @param context                        This context.
     */
    public ProcessUnknownNonPatientRegistration(Fragment nonPatientRegistrationFragment,
                                                Context context) {
      // The manager gets the fragment's current nonPatientRegistration and webServiceApi when it
      // is constructed.
      super(context, NonPatientRegistrationFragment.this.nonPatientRegistration,
          NonPatientRegistrationFragment.this.webServiceApi);
      this.nonPatientRegistrationFragment = nonPatientRegistrationFragment;
    }

    /**
     * Begins processing for non-patient registration.
     */
    public void execute(NonPatientInfo nonPatientRegistration) {

        super.execute();
        // The task is stored on the retained outer fragment, so it stays reachable after a
        // configuration change.
        NonPatientRegistrationFragment.this.processData = new ProcessData(nonPatientRegistrationFragment);

        NonPatientRegistrationFragment.this.processData.execute(nonPatientRegistration);
    }

    /**
     * This class provides registration data to the WebService.
     */
    public class ProcessData extends DownloadPersonalInfo {

      private Fragment nonPatientRegistrationFragment;

      /**
       * Default constructor.
       */
      public ProcessData(Fragment nonPatientRegistrationFragment) {
        super();
        this.nonPatientRegistrationFragment = nonPatientRegistrationFragment;
      }

      @Override
      protected void onPostExecute(EmailResponse emailResponse) {
        // Navigation happens on any response, including null, and a null response passes a null
        // Email argument.
        super.onPostExecute(emailResponse);
        // Nothing to show once the user has left this screen.
        if (!isAdded()) return;

        Log.v(LOG_TAG, "Received response from non patient registration service. "
            + "Response was " + emailResponse);
        // Transition to the RegistrationCredentialFragment.
        Fragment fragment = new RegistrationCredentialFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("NonPatientInfo",
            NonPatientRegistrationFragment.this.nonPatientRegistration);
        if(emailResponse != null) {
          arguments.putSerializable("Email", emailResponse.getEmail());
        } else {
          arguments.putSerializable("Email", null);
        }
        fragment.setArguments(arguments);

        // Replaces the current screen and adds it to the back stack under the new fragment's tag,
        // so Back returns to this form. It may arrive while the app is in the background.
        NonPatientRegistrationFragment.this.getActivity().getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.loginactivity_framelayout, fragment, Utils.getTagForFragment(fragment))
            .addToBackStack(Utils.getTagForFragment(fragment))
            .commitAllowingStateLoss();
      }
    }
  }
}
