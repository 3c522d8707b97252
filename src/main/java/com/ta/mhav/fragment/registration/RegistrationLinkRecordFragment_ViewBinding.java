/*
 * Connects the fragment to its views: it stores the loader in rlProgress and sends clicks on
 * relative_back to onCancel and clicks on next and nextIV to onNext, each through a
 * DebouncingOnClickListener. The three clicked views are kept so that unbind can remove their
 * listeners.
 */
package com.ta.mhav.fragment.registration;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class RegistrationLinkRecordFragment_ViewBinding<T extends RegistrationLinkRecordFragment> implements Unbinder {
  protected T target;

  private View view2131558768;

  private View view2131558769;

  private View view2131558770;

  public RegistrationLinkRecordFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails with the quoted description when the layout lacks the view.
    target.rlProgress = finder.findRequiredViewAsType(source, R.id.loader, "field 'rlProgress'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onCancel'");
    view2131558768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'onNext'");
    view2131558769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nextIV, "method 'onNext'");
    view2131558770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Because rlProgress is nulled here, code that runs after the view is gone must check it.
    target.rlProgress = null;

    view2131558768.setOnClickListener(null);
    view2131558768 = null;
    view2131558769.setOnClickListener(null);
    view2131558769 = null;
    view2131558770.setOnClickListener(null);
    view2131558770 = null;

    this.target = null;
  }
}
