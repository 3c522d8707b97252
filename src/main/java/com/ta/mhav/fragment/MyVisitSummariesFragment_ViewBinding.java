/*
 * Connects MyVisitSummariesFragment's three header fields to views found under a given source, and
 * later clears them. Each id is looked up as a required view of the stated type, so a missing view
 * or a wrong type fails when binding, with a message naming the field.
 */
package com.ta.mhav.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MyVisitSummariesFragment_ViewBinding<T extends MyVisitSummariesFragment> implements Unbinder {
  protected T target;

  public MyVisitSummariesFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target reference marks whether the views are still bound, so unbind can run once and any
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;

    this.target = null;
  }
}
