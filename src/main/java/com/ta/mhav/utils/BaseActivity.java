package com.ta.mhav.utils;

import android.support.v7.app.AppCompatActivity;

import com.ta.mhav.ApplicationComponent;
import com.ta.mhav.MhavApplication;

/**
 * Base of the app's activities (AppCompat, which the v7 dialogs and the TabLayout need).
 */
public class BaseActivity extends AppCompatActivity {

    protected ApplicationComponent getApplicationComponent() {
        return ((MhavApplication) getApplication()).getApplicationComponent();
    }
}
