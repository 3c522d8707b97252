/*
 * Gives ButterKnife a MyAllergiesFragment_ViewBinding for the target; building it sets the fields,
 * and the returned Unbinder clears them.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAllergiesFragment_ViewBinder implements ViewBinder<MyAllergiesFragment> {
  @Override
  public Unbinder bind(Finder finder, MyAllergiesFragment target, Object source) {
    return new MyAllergiesFragment_ViewBinding<>(target, finder, source);
  }
}
