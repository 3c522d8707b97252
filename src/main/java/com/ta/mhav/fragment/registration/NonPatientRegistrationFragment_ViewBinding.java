/*
 * Connects the fragment's layout to its fields and handlers. The constructor finds each required
 * view in the source and assigns the eight view fields. It routes the state spinner's item
 * selection to stateSelected, the back view to onCancel, and both next views to onNext. It keeps
 * the four views that carry listeners so that unbind can detach those listeners, and unbind then
 * clears every reference. unbind may run only once per binding.
 */
package com.ta.mhav.fragment.registration;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ta.mhav.R;
import com.ta.mhav.utils.CustomSpinner;

public class NonPatientRegistrationFragment_ViewBinding<T extends NonPatientRegistrationFragment> implements Unbinder {
  protected T target;

  private View stateSpinnerView;

  private View relativeBackView;

  private View nextView;

  private View nextIvView;

  public NonPatientRegistrationFragment_ViewBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a layout that lacks any of these ids makes binding fail,
    // and the quoted text names the field or method in that failure.
    view = finder.findRequiredView(source, R.id.spinner_state, "field 'stateSpinner' and method 'stateSelected'");
    target.stateSpinner = finder.castView(view, R.id.spinner_state, "field 'stateSpinner'", CustomSpinner.class);
    stateSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter view, cast to Spinner, and the position are passed on; the row view and
        // the id are dropped. For example, choosing the third state gives position 2, and
        // stateSelected then reads the selected item from the spinner itself.
        target.stateSelected(finder.<Spinner>castParam(p0, "onItemSelected", 0, "stateSelected", 0), p2);
      }

      // When the selection is cleared, the fragment keeps whatever state value it already holds.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.genderLabel = finder.findRequiredViewAsType(source, R.id.gender_label, "field 'genderLabel'", TextView.class);
    target.phoneLabel = finder.findRequiredViewAsType(source, R.id.phone_label, "field 'phoneLabel'", TextView.class);
    target.radioGroup = finder.findRequiredViewAsType(source, R.id.radioGrp, "field 'radioGroup'", RadioGroup.class);
    target.strAddrLabel = finder.findRequiredViewAsType(source, R.id.streetAddr_label, "field 'strAddrLabel'", TextView.class);
    target.cityLabel = finder.findRequiredViewAsType(source, R.id.city_label, "field 'cityLabel'", TextView.class);
    target.stateLabel = finder.findRequiredViewAsType(source, R.id.state_label, "field 'stateLabel'", TextView.class);
    target.zipLabel = finder.findRequiredViewAsType(source, R.id.zip_label, "field 'zipLabel'", TextView.class);
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onCancel'");
    relativeBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap calls onNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'onNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    // Both next views route to the same onNext, so either one validates the form and submits it.
    view = finder.findRequiredView(source, R.id.nextIV, "method 'onNext'");
    nextIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call throws; the fragment calls
    // unbind once per view, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment is retained across re-creation, so clearing these fields stops it from holding
    // on to a destroyed view hierarchy.
    target.stateSpinner = null;
    target.genderLabel = null;
    target.phoneLabel = null;
    target.radioGroup = null;
    target.strAddrLabel = null;
    target.cityLabel = null;
    target.stateLabel = null;
    target.zipLabel = null;

    ((AdapterView<?>) stateSpinnerView).setOnItemSelectedListener(null);
    stateSpinnerView = null;
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    nextIvView.setOnClickListener(null);
    nextIvView = null;

    this.target = null;
  }
}
