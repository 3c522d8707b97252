/*
 * Looks up the fragment's views and attaches its click handlers, then undoes both on unbind. The
 * constructor sets rlProgress and hooks the three question fields, the done button and the back
 * area to the matching fragment methods. It keeps each clicked view in a field so that unbind can
 * clear its listener. SecurityQuestionsFragment holds the returned Unbinder and calls unbind in
 * onDestroyView.
 */
package com.ta.mhav.fragment.registration;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class SecurityQuestionsFragment_ViewBinding<T extends SecurityQuestionsFragment> implements Unbinder {
  protected T target;

  private View view2131558810;

  private View view2131558812;

  private View view2131558814;

  private View view2131558809;

  private View view2131558768;

  public SecurityQuestionsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is absent, so every id used here must exist in the
    // inflated layout.
    target.rlProgress = finder.findRequiredViewAsType(source, R.id.loader, "field 'rlProgress'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.edittext_question1, "method 'onQuestion1Selection'");
    view2131558810 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a double tap does not
    // open the selection screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestion1Selection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edittext_question2, "method 'onQuestion2Selection'");
    view2131558812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestion2Selection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edittext_question3, "method 'onQuestion3Selection'");
    view2131558814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestion3Selection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.done, "method 'onSubmitSecurityQuestions'");
    view2131558809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitSecurityQuestions(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onCancel'");
    view2131558768 = view;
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
    // Because target is cleared at the end, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling rlProgress is why the fragment checks it for null before use.
    target.rlProgress = null;

    view2131558810.setOnClickListener(null);
    view2131558810 = null;
    view2131558812.setOnClickListener(null);
    view2131558812 = null;
    view2131558814.setOnClickListener(null);
    view2131558814 = null;
    view2131558809.setOnClickListener(null);
    view2131558809 = null;
    view2131558768.setOnClickListener(null);
    view2131558768 = null;

    this.target = null;
  }
}
