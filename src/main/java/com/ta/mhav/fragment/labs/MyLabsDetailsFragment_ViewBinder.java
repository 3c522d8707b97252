/*
 * Creates the MyLabsDetailsFragment_ViewBinding for a fragment, which finds the three grantor
 * views in source and assigns them to the fragment's fields.
 */
package com.ta.mhav.fragment.labs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final  class MyLabsDetailsFragment_ViewBinder implements ViewBinder<MyLabsDetailsFragment> {
    @Override
    public Unbinder bind(Finder finder, MyLabsDetailsFragment target, Object source) {
        return new MyLabsDetailsFragment_ViewBinding<>(target, finder, source);
    }
}
