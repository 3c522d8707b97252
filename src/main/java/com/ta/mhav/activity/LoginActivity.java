/*
 * Shows the login screen: a portrait-locked activity that fills its frame layout with a
 * LoginFragment whose pincode-key argument carries Constants.ARGUMENT_LOGIN.
 */
package com.ta.mhav.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.ta.mhav.R;
import com.ta.mhav.fragment.LoginFragment;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseActivity;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.Utils;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity {

    @Inject
    AppPreference appPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_login);
        init();
        addFragments();
    }

    private void init() {
        // Assigns appPreference directly with a new instance built on this activity, overwriting
        // any value injected into the field.
        appPreference = new AppPreference(this);
    }

    public void addFragments() {
        LoginFragment loginFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.ARGUMENT_PINCODE_KEY, Constants.ARGUMENT_LOGIN);
        loginFragment.setArguments(bundle);
        // This uses replace with no back stack entry, so calling addFragments again leaves a
        // single login fragment in the frame.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.loginactivity_framelayout, loginFragment, Utils.getTagForFragment(loginFragment))
                .commit();
    }
}
