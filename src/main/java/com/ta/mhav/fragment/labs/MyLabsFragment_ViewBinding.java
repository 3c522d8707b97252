/*
 * Fills three MyLabsFragment view fields from the source in its constructor, and clears them in
 * unbind so the fragment stops holding those views.
 */
package com.ta.mhav.fragment.labs;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MyLabsFragment_ViewBinding<T extends MyLabsFragment> implements Unbinder {
  protected T target;

  public MyLabsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another type, so a layout lacking one of
    // these ids fails as soon as binding starts.
    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;

    // Clearing the target is what makes a later unbind detect the repeat.
    this.target = null;
  }
}
