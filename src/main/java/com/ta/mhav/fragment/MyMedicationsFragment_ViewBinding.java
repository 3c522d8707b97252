/*
 * Fills MyMedicationsFragment's three grantor header views from the inflated layout and nulls them
 * again on unbind. findRequiredViewAsType finds each id in source and casts it, and the quoted
 * field name appears in its error message.
 */
package com.ta.mhav.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MyMedicationsFragment_ViewBinding<T extends MyMedicationsFragment> implements Unbinder {
  protected T target;

  public MyMedicationsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;

    this.target = null;
  }
}
