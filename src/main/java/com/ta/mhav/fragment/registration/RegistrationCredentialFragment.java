/*
 * Collects the registration username, password and email pair, shows live rule ticks as the user
 * types, and checks the fields when Next is tapped. onCreate injects AppPreference. onCreateView
 * binds views through ButterKnife and the layout through data binding to a RegistrationCredentials
 * loaded from AppPreference, and a non-blank Email argument overrides both email fields. The
 * text-change handlers read that shared credentials object to set green or gray ticks. onNext runs
 * the blank check, then the format and match checks, and shows the first failure in a dialog; only
 * if both pass does it hand the credentials to ProcessUserNameValidation.
 */
package com.ta.mhav.fragment.registration;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ta.mhav.R;
import com.ta.mhav.databinding.FragmentRegistrationCredentialsBinding;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.registration.NonPatientInfo;
import com.ta.mhav.model.registration.RegistrationCredentials;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.EditTextPlus;
import com.ta.mhav.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.apache.commons.lang.StringUtils;

/**
 * Class: RegistrationCredentialFragment
 * The below code is for getting Username,Password, Email and Confirm Email.
 * In below method onNext() validations are to be performed for username,
 * password and email fields.
 */
public class RegistrationCredentialFragment extends BaseFragment {

    /**
     * Supplied by the Dagger injection in onCreate; read for the stored credentials in
     * onCreateView and written with nonPatientInfo when the user goes back.
     */
    @Inject
    AppPreference appPreference;

    public RegistrationCredentialFragment() {
        // Required empty public constructor
    }

