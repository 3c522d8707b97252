/*
 * Fills and clears the three grantor header fields of a MessageListFragment: the constructor looks
 * each view up by id and type, and unbind sets them back to null.
 */
package com.ta.mhav.fragment.messages;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MessageListFragment_ViewBinding<T extends MessageListFragment> implements Unbinder {
  protected T target;

  public MessageListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails when the view with this id is missing or has another type.
    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;

    this.target = null;
  }
}
