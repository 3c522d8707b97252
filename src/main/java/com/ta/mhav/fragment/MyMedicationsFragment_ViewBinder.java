/*
 * Makes the ButterKnife binding for MyMedicationsFragment, which also serves as the Unbinder.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMedicationsFragment_ViewBinder implements ViewBinder<MyMedicationsFragment> {
  @Override
  public Unbinder bind(Finder finder, MyMedicationsFragment target, Object source) {
    return new MyMedicationsFragment_ViewBinding<>(target, finder, source);
  }
}
