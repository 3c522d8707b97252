/*
 * Connects ButterKnife's bind call to SecurityQuestionsFragment_ViewBinding, whose constructor
 * does the view lookups and is returned as the Unbinder.
 */
package com.ta.mhav.fragment.registration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SecurityQuestionsFragment_ViewBinder implements ViewBinder<SecurityQuestionsFragment> {
  @Override
  public Unbinder bind(Finder finder, final SecurityQuestionsFragment target, Object source) {
    return new SecurityQuestionsFragment_ViewBinding<>(target, finder, source);
  }
}
