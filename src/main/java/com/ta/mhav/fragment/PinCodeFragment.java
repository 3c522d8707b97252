/*
 * Runs a four-digit PIN screen in one of three modes read from its arguments: creating a PIN,
 * re-entering it to confirm, or entering it to unlock. Input is checked when the IME done or enter
 * action fires, or as soon as the trimmed text reaches four characters. checkPin then acts on the
 * current mode: it stores the PIN through AppPreference, swaps in a confirm instance, launches
 * MainActivity, or pops the back stack and sends a local broadcast. Error messages hide themselves
 * through delayed handler callbacks, which are cleared on pause and destroy.
 */
package com.ta.mhav.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amplitude.api.Amplitude;
import com.ta.mhav.R;
import com.ta.mhav.activity.MainActivity;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.Utils;

/*
 * <h3>Description</h3><br>This fragment is used to display Pin Screen
 */
public class PinCodeFragment extends BaseFragment {
    /**
     * Holds the stored PIN and its enabled flag; it is created in init, so it needs an attached
     * activity.
     */
    AppPreference appPreference;
    TextView textViewHeading, textViewMessage;
    EditText editTextNumber1;
    /**
     * Mode string taken from the ARGUMENT_PINCODE_KEY argument. Without arguments it stays empty,
     * so no heading is set and checkPin matches no branch. A failed confirmation rewrites it to
     * the create mode.
     */
    private String argValue = "";
    /**
     * handlerMessage hides the error text and handlerKeyboard reopens the keyboard; they are kept
     * as fields so removeHandler can drop their pending callbacks.
     */
    Handler handlerKeyboard, handlerMessage;
    public static final String KEY_IS_AUTHENTICATED = "KEY_IS_AUTHENTICATED";
    /**
     * Local broadcast action sent after a successful unlock, carrying KEY_IS_AUTHENTICATED;
     * listeners read it back with isAuthenticated.
     */
    public static final String BROADCAST_PIN_ENTERED = "BROADCAST_PIN_ENTERED";

    /**
     * Called when the Fragment is created.
     *
     * @param inflater           used for calling layout file
     * @param container          used for container
     * @param savedInstanceState is bundle object
     * @return view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pincode, container, false);
        init(rootView);
        clickFunctions();
        return rootView;
    }

    /**
     * init method is used for variable initialisation
     */
    private void init(View rootView) {
        appPreference = new AppPreference(getActivity());
        textViewHeading = rootView.findViewById(R.id.pincodefragment_txt_heading);
        textViewMessage = rootView.findViewById(R.id.pincodefragment_txt_alert);
        editTextNumber1 = rootView.findViewById(R.id.pincodefragment_etxt_number1);
        // Focus is requested here and again in onResume so the keyboard opens on this field.
        editTextNumber1.requestFocus();
        if (getArguments() != null) {
            argValue = getArguments().getString(Constants.ARGUMENT_PINCODE_KEY);
        }
        if (argValue.equals(Constants.ARGUMENT_LOGIN)) {
            textViewHeading.setText(R.string.create_pin);
        } else if (argValue.equals(Constants.ARGUMENT_RE_ENTER_PIN)) {
            textViewHeading.setText(R.string.reenter_pin);
        } else if (argValue.equals(Constants.ARGUMENT_PIN)) {
            textViewHeading.setText(R.string.enter_pin);
        }
        handlerKeyboard = new Handler();
        handlerMessage = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the soft keyboard visible and resizes the window around it while the PIN is
        // typed.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editTextNumber1.requestFocus();
        Utils.showKeyboard(getActivity(), editTextNumber1);
    }

    @Override
    public void onPause() {
        // Drops pending message and keyboard callbacks so they do not run while the fragment is
        // paused or its view is gone.
        removeHandler();
        super.onPause();
    }

