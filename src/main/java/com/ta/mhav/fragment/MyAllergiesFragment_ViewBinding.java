/*
 * Assigns MyAllergiesFragment's six bound views from the source and wires the back layout's clicks
 * to onBack. unbind reverses all of it and can run only once.
 */
package com.ta.mhav.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MyAllergiesFragment_ViewBinding<T extends MyAllergiesFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the back layout.
   */
  private View backView;

  public MyAllergiesFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks the id, ButterKnife throws, naming the field and
    // method from this description.
    view = finder.findRequiredView(source, R.id.my_allergies_fragment_relative_back, "field 'rlBack' and method 'onBack'");
    target.rlBack = finder.castView(view, R.id.my_allergies_fragment_relative_back, "field 'rlBack'", RelativeLayout.class);
    backView = view;
    // The debouncing listener ignores a second tap that comes before it re-enables itself, so a
    // quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBack = null;
    target.tabs = null;
    target.pager = null;
    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;

    // Removing the listener leaves the back view with no reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
