/*
 * Creates the MyVitalsFragment binding for ButterKnife and returns it as the Unbinder the fragment
 * later releases.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyVitalsFragment_ViewBinder implements ViewBinder<MyVitalsFragment> {
  @Override public Unbinder bind(Finder finder, MyVitalsFragment target, Object source) {
    return new MyVitalsFragment_ViewBinding<>(target, finder, source);
  }
}
