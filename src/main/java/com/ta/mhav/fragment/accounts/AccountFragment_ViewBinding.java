/*
 * Connects AccountFragment's view fields to the views of its layout and routes the grantor
 * spinner's selections to the fragment. The constructor does every lookup at once and assigns each
 * field on the target through the Finder, so it must run after the layout exists. unbind later
 * nulls the same fields, detaches the spinner listener and drops the target. The spinner view is
 * kept in its own field only so that unbind can reach it again. Each binding can be unbound once;
 * a second unbind on the same binding throws.
 */
package com.ta.mhav.fragment.accounts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;
import com.ta.mhav.utils.EditTextDatePicker;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {

    protected T target;

    /**
     * The grantor spinner view, held so unbind can remove its selection listener after
     * target.grantorsSpinner has been nulled.
     */
    private View view2131558577;

    public AccountFragment_ViewBinding(final T target,
                                       Finder finder, Object source) {
        this.target = target;

        // The spinner is looked up once as a plain View because it serves both the grantorsSpinner
        // field and the listener, and the description names both uses so a missing view is
        // reported for either.
        View view = finder.findRequiredView(source,
                R.id.grantors_spinner, "field 'grantorsSpinner' and method 'grantorItemSelected'");

        target.grantorsSpinner = finder.castView(view, R.id.grantors_spinner, "field 'grantorsSpinner'", Spinner.class);
        view2131558577 = view;
        ((AdapterView) view).setOnItemSelectedListener(
                // parent, selectedView, position, id
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View selectedView,
                                               int position, long id) {
                        // castParam casts the parent AdapterView to the parameter type
                        // grantorItemSelected expects; the strings and indexes only name the
                        // listener method, the target method and the parameter positions in the
                        // error raised if the cast fails. Only the adapter view and the position
                        // reach the fragment; selectedView and id are dropped.
                        target.grantorItemSelected(finder.castParam(parent, "onItemSelected", 0,
                                "grantorItemSelected", 0),
                                position);
                    }

                    // Left empty, so clearing the selection does not notify the fragment.
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // Each remaining view is required: findRequiredViewAsType fails, naming the field, if the
        // id is absent or the view is not of the given class.
        target.grantorName = finder.findRequiredViewAsType(source,
                R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
        target.grantorDob = finder.findRequiredViewAsType(source,
                R.id.accountfragment_grantor_dob, "field 'grantorDob'", TextView.class);
        target.scrollView = finder.findRequiredViewAsType(source,
                R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.noAccessTV = finder.findRequiredViewAsType(source,
                R.id.noAccessMessage, "field 'noAccessTV'", TextView.class);

        target.etSsn = finder.findRequiredViewAsType(source,
                R.id.accountfragment_edittext_ssn, "field 'etSsn'", EditText.class);
        target.llSsn = finder.findRequiredViewAsType(source,
                R.id.accountfragment_llayout_ssn, "field 'llSsn'", LinearLayout.class);

        target.etFirstName = finder.findRequiredViewAsType(source,
                R.id.accountfragment_edittext_firstname, "field 'etFirstName'", EditText.class);
        target.llFirstName = finder.findRequiredViewAsType(source,
                R.id.accountfragment_llayout_firstname, "field 'llFirstName'", LinearLayout.class);

        target.etMiddleName = finder.findRequiredViewAsType(source,
                R.id.accountfragment_edittext_middlename, "field 'etMiddleName'", EditText.class);
        target.llMiddleName = finder.findRequiredViewAsType(source,
                R.id.accountfragment_llayout_middlename, "field 'llMiddleName'", LinearLayout.class);

        target.etLastName = finder.findRequiredViewAsType(source,
                R.id.accountfragment_edittext_lastname, "field 'etLastName'", EditText.class);
        target.llLastName = finder.findRequiredViewAsType(source,
                R.id.accountfragment_llayout_lastname, "field 'llLastName'", LinearLayout.class);

        target.etDob = finder.findRequiredViewAsType(source,
                R.id.accountfragment_edittext_dob, "field 'etDob'", EditTextDatePicker.class);
        target.llDob = finder.findRequiredViewAsType(source,
                R.id.accountfragment_llayout_dob, "field 'llDob'", LinearLayout.class);

        target.accountInitials = finder.findRequiredViewAsType(source,
                R.id.accountfragment_account_initials, "field 'accountInitials'", TextView.class);
        target.ivAccountAvatar = finder.findRequiredViewAsType(source,
                R.id.accountfragment_picture_account, "field 'ivAccountAvatar'", ImageView.class);
        target.tvPictureRemove = finder.findRequiredViewAsType(source,
                R.id.picture_remove, "field 'tvPictureRemove'", TextView.class);
        target.tvAddPhoto = finder.findRequiredViewAsType(source,
                R.id.accountfragment_account_add_photo, "field 'tvAddPhoto'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of this method, so a repeated call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling every bound field stops the fragment from holding views of a destroyed layout.
        target.grantorsSpinner = null;
        target.grantorName = null;
        target.grantorDob = null;
        target.scrollView = null;
        target.noAccessTV = null;
        target.etSsn = null;
        target.llSsn = null;
        target.etFirstName = null;
        target.llFirstName = null;
        target.etMiddleName = null;
        target.llMiddleName = null;
        target.etLastName = null;
        target.llLastName = null;
        target.etDob = null;
        target.llDob = null;
        target.accountInitials = null;
        target.ivAccountAvatar = null;
        target.tvPictureRemove = null;
        target.tvAddPhoto = null;

        ((AdapterView) view2131558577).setOnItemSelectedListener(null);
        // The listener was cleared just above through this reference, so the reference can only be
        // dropped after that step.
        view2131558577 = null;
        this.target = null;
    }
}
