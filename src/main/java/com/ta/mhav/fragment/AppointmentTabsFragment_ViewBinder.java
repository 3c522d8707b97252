/*
 * Creates the binding object that sets AppointmentTabsFragment's header and create-button fields
 * when ButterKnife binds a view.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AppointmentTabsFragment_ViewBinder implements ViewBinder<AppointmentTabsFragment> {
  @Override public Unbinder bind(Finder finder, AppointmentTabsFragment target, Object source) {
    return new AppointmentTabsFragment_ViewBinding<>(target, finder, source);
  }
}
