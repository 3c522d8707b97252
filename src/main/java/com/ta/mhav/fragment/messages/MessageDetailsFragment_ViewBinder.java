/*
 * Builds the binding that fills MessageDetailsFragment's annotated grantor views from a given
 * source.
 */
package com.ta.mhav.fragment.messages;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageDetailsFragment_ViewBinder implements ViewBinder<MessageDetailsFragment> {
  @Override
  public Unbinder bind(Finder finder, MessageDetailsFragment target, Object source) {
    return new MessageDetailsFragment_ViewBinding<>(target, finder, source);
  }
}
