/*
 * Sets the three grantor view fields of MessageDetailsFragment and clears them again. The binding
 * keeps its target only until unbind is called.
 */
package com.ta.mhav.fragment.messages;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MessageDetailsFragment_ViewBinding<T extends MessageDetailsFragment> implements Unbinder {
  protected T target;

  public MessageDetailsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required; findRequiredViewAsType fails if the id is missing or has another
    // type, naming the field in the message.
    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;

    this.target = null;
  }
}
