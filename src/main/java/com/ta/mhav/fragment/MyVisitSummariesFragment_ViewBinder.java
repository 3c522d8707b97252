/*
 * Creates the binding object that fills MyVisitSummariesFragment's header views; the fragment
 * keeps the returned Unbinder until onDestroyView.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyVisitSummariesFragment_ViewBinder implements ViewBinder<MyVisitSummariesFragment> {
  @Override public Unbinder bind(Finder finder, MyVisitSummariesFragment target, Object source) {
    return new MyVisitSummariesFragment_ViewBinding<>(target, finder, source);
  }
}
