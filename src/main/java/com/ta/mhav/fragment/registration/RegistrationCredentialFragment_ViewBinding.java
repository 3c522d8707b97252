/*
 * Connects the fragment's ButterKnife fields and handlers to views in a source tree, and undoes
 * all of it in unbind. The constructor fills the nine view fields on the target. It then attaches
 * debounced click listeners to the back view and both next views, and text watchers to the
 * username and password fields. unbind may be called once; it nulls the fields, detaches every
 * listener and watcher, and drops the target.
 */
package com.ta.mhav.fragment.registration;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ta.mhav.R;
import com.ta.mhav.utils.EditTextPlus;

public class RegistrationCredentialFragment_ViewBinding<T extends RegistrationCredentialFragment> implements Unbinder {
  protected T target;

  private View relativeBackView;
  private View nextView;
  private View nextIVView;
  private View usernameView;
  private TextWatcher usernameTextWatcher;
  private View pwdView;
  private TextWatcher pwdTextWatcher;

  /**
   * Each lookup uses ButterKnife's required-view methods, which fail at bind time if an id is
   * missing from the layout, so every listed id must exist.
   */
  public RegistrationCredentialFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.usernameRule = finder.findRequiredViewAsType(source, R.id.username_rule, "field 'usernameRule'", ImageView.class);
    target.passwordRule1 = finder.findRequiredViewAsType(source, R.id.rule1_tick, "field 'passwordRule1'", ImageView.class);
    target.passwordRule2 = finder.findRequiredViewAsType(source, R.id.rule2_tick, "field 'passwordRule2'", ImageView.class);
    target.passwordRule3 = finder.findRequiredViewAsType(source, R.id.rule3_tick, "field 'passwordRule3'", ImageView.class);
    target.passwordRule4 = finder.findRequiredViewAsType(source, R.id.rule4_tick, "field 'passwordRule4'", ImageView.class);
    target.passwordRule5 = finder.findRequiredViewAsType(source, R.id.rule5_tick, "field 'passwordRule5'", ImageView.class);
    target.emailET = finder.findRequiredViewAsType(source, R.id.email, "field 'emailET'", EditTextPlus.class);
    target.confirmEmailET = finder.findRequiredViewAsType(source, R.id.confirm_email, "field 'confirmEmailET'", EditTextPlus.class);
    target.rlProgress = finder.findRequiredViewAsType(source, R.id.loader, "field 'rlProgress'", RelativeLayout.class);
    relativeBackView = finder.findRequiredView(source, R.id.relative_back, "method 'onCancel'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap on back reaches
    // onCancel once.
    relativeBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    nextView = finder.findRequiredView(source, R.id.next, "method 'onNext'");
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    // The next text and the next image both run onNext.
    nextIVView = finder.findRequiredView(source, R.id.nextIV, "method 'onNext'");
    nextIVView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    usernameView = finder.findRequiredView(source, R.id.edittext_username, "method 'onEnteringUsername'");
    // Only onTextChanged forwards; it passes the whole current text, so each change re-evaluates
    // the username tick.
    usernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEnteringUsername(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) usernameView).addTextChangedListener(usernameTextWatcher);
    pwdView = finder.findRequiredView(source, R.id.pwd, "method 'onEnteringPassword'");
    // Same pattern for the password field, calling onEnteringPassword on every change.
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEnteringPassword(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) pwdView).addTextChangedListener(pwdTextWatcher);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usernameRule = null;
    target.passwordRule1 = null;
    target.passwordRule2 = null;
    target.passwordRule3 = null;
    target.passwordRule4 = null;
    target.passwordRule5 = null;
    target.emailET = null;
    target.confirmEmailET = null;
    target.rlProgress = null;

    // Listeners and watchers are detached before their references are dropped, so the views no
    // longer call into the fragment.
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    nextIVView.setOnClickListener(null);
    nextIVView = null;
    ((TextView) usernameView).removeTextChangedListener(usernameTextWatcher);
    usernameTextWatcher = null;
    usernameView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdView = null;

    this.target = null;
  }
}
