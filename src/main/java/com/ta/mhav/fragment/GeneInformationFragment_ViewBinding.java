/*
 * Assigns the fragment's five @BindView fields from views found by id in the given source, and
 * nulls them again on unbind. The target reference doubles as the bound state: unbind clears it,
 * so a second unbind throws.
 */
package com.ta.mhav.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class GeneInformationFragment_ViewBinding<T extends GeneInformationFragment> implements Unbinder {
  protected T target;

  public GeneInformationFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type, so the layout must hold all five views.
    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
    target.relativeLayoutBack = finder.findRequiredViewAsType(source, R.id.gene_fragment_back, "field 'relativeLayoutBack'", RelativeLayout.class);
    target.relativeLayoutProgress = finder.findRequiredViewAsType(source, R.id.loader, "field 'relativeLayoutProgress'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;
    target.relativeLayoutBack = null;
    target.relativeLayoutProgress = null;

    // Cleared after the fields, so any later unbind sees null and throws.
    this.target = null;
  }
}
