/*
 * ButterKnife calls this to bind AppointmentDetailFragment; each bind call returns a new
 * AppointmentDetailFragment_ViewBinding for the given target and source.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AppointmentDetailFragment_ViewBinder implements ViewBinder<AppointmentDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, AppointmentDetailFragment target, Object source) {
    return new AppointmentDetailFragment_ViewBinding<>(target, finder, source);
  }
}
