/*
 * Binds MyVitalRecordsFragment's annotated fields to views in the given source and routes taps on
 * the graph icon to target.graph(). The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. unbind undoes every step and may run only once.
 */
package com.ta.mhav.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MyVitalRecordsFragment_ViewBinding<T extends MyVitalRecordsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View vitalsGraphIconView;

  public MyVitalRecordsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
    target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
    target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);
    View view;
    // The graph icon is fetched once as a plain View and then cast for the field, so the same
    // object gets the listener.
    view = finder.findRequiredView(source, R.id.vitals_graph_icon, "field 'vitalsGraphIcon' and method 'graph'");
    target.vitalsGraphIcon = finder.castView(view, R.id.vitals_graph_icon, "field 'vitalsGraphIcon'", ImageView.class);
    vitalsGraphIconView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap does
    // not run graph() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.graph();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grantorName = null;
    target.grantorPicture = null;
    target.grantorInitials = null;
    target.vitalsGraphIcon = null;

    vitalsGraphIconView.setOnClickListener(null);
    vitalsGraphIconView = null;

    this.target = null;
  }
}
