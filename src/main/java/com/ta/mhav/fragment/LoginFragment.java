/*
 * Runs the login screen: it takes a user name and password, asks the accounts manager to start a
 * login, and learns the result from a LOGIN_COMPLETED broadcast. onCreateView injects
 * dependencies, looks up views and registers the receiver in init, and wires the listeners in
 * clickFunction. It then lets showPopups pick a registration dialog from the fragment arguments. A
 * valid login click shows the progress overlay, resets the session and calls initiateLogin.
 * handleLogin later hides the overlay and either records the login and opens the PIN screen, or
 * clears the password and shows the error.
 */
package com.ta.mhav.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.fragment.accounts.AccountFragment;
import com.ta.mhav.fragment.accounts.BroadcastEvent;
import com.ta.mhav.fragment.registration.ClearAppPreference;
import com.ta.mhav.fragment.registration.RegistrationStatus;
import com.ta.mhav.fragment.registration.UserAgreementFragment;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.Utils;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment {

  @Inject
  AppPreference appPreference;
  @Inject
  AccountsManager accountsManager;
  EditText editTextUserName;
  EditText editTextPassword;
  Button buttonLogin;
  Button buttonNewAccount;

  TextView textViewHelp;
  RelativeLayout relativeLayoutProgress;

  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_login, container, false);
    // Injection comes first because resetDeepLink on the next line, and later the click handlers
    // and onResume, use the injected fields.
    super.getApplicationComponent().inject(this);
    appPreference.resetDeepLink();
    // init must run before clickFunction, which attaches listeners to the views init looks up, and
    // both must run before showPopups, which may fill editTextUserName.
    init(rootView);
    clickFunction();
    Bundle bundle = getArguments();

    showPopups(bundle);

    return rootView;
  }

  /**
   * Chooses a dialog from the "RegistrationStatus" argument, compared ignoring case. The name of
   * RegistrationStatus.DUPLICATE shows the duplicate-registration dialog, and "regComplete" also
   * prefills the user name from the "username" argument. A null bundle, a missing key or any other
   * value shows nothing. Both dialogs are not cancelable, so only the confirm button closes them.
   */
  private void showPopups(Bundle bundle) {

    if (bundle != null) {
      String registrationStatus = bundle.getString("RegistrationStatus");
      if (registrationStatus != null) {
        if (registrationStatus.equalsIgnoreCase(RegistrationStatus.DUPLICATE.name())) {
          SweetAlertDialog pDialog = new SweetAlertDialog(getActivity());
          pDialog.setTitleText(getResources().getString(R.string.title_registration_duplicate));
          pDialog.setCancelable(false);
          pDialog.setContentText(getResources().getString(R.string.message_registration_duplicate))
                  .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                      // The activity can be gone by the time the button is pressed; the keyboard
                      // step is then skipped, but the dialog is still dismissed.
                      if (getActivity() != null) {
                        Utils.hideKeyboard(getActivity(), getView());
                      }
                      sweetAlertDialog.dismissWithAnimation();
                    }
                  });
          pDialog.show();

        }
        if (registrationStatus.equalsIgnoreCase("regComplete")) {
          String username = (String) bundle.get("username");
          editTextUserName.setText(username);
          SweetAlertDialog pDialog = new SweetAlertDialog(getActivity());
          pDialog.setTitleText(getResources().getString(R.string.title_registration_complete));
          pDialog.setCancelable(false);
          pDialog.setContentText(getResources().getString(R.string.msg_registration_complete))
                  .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                      if (getActivity() != null) {
                        Utils.hideKeyboard(getActivity(), getView());
                      }
                      sweetAlertDialog.dismissWithAnimation();
                    }
                  });
          pDialog.show();
        }
      }
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    // The password never survives leaving the screen: it is cleared on every resume, and again
    // after a failed login.
    editTextPassword.setText("");
    // If a login is still in flight, the overlay stays up; handleLogin hides it once the broadcast
    // arrives.
    if (accountsManager.isLogging() == false) {
      relativeLayoutProgress.setVisibility(View.GONE);
    }
  }

  /**
   * Besides finding the views, subscribes broadcastReceiver to the LOGIN_COMPLETED action only,
   * which is how login results reach handleLogin.
   */
  private void init(View rootView) {
    editTextUserName = (EditText) rootView.findViewById(R.id.loginFragment_edittext_username);
    editTextPassword = (EditText) rootView.findViewById(R.id.loginFragment_edittext_password);
    buttonLogin = (Button) rootView.findViewById(R.id.loginFragment_button_login);
    buttonNewAccount = (Button) rootView.findViewById(R.id.loginFragment_button_creataccount);

    textViewHelp = (TextView) rootView.findViewById(R.id.loginFragment_textview_help);
    relativeLayoutProgress = (RelativeLayout) rootView.findViewById(R.id.loader);

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(BroadcastEvent.LOGIN_COMPLETED.name());
    addBroadcastListener(broadcastReceiver, intentFilter);
  }

  private void clickFunction() {

    // Set the Go click event for the edittext.
    editTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // false means the event is not consumed
        boolean handled = false;

        if (event == null) {
          // soft keyboard: only the done (6) and next (5) actions log in
          if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT) {
            return handled;
          }
        } else {
          // A hardware Enter key reaches the editor as IME_NULL twice, once with ACTION_DOWN and
          // once with ACTION_UP. Only the down event gets to callOnClick, so one press starts one
          // login.
          if (actionId != EditorInfo.IME_NULL) {
            return handled;
          }
          // hard keyboard: log in on key down, consume the other key events
          if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
          }
        }

        // Runs the login button's listener, so the keyboard path goes through the same isValid
        // check and login steps.
        buttonLogin.callOnClick();
        return true;
      }
    });
    // Click events when tapping help
    textViewHelp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        moveToHelpPage();
      }
    });

    // Click events when tapping new account
    buttonNewAccount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        ClearAppPreference.clear(appPreference);
        UserAgreementFragment fragment = new UserAgreementFragment();
        // The agreement screen is added to the back stack, so Back returns to this login screen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.loginactivity_framelayout, fragment,
                Utils.getTagForFragment(fragment)).addToBackStack(Utils.getTagForFragment(fragment)).commit();
      }
    });

    // Clicking login button
    buttonLogin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        // On a valid form the keyboard is hidden and the overlay shown. Then resetSession clears
        // the earlier session before initiateLogin starts the new one, and the credentials are
        // sent trimmed at both ends.
        if (isValid()) {
          Utils.hideKeyboard(getActivity(), getView());
          relativeLayoutProgress.setVisibility(View.VISIBLE);
          resetSession(getContext());
          accountsManager.initiateLogin(editTextUserName.getText().toString().trim(), editTextPassword.getText()
                  .toString().trim());
        }
      }
    });
  }

  /**
   * Receives the LOGIN_COMPLETED intent and hides the overlay for both outcomes. On failure the
   * message is lowercased before comparing, so "Account Locked" and "ACCOUNT LOCKED" both open the
   * account-locked dialog with the help desk text. Any other message is shown unchanged.
   */
  private void handleLogin(Intent broadcastIntent) {
    relativeLayoutProgress.setVisibility(View.GONE);
    if (AccountsManager.isSuccessIfExist(broadcastIntent)) {
      // On success an Amplitude "Login" event is logged and the login status stored before the PIN
      // screen replaces this one.
      Amplitude.getInstance().logEvent("Login");
      appPreference.setLoginStatus(true);
      moveToPinPage();
    } else {
      editTextPassword.setText("");
      String messageIfExist = AccountsManager.getMessageIfExist(broadcastIntent);
      if ("account locked".equals(messageIfExist.toLowerCase())) {
        Utils.errorMessage(getActivity(),
                "If you have questions about this account, contact the Help Desk at 555-0100.",
                "Account Locked");
      } else {
        Utils.errorMessage(getActivity(), messageIfExist);
      }
    }
  }

  /**
   * Starts a clean session: no fetch time, manager state or login state of a previous user stays.
   * A login begins with it and the logout ends with it.
   */
  public static void resetSession(Context context) {
    // It is static and needs only a Context, so a caller without this fragment's injected fields
    // can use it; that is why the manager comes from ObjectFactory here.
    AccountFragment.resetAppPreferences(context);
    ObjectFactory.getInstance().getAccountsManager(context).reset();
  }

  /**
   * The PIN screen receives ARGUMENT_LOGIN under ARGUMENT_PINCODE_KEY and is not added to the back
   * stack, so Back from it does not return to the login form.
   */
  private void moveToPinPage() {

    PinCodeFragment fragment = new PinCodeFragment();
    Bundle bundle = new Bundle();
    bundle.putString(Constants.ARGUMENT_PINCODE_KEY, Constants.ARGUMENT_LOGIN);

    fragment.setArguments(bundle);
    getActivity().getSupportFragmentManager().beginTransaction()
            .replace(R.id.loginactivity_framelayout, fragment, Utils.getTagForFragment(fragment)).commit();
  }

  private void moveToHelpPage() {
    HelpFragment fragment = new HelpFragment();
    getActivity().getSupportFragmentManager().beginTransaction()
            .replace(R.id.loginactivity_framelayout, fragment, Utils.getTagForFragment(fragment))
            .addToBackStack(Utils.getTagForFragment(fragment)).commit();
  }

  BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(BroadcastEvent.LOGIN_COMPLETED.name())) {
        handleLogin(intent);
      }
    }
  };

  /*
   * Show a warning if the user name or password is empty.
   */
  private boolean isValid() {
    boolean valid;
    if (editTextPassword.getText().toString().equals("") || editTextUserName.getText().toString().equals("")) {
      Utils.warningMessage(getActivity(), "Please check user name and \npassword!");
      valid = false;
    } else {
      valid = true;
    }
    return valid;
  }

}
