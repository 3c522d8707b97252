/*
 * Creates the view binding for a fragment, which looks up views through the given finder on
 * source; the returned Unbinder undoes it.
 */
package com.ta.mhav.fragment.registration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegistrationLinkRecordFragment_ViewBinder implements ViewBinder<RegistrationLinkRecordFragment> {
  @Override
  public Unbinder bind(Finder finder, RegistrationLinkRecordFragment target, Object source) {
    return new RegistrationLinkRecordFragment_ViewBinding<>(target, finder, source);
  }
}
