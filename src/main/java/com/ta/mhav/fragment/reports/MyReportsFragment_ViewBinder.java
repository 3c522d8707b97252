/*
 * Creates a MyReportsFragment_ViewBinding for a fragment and returns it as the Unbinder that later
 * clears the bound views.
 */
package com.ta.mhav.fragment.reports;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyReportsFragment_ViewBinder implements ViewBinder<MyReportsFragment> {
  @Override
  public Unbinder bind(Finder finder, MyReportsFragment target, Object source) {
    return new MyReportsFragment_ViewBinding<>(target, finder, source);
  }
}
