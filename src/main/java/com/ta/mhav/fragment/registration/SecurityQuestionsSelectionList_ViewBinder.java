/*
 * Connects ButterKnife's bind call for SecurityQuestionsSelectionList to its view-binding class,
 * which does the lookups and is returned as the Unbinder.
 */
package com.ta.mhav.fragment.registration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SecurityQuestionsSelectionList_ViewBinder implements ViewBinder<SecurityQuestionsSelectionList> {
  @Override
  public Unbinder bind(Finder finder, final SecurityQuestionsSelectionList target, Object source) {
    return new SecurityQuestionsSelectionList_ViewBinding<>(target, finder, source);
  }
}
