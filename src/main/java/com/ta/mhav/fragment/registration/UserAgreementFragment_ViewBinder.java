/*
 * Connects ButterKnife's bind call for UserAgreementFragment to UserAgreementFragment_ViewBinding,
 * which does the view lookups and serves as the Unbinder.
 */
package com.ta.mhav.fragment.registration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserAgreementFragment_ViewBinder implements ViewBinder<UserAgreementFragment> {
  @Override
  public Unbinder bind(Finder finder, final UserAgreementFragment target, Object source) {
    return new UserAgreementFragment_ViewBinding<>(target, finder, source);
  }
}