    private static final String LOG_TAG = RegistrationCredentialFragment.class.getSimpleName();
    /**
     * usernameRule and passwordRule1 to passwordRule5 are the tick images; the text handlers
     * switch each between the green_tick and gray_tick drawables.
     */
    @BindView(R.id.username_rule)
    ImageView usernameRule;
    @BindView(R.id.rule1_tick)
    ImageView passwordRule1;
    @BindView(R.id.rule2_tick)
    ImageView passwordRule2;
    @BindView(R.id.rule3_tick)
    ImageView passwordRule3;
    @BindView(R.id.rule4_tick)
    ImageView passwordRule4;
    @BindView(R.id.rule5_tick)
    ImageView passwordRule5;
    @BindView(R.id.email)
    EditTextPlus emailET;
    @BindView(R.id.confirm_email)
    EditTextPlus confirmEmailET;
    /**
     * Set in onCreateView and passed unchanged to ProcessUserNameValidation when all checks pass.
     */
    private RestClient.WebServiceApi webServiceApi;
    /**
     * Shared by every handler and check in this class and given to the layout binding; the rules
     * read its getters, not the EditText views.
     */
    private RegistrationCredentials credentials;
    /**
     * Taken from the fragment arguments in onCreateView.
     */
    private NonPatientInfo nonPatientInfo;
    @BindView(R.id.loader)
    RelativeLayout rlProgress;
    private FragmentRegistrationCredentialsBinding binding;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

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
        // Clears the ButterKnife view fields and listeners; onCreateView binds them again if the
        // view is recreated.
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView reads appPreference.
        super.getApplicationComponent().inject(this);
        // Keeps this fragment instance, with its fields, across configuration changes while the
        // view is rebuilt.
        setRetainInstance(true);
    }

    @OnClick(R.id.relative_back)
    public void onCancel(View v) {
        // Stores nonPatientInfo in AppPreference before the click is passed on to
        // backClickListener.
        appPreference.setNonPatientPersonalInfo(nonPatientInfo);
        backClickListener.onClick(v);
    }

    /**
     * Updates the username rule tick while the username is entered.
     */
    @OnTextChanged(R.id.edittext_username)
    public void onEnteringUsername(CharSequence text) {
        if (text != null) {
            boolean isUsernameValid = false;
            String username = text.toString();

            // Four to twelve ASCII letters or digits on the untrimmed text: "abcd" turns the tick
            // green, while "abc" or "ab_cd" leaves it gray.
            if (username.matches("[a-zA-Z0-9]{4,12}")) {
                isUsernameValid = true;
            }
            if (isUsernameValid) {
                usernameRule.setImageDrawable(getResources().getDrawable(R.drawable.green_tick));
            } else {
                usernameRule.setImageDrawable(getResources().getDrawable(R.drawable.gray_tick));
            }
            // Rechecks password rule 5, because changing the username can make it equal to the
            // password or differ from it.
            doUserNamePwdMatch(username);
        }

    }

    /**
     * Sets password rule 5 from the stored password. The tick is gray while that password is blank
     * or equals the username ignoring case, and green otherwise; for example, username "Anna1"
     * with password "anna1" gives gray. A blank username returns early and leaves the tick
     * unchanged.
     */
    private void doUserNamePwdMatch(String username) {
        if (username == null || username.trim().equalsIgnoreCase("")) {
            return;
        }
        String credPwd = credentials.getPassword();
        if (credPwd == null || credPwd.trim().equalsIgnoreCase("")) {
            passwordRule5.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
        } else {
            if (username.equalsIgnoreCase(credentials.getPassword())) {
                passwordRule5.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
            } else {
                passwordRule5.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_tick));
            }
        }

    }

    /**
     * Updates the password rule ticks while the password is entered.
     */
    @OnTextChanged(R.id.pwd)
    public void onEnteringPassword(CharSequence text) {
        String password = null;
        if (text != null) {
            password = text.toString();
        }

        // A null or blank password resets every tick to gray and skips the rule checks.
        if (password == null || password.trim().equals("")) {
            passwordRule1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
            passwordRule2.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
            passwordRule3.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
            passwordRule4.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
            passwordRule5.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
            return;
        }
        boolean isRule1 = false, isRule2 = false, isRule3 = false, isRule4 = false, isRule5 = false;
        // Length counts the trimmed text: "  Abcdefg1  " is 8 characters after trim and passes.
        if (password.trim().length() >= 8 && password.trim().length() <= 16) {
            isRule1 = true;
        }
        // Each pattern needs at least one character of its class anywhere in the text; "Abcdefg1"
        // passes rules 2, 3 and 4.
        if (password.matches(".*[a-z].*")) {
            isRule2 = true;
        }
        if (password.matches(".*[A-Z].*")) {
            isRule3 = true;
        }
        if (password.matches(".*[0-9].*")) {
            isRule4 = true;
        }

        // Rule 5 holds when the stored username is null or, after trimming, differs from the
        // password ignoring case.
        if (StringUtils.isBlank(password) == false) {
            if (credentials.getUserName() == null || credentials.getUserName().trim().equalsIgnoreCase(password) == false) {
                isRule5 = true;
            }
        }

        if (isRule1) {
            passwordRule1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_tick));
        } else {
            passwordRule1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
        }
        if (isRule2) {
            passwordRule2.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_tick));
        } else {
            passwordRule2.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
        }
        if (isRule3) {
            passwordRule3.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_tick));
        } else {
            passwordRule3.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
        }
        if (isRule4) {
            passwordRule4.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_tick));
        } else {
            passwordRule4.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
        }
        if (isRule5) {
            passwordRule5.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_tick));
        } else {
            passwordRule5.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
        }

        // Rule 5's image is set again here from the trimmed password against the stored username,
        // so this comparison decides what the tick shows; a null username compares unequal and
        // gives green.
        if (password.trim().equalsIgnoreCase(credentials.getUserName()) == false) {
            passwordRule5.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_tick));
        } else {
            passwordRule5.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
        }

    }

    @OnClick({R.id.next, R.id.nextIV})
    public void onNext(View v) {
        // Show progress while the fields are validated
        if (rlProgress != null) {
            rlProgress.setVisibility(View.VISIBLE);
        }

        // The blank check returns either nothing or one title and message pair. The format checks
        // run only when it is empty, because they call trim() on the getters and need non-null
        // values.
        List<String> blankUsernameEmailPwd = blankUsernameEmailPassword();
        if (blankUsernameEmailPwd.size() == 2) {
            if (rlProgress != null) {
                rlProgress.setVisibility(View.GONE);
            }
            openErrorDialog(blankUsernameEmailPwd.get(0), blankUsernameEmailPwd.get(1));
        } else {
            List<String> invalidUsernameEmailPwd = validateUserNameEmailPwd();
            // Every failing check adds a title and a message, so the list can hold many pairs;
            // only the first pair is shown. For example, a malformed email alone gives "Invalid
            // Email" with "Please choose a different email."
            if (invalidUsernameEmailPwd.size() >= 2) {
                if (rlProgress != null) {
                    rlProgress.setVisibility(View.GONE);
                }
                openErrorDialog(invalidUsernameEmailPwd.get(0), invalidUsernameEmailPwd.get(1));
            } else {

                // The loader stays visible and is passed, along with the credentials and API
                // handle, to ProcessUserNameValidation.
                ProcessUserNameValidation usernameValidation = new ProcessUserNameValidation(this, getContext(), getActivity(), credentials, webServiceApi, appPreference, rlProgress);
                usernameValidation.execute();
            }
        }

    }

    private void openErrorDialog(String title, String content) {
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity());
        pDialog.setTitleText(title);
        // Not cancelable, so only the confirm button closes the dialog.
        pDialog.setCancelable(false);
        pDialog.setContentText(content).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The fragment may be detached by the time the button is pressed, so the keyboard
                // is hidden only while an activity is attached.
                if (getActivity() != null) {
                    Utils.hideKeyboard(getActivity(), getView());
                }
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        pDialog.show();
    }

    /**
     * Check for any blank username,email and password
     */
    private List<String> blankUsernameEmailPassword() {
        List<String> result = new ArrayList<>();
        // StringUtils.isBlank treats null, empty and whitespace-only values as blank, so any one
        // of the five being missing yields the single required-fields pair.
        if (StringUtils.isBlank(credentials.getUserName()) || StringUtils.isBlank(credentials.getEmail()) ||
                StringUtils.isBlank(credentials.getConfirmEmail()) || StringUtils.isBlank(credentials.getPassword())
                || StringUtils.isBlank(credentials.getConfirmPassword())) {
            result.add("All Fields are required");
            result.add("Please fill out all fields to proceed.");
        }
        return result;
    }

    /**
     * Validate Username
     */
    private boolean validUsername() {
        // Trimmed here, unlike the live tick check, so " abcd " passes on Next while its tick
        // stays gray.
        return credentials.getUserName().trim().matches("[a-zA-Z0-9]{4,12}");
    }

    /*Password rules: 8 to 16 characters
               Minimum 1 capital letter ([A-Z])
               Minimum 1 small letter ([a-z])
               Minimum 1 number ([0-9])*/
    private boolean validPassword() {
        // Applies the first four live tick rules to the trimmed password; "Passw0rd" passes, while
        // "password1" fails because it has no capital letter.
        String password = credentials.getPassword().trim();
        boolean result = password.matches(".{8,16}") //minimum of 8digits and  maximum of 16 digits password set length
                && password.matches(".*[A-Z]+.*")//min one capital letter
                && password.matches(".*[a-z]+.*")//min one small letter
                && password.matches(".*[0-9]+.*");//min one number
        return result;
    }

    private boolean validEmail() {
        String email = credentials.getEmail().trim();
        // Uses Android's Patterns.EMAIL_ADDRESS on the trimmed value; validConfirmEmail runs the
        // same check on the confirm field.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean validConfirmEmail() {
        String email = credentials.getConfirmEmail().trim();
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private List<String> validateUserNameEmailPwd() {
        // Checks run from the widest combinations of failing fields down to single fields, then
        // the two match checks, so the first pair added comes from the widest failing combination.
        // With username and password invalid and both emails valid, the first pair is "Please
        // choose a different username and password."
        List<String> result = new ArrayList<>();
        if (!validEmail() && !validPassword() && !validUsername() && !validConfirmEmail()) {
            result.add("Invalid");
            result.add("Please choose a different username, password and email.");
        }
        if (!validEmail() && !validPassword() && !validUsername()) {
            result.add("Invalid");
            result.add("Please choose a different username, password and email.");
        }
        if (!validPassword() && !validUsername() && !validConfirmEmail()) {
            result.add("Invalid");
            result.add("Please choose a different username, password and email.");
        }
        if (!validUsername() && !validConfirmEmail() && !validEmail()) {
            result.add("Invalid");
            result.add("Please choose a different username and email.");
        }
        if (!validConfirmEmail() && !validEmail() && !validPassword()) {
            result.add("Invalid");
            result.add("Please choose a different password and email.");
        }
        if (!validEmail() && !validPassword()) {
            result.add("Invalid");
            result.add("Please choose a different email and password.");
        }
        if (!validEmail() && !validUsername()) {
            result.add("Invalid");
            result.add("Please choose a different email and username.");
        }
        if (!validEmail() && !validConfirmEmail()) {
            result.add("Invalid");
            result.add("Please choose a different email.");
        }
        if (!validPassword() && !validUsername()) {
            result.add("Invalid");
            result.add("Please choose a different username and password.");
        }
        if (!validPassword() && !validConfirmEmail()) {
            result.add("Invalid");
            result.add("Please choose a different password and email.");
        }
        if (!validUsername() && !validConfirmEmail()) {
            result.add("Invalid");
            result.add("Please choose a different username and email.");
        }
        if (!validPassword()) {
            result.add("Invalid Password");
            result.add("Please choose a different password.");
        }
        if (!validConfirmEmail()) {
            result.add("Invalid Email");
            result.add("Please choose a different confirm email.");
        }
        if (!validUsername()) {
            result.add("Invalid Username");
            result.add("Please choose a different username.");
        }
        if (!validEmail()) {
            result.add("Invalid Email");
            result.add("Please choose a different email.");
        }
        // Compared exactly, including case and surrounding spaces, and only when both values are
        // non-blank.
        if (StringUtils.isNotBlank(credentials.getPassword()) && StringUtils.isNotBlank(credentials.getConfirmPassword())
                && !credentials.getPassword().equals(credentials.getConfirmPassword())) {
            result.add("Invalid Password");
            result.add("Passwords do not match.");
        }
        if (StringUtils.isNotBlank(credentials.getEmail()) && StringUtils.isNotBlank(credentials.getConfirmEmail())
                && !credentials.getEmail().equals(credentials.getConfirmEmail())) {
            result.add("Invalid Email");
            result.add("Emails do not match.");
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The layout is inflated through data binding, and the same root is given to ButterKnife,
        // so both bindings work on one view tree.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_registration_credentials, container, false);
        View rootView = binding.getRoot();
        unbinder = ButterKnife.bind(this, rootView);
        credentials = new RegistrationCredentials();
        webServiceApi = PersistentStore.getWebServiceApi();
        // The object stored in AppPreference replaces the one created just above and is the one
        // given to the layout.
        credentials = appPreference.getRegistrationCredentials();
        binding.setCredentials(credentials);

        Bundle bundle = getArguments();
        // Arguments must be set on the fragment; a null bundle would throw here.
        nonPatientInfo = (NonPatientInfo) bundle.getSerializable("NonPatientInfo");
        String email = bundle.getString("Email");
        // A non-blank Email argument fills both email and confirm email, so the two start out
        // equal.
        if (email != null && !email.trim().equalsIgnoreCase("")) {
            credentials.setEmail(email);
            credentials.setConfirmEmail(email);
        }
        return rootView;
    }
}
