/*
 * Makes the ButterKnife binding for MyImmunizationsFragment, which also serves as the Unbinder.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyImmunizationsFragment_ViewBinder implements ViewBinder<MyImmunizationsFragment> {
  @Override
  public Unbinder bind(Finder finder, MyImmunizationsFragment target, Object source) {
    return new MyImmunizationsFragment_ViewBinding<>(target, finder, source);
  }
}
