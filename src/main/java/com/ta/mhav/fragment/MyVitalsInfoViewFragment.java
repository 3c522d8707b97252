package com.ta.mhav.fragment;

/**
 * Shows, in a WebView, the vital's information page whose URL arrives as the INFO_BTN_URL
 * argument: the same page as the immunizations' info screen.
 */
public class MyVitalsInfoViewFragment extends MyImmunizationsInfoViewFragment {
}
