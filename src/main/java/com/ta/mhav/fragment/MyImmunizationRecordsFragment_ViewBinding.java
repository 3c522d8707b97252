/*
 * Assigns the fragment's three grantor header views in the constructor and clears them in unbind,
 * which the fragment calls from onDestroyView.
 */
package com.ta.mhav.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MyImmunizationRecordsFragment_ViewBinding<T extends MyImmunizationRecordsFragment> implements Unbinder {
  protected T target;

  public MyImmunizationRecordsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: ButterKnife fails if the id is absent or the view has another type,
    // and the quoted field name appears in that error.
    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;

    this.target = null;
  }
}
