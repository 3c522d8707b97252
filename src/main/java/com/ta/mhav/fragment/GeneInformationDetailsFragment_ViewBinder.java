/*
 * Creates the binding object that sets GeneInformationDetailsFragment's three grantor header
 * fields when ButterKnife binds its view.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GeneInformationDetailsFragment_ViewBinder implements ViewBinder<GeneInformationDetailsFragment> {
  @Override public Unbinder bind(Finder finder, GeneInformationDetailsFragment target, Object source) {
    return new GeneInformationDetailsFragment_ViewBinding<>(target, finder, source);
  }
}
