/*
 * Implements the binder lookup for MyLabsFragment by returning a new MyLabsFragment_ViewBinding
 * that fills the fragment's view fields.
 */
package com.ta.mhav.fragment.labs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyLabsFragment_ViewBinder implements ViewBinder<MyLabsFragment> {
  @Override public Unbinder bind(Finder finder, MyLabsFragment target, Object source) {
    return new MyLabsFragment_ViewBinding<>(target, finder, source);
  }
}
