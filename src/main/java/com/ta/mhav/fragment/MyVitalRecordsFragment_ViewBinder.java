/*
 * Lets ButterKnife bind a MyVitalRecordsFragment by creating its binding, which is returned as the
 * Unbinder.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyVitalRecordsFragment_ViewBinder implements ViewBinder<MyVitalRecordsFragment> {
  @Override public Unbinder bind(Finder finder, MyVitalRecordsFragment target, Object source) {
    return new MyVitalRecordsFragment_ViewBinding<>(target, finder, source);
  }
}
