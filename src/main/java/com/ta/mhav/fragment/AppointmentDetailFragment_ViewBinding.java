/*
 * Assigns the fragment's three grantor header views by id and type when constructed, and clears
 * them again in unbind. Each required lookup throws if its view is missing or of the wrong type.
 * unbind may run only once, because it nulls target and a second call throws.
 */
package com.ta.mhav.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class AppointmentDetailFragment_ViewBinding<T extends AppointmentDetailFragment> implements Unbinder {
  protected T target;

  public AppointmentDetailFragment_ViewBinding(T target, Finder finder, Object source) {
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
