/*
 * Lets ButterKnife bind this fragment by creating a GeneInformationFragment_ViewBinding for the
 * target and source and returning it as the Unbinder.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GeneInformationFragment_ViewBinder implements ViewBinder<GeneInformationFragment> {
  @Override public Unbinder bind(Finder finder, GeneInformationFragment target, Object source) {
    return new GeneInformationFragment_ViewBinding<>(target, finder, source);
  }
}
