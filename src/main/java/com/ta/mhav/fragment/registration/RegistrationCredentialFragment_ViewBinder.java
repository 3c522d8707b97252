/*
 * Lets ButterKnife bind the fragment by creating a RegistrationCredentialFragment_ViewBinding for
 * the finder, target and source, which is returned as the Unbinder.
 */
package com.ta.mhav.fragment.registration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegistrationCredentialFragment_ViewBinder implements ViewBinder<RegistrationCredentialFragment> {
  @Override
  public Unbinder bind(Finder finder, RegistrationCredentialFragment target, Object source) {
    return new RegistrationCredentialFragment_ViewBinding<>(target, finder, source);
  }
}
