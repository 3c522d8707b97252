package com.ta.mhav.adapter;

import android.support.v4.app.FragmentManager;

/**
 * The allergy tabs' pages: the same tab strip as ProblemsViewPagerAdapter.
 */
public class AllergiesViewPagerAdapter extends ProblemsViewPagerAdapter {

    public AllergiesViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
