/*
 * Gives Butter Knife a binder for the fragment: bind builds a ViewBinding, whose constructor finds
 * the views and attaches the listeners, and returns it as the Unbinder that tears them down later.
 */
package com.ta.mhav.fragment.registration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NonPatientRegistrationFragment_ViewBinder implements ViewBinder<NonPatientRegistrationFragment> {
  @Override
  public Unbinder bind(final Finder finder, final NonPatientRegistrationFragment target, Object source) {
    return new NonPatientRegistrationFragment_ViewBinding<>(target, finder, source);
  }
}
