/*
 * Generated ButterKnife factory: bind passes the fragment, finder and view source to a new
 * MyImmunizationRecordsFragment_ViewBinding and returns it as the Unbinder.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyImmunizationRecordsFragment_ViewBinder implements ViewBinder<MyImmunizationRecordsFragment> {
  @Override public Unbinder bind(Finder finder, MyImmunizationRecordsFragment target, Object source
  ) {
    return new MyImmunizationRecordsFragment_ViewBinding<>(target, finder, source);
  }
}
