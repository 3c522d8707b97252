/*
 * Wires a UserAgreementFragment to its layout. The constructor looks up the agreement text, the
 * scroll view, the agree and disagree buttons and a back area by resource id. It stores the first
 * four into the fragment's fields and gives the two buttons and the back area debounced click
 * listeners that call onAgree, onDisagree and onBack. unbind reverses this: it nulls those fields,
 * detaches the three listeners and clears target, so only the first call succeeds.
 */
package com.ta.mhav.fragment.registration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ta.mhav.R;
import com.ta.mhav.utils.ButtonPlus;
import com.ta.mhav.utils.ScrollViewExt;
import com.ta.mhav.utils.TextViewPlus;

public class UserAgreementFragment_ViewBinding<T extends UserAgreementFragment>
        implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept here so unbind can remove their listeners; the back area has no
   * fragment field, so this is its only reference.
   */
  private View agreeView;

  private View disagreeView;

  private View backView;

  public UserAgreementFragment_ViewBinding(final T target, Finder finder,
                                           Object source) {
    this.target = target;

    target.tvUserAgreement = finder.findRequiredViewAsType(source, R.id.user_agreement_content,
        "field 'tvUserAgreement'", TextViewPlus.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.user_agreement_scrollview,
        "field 'scrollView'", ScrollViewExt.class);
    View view;
    // The description text names both the field and the click method bound to this id, and is used
    // in the lookup's error message.
    view = finder.findRequiredView(source, R.id.agree, "field 'agreeBtn' and method 'onAgree'");
    target.agreeBtn = finder.castView(view, R.id.agree, "field 'agreeBtn'", ButtonPlus.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAgree(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.disagree, "field 'disagreeBtn' and method "
        + "'onDisagree'");
    target.disagreeBtn = finder.castView(view, R.id.disagree, "field 'disagreeBtn'",
        ButtonPlus.class);
    disagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDisagree(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_agreement_fragment_relative_back, "method"
        + " 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of dereferencing the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserAgreement = null;
    target.scrollView = null;
    target.agreeBtn = null;
    target.disagreeBtn = null;

    // Listeners are detached because each one holds the final target and would otherwise keep
    // calling the fragment's handlers.
    agreeView.setOnClickListener(null);
    agreeView = null;
    disagreeView.setOnClickListener(null);
    disagreeView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
