/*
 * Binds the title view of a SecurityQuestionsSelectionList and routes clicks on its back view to
 * onCancel. unbind clears both, and can only run once per binding.
 */
package com.ta.mhav.fragment.registration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ta.mhav.R;
import com.ta.mhav.utils.TextViewPlus;

public class SecurityQuestionsSelectionList_ViewBinding<T extends SecurityQuestionsSelectionList> implements Unbinder {
  protected T target;

  /**
   * The back view is kept so unbind can remove its click listener.
   */
  private View backView;

  public SecurityQuestionsSelectionList_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTV = finder.findRequiredViewAsType(source, R.id.title, "field 'titleTV'", TextViewPlus.class);
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onCancel'");
    backView = view;
    // The debouncing listener swallows a second click that comes too quickly, so a double tap
    // calls onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTV = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
