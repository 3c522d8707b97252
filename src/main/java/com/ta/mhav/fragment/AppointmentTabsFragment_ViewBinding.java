/*
 * Sets the four view fields of an AppointmentTabsFragment when constructed, and clears them in
 * unbind. Each lookup uses findRequiredViewAsType, which finds the id in the source view and casts
 * it. The quoted field name is used in the error raised when a view is missing or of the wrong
 * type. unbind nulls the fields so the fragment no longer points at destroyed views.
 */
package com.ta.mhav.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

/**
 * The type bound lets subclasses of the fragment use the same binding.
 */
public class AppointmentTabsFragment_ViewBinding<T extends AppointmentTabsFragment> implements Unbinder {
  protected T target;

  public AppointmentTabsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.appointmentCreateImage = finder.findRequiredViewAsType(source, R.id.appointment_create_image, "field 'appointmentCreateImage'", ImageView.class);
    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same object throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appointmentCreateImage = null;
    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;

    this.target = null;
  }
}
