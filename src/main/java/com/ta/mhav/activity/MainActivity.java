package com.ta.mhav.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ta.mhav.R;
import com.ta.mhav.fragment.HomeFragment;
import com.ta.mhav.fragment.LoginFragment;
import com.ta.mhav.fragment.PinCodeFragment;
import com.ta.mhav.fragment.accounts.BroadcastEvent;
import com.ta.mhav.managers.AppointmentManager;
import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.PastAppointmentManager;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseActivity;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.Utils;

import javax.inject.Inject;

/**
 * Hosts every screen after login in mainactivity_fragment, starting with HomeFragment. It locks
 * the app with the PIN screen when the app comes back, and ends the session on IS_UNAUTHORIZED.
 */
public class MainActivity extends BaseActivity {

    @Inject
    AppPreference appPreference;
    @Inject
    AccountsManager accountsManager;
    @Inject
    AppointmentManager appointmentManager;
    @Inject
    PastAppointmentManager pastAppointmentManager;
    @Inject
    MessagesManager messagesManager;

    /**
     * Set while a screen waits for an activity it started for a result (the account photo's
     * camera); coming back from it is no return of the app.
     */
    private boolean awaitingResult;

    private BroadcastReceiver unauthorizedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Two fetches failing together send two; the first has already ended the session.
            if (!isFinishing()) {
                logout(AccountsManager.getMessageIfExist(intent));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationComponent().inject(this);
        setContentView(R.layout.activity_main);
        LocalBroadcastManager.getInstance(this).registerReceiver(unauthorizedReceiver,
                new IntentFilter(BroadcastEvent.IS_UNAUTHORIZED.name()));
        // On a recreation (the graph screens turn the screen to landscape) the fragment manager
        // restores the screens and the orientation they asked for.
        if (savedInstanceState == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            HomeFragment homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainactivity_fragment, homeFragment, Utils.getTagForFragment(homeFragment))
                    .commit();
        }
    }

    /**
     * Called only when this same instance comes back after onStop, i.e. the app returns from the
     * background.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        boolean fromResult = awaitingResult;
        awaitingResult = false;
        if (!fromResult && appPreference.getLoginStatus() && appPreference.getPinCodeStatus() && !isLocked()) {
            PinCodeFragment pinCodeFragment = new PinCodeFragment();
            Bundle arguments = new Bundle();
            arguments.putString(Constants.ARGUMENT_PINCODE_KEY, Constants.ARGUMENT_PIN);
            pinCodeFragment.setArguments(arguments);
            // The tag is the one the screens look up to tell that the user is not active; the
            // right PIN pops this entry.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainactivity_fragment, pinCodeFragment, Utils.getTagForFragment(pinCodeFragment))
                    .addToBackStack(Utils.getTagForFragment(pinCodeFragment))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        awaitingResult = requestCode != -1;
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    /**
     * Back on the PIN screen leaves the app instead of uncovering the screen under it.
     */
    @Override
    public void onBackPressed() {
        if (isLocked()) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    private boolean isLocked() {
        return getSupportFragmentManager().findFragmentByTag(Utils.getTagForFragment(new PinCodeFragment())) != null;
    }

    /**
     * Ends the session as a login starts one, then goes back to the login screen.
     */
    private void logout(String message) {
        LoginFragment.resetSession(this);
        appPreference.setLoginStatus(false);
        if (message.length() > 0) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unauthorizedReceiver);
        super.onDestroy();
    }
}
