/*
 * Looks up the three grantor header views by id and assigns them to MyReportsFragment's fields.
 * unbind sets those fields back to null and clears target. Only one unbind per binding is allowed;
 * a second call throws IllegalStateException because target is already null.
 */
package com.ta.mhav.fragment.reports;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MyReportsFragment_ViewBinding<T extends MyReportsFragment> implements Unbinder {
  protected T target;

  public MyReportsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard is what stops a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;

    this.target = null;
  }
}
