/*
 * Binds MyVitalsFragment's three grantor header fields to views found by id in the source, and
 * fails if any is missing or of the wrong type. unbind clears those fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.ta.mhav.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MyVitalsFragment_ViewBinding<T extends MyVitalsFragment> implements Unbinder {
  protected T target;

  public MyVitalsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;

    this.target = null;
  }
}
