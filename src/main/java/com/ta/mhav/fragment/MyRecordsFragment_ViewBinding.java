/*
 * Connects MyRecordsFragment's three header fields to views found under a given source, and later
 * clears them. The constructor looks up each id as a required view of the stated type, so a
 * missing view or a wrong type fails at bind time with a message naming the field.
 */
package com.ta.mhav.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MyRecordsFragment_ViewBinding<T extends MyRecordsFragment> implements Unbinder {
  protected T target;

  public MyRecordsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPictuer = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPictuer'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound-state marker, so unbind works once and any second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grantorName = null;
    target.grantorPictuer = null;
    target.grantorInitials = null;

    this.target = null;
  }
}