    /**
     * clickFunctions method is used for handling click events
     */
    private void clickFunctions() {
        editTextNumber1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // A hardware enter key and the IME done action both trigger the check. Returning
                // checkPin's result tells the editor whether the action was consumed, which is
                // true on an error.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (action == EditorInfo.IME_ACTION_DONE)) {
                    return checkPin();
                }
                return false;
            }
        });

        editTextNumber1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Checks automatically once four characters are typed; for example, typing "1234"
                // calls checkPin without pressing done. Clearing the field in resetValues fires
                // this with length zero, so it does not recheck.
                if (charSequence.toString().trim().length() == 4) {
                    checkPin();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * checkpin method is used for checking pin
     */
    private boolean checkPin() {
        String pin = editTextNumber1.getText().toString();
        // Create mode: a four-character PIN is saved before confirmation and the screen moves to
        // the re-enter step. Shorter input sent with the done key shows an error instead.
        if (argValue.equals(Constants.ARGUMENT_LOGIN)) {
            if (pin.length() == 4) {
                appPreference.setPinCode(pin);
                addReenterPincodeFragment();
                return false;
            } else {
                textViewMessage.setText("Maximum 4 digits");
                messageAutoHide();
                return true;
            }
        } else if (argValue.equals(Constants.ARGUMENT_RE_ENTER_PIN)) {
            // Compares against the PIN saved in create mode. On a match the PIN is marked enabled
            // and MainActivity replaces the current activity.
            if (appPreference.getPinCode().equals(pin)) {
                appPreference.setPinCodeStatus(true);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra(Constants.ARGUMENT_PINCODE_KEY, Constants.ARGUMENT_LOGIN);
                startActivity(intent);
                getActivity().finish();
            } else {
                textViewMessage.setText("Wrong Pin");
                messageAutoHide();
                // A mismatch restarts creation in this same instance rather than going back, so
                // the next four characters overwrite the saved PIN.
                argValue = Constants.ARGUMENT_LOGIN;
                textViewHeading.setText(R.string.create_pin);
                resetValues();
            }
        } else if (argValue.equals(Constants.ARGUMENT_PIN)) {
            // Unlock mode: on a match the keyboard is hidden, this screen is popped if the back
            // stack has entries, and listeners are told of success.
            if (appPreference.getPinCode().equals(pin)) {
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                Amplitude.getInstance().logEvent("Unlock");
                sentBroadcast(BROADCAST_PIN_ENTERED, true);
            } else {
                textViewMessage.setText("Wrong Pin");
                messageAutoHide();
                resetValues();
                return true;
            }
        }
        return false;
    }

    private void sentBroadcast(String action, boolean isAuthenticated) {
        Intent intent = new Intent(action);
        intent.putExtra(KEY_IS_AUTHENTICATED, isAuthenticated);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Returns the flag only when the extra is present; a null intent or one without the extra
     * counts as not authenticated.
     */
    public static boolean isAuthenticated(Intent intent) {
        if (intent != null && intent.hasExtra(KEY_IS_AUTHENTICATED)) {
            return intent.getBooleanExtra(KEY_IS_AUTHENTICATED, false);
        }
        return false;
    }

    /**
     * addReenterPincodeFragment method is used to add Pin fragment for further process
     */
    public void addReenterPincodeFragment() {
        PinCodeFragment pinCodeFragment = new PinCodeFragment();
        Bundle arguments = new Bundle();
        arguments.putString(Constants.ARGUMENT_PINCODE_KEY, Constants.ARGUMENT_RE_ENTER_PIN);
        pinCodeFragment.setArguments(arguments);
        // Replaces the content of the login activity's frame with the confirm instance without
        // adding to the back stack, so back does not return to the create step.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.loginactivity_framelayout, pinCodeFragment, Utils.getTagForFragment(pinCodeFragment)).commit();
    }

    /**
     * messageAutoHide method is used to hide message automatically after some time
     */
    private void messageAutoHide() {
        // Shows the message for 3000 ms. The keyboard is requested at once, again after 50 ms, and
        // again when the message hides.
        Utils.showKeyboard(getActivity(), getView());
        textViewMessage.setVisibility(View.VISIBLE);
        handlerMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(getActivity(), getView());
                textViewMessage.setVisibility(View.INVISIBLE);
            }
        }, 3000);
        handlerKeyboard.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(getActivity(), getView());
            }
        }, 50);
    }

    /**
     * resetvalues method is used for reset the values entered by user
     */
    private void resetValues() {
        Animation shake = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.shake);
        // Shakes the field, then clears it and keeps focus so all four digits can be typed again.
        editTextNumber1.startAnimation(shake);
        editTextNumber1.setText("");
        editTextNumber1.requestFocus();
    }

    /**
     * removeHandler method is used to remove handler created
     */
    private void removeHandler() {
        if (handlerMessage != null) {
            handlerMessage.removeCallbacksAndMessages(null);
        }
        if (handlerKeyboard != null) {
            handlerKeyboard.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Called when the fragment is destroyed; removes pending handler callbacks.
     */
    @Override
    public void onDestroy() {
        removeHandler();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard while the view is still available, before the superclass tears it
        // down.
        Utils.hideKeyboard(getActivity(), getView());
        super.onDestroyView();
    }
}
