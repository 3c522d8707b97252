/*
 * Makes the ButterKnife binding for MyProblemsFragment, which doubles as the Unbinder.
 */
package com.ta.mhav.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyProblemsFragment_ViewBinder implements ViewBinder<MyProblemsFragment> {
  @Override
  public Unbinder bind(Finder finder, MyProblemsFragment target, Object source) {
    return new MyProblemsFragment_ViewBinding<>(target, finder, source);
  }
}
