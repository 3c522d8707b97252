/*
 * Creates the ButterKnife binding object for MyRecordsFragment; the fragment keeps the returned
 * Unbinder until onDestroyView.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRecordsFragment_ViewBinder implements ViewBinder<MyRecordsFragment> {
  @Override public Unbinder bind(Finder finder, MyRecordsFragment target, Object source) {
    return new MyRecordsFragment_ViewBinding<>(target, finder, source);
  }
}
