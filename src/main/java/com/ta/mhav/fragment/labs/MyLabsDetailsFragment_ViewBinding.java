/*
 * Assigns the fragment's three grantor views on construction and clears them on unbind, keeping
 * the target only until then.
 */
package com.ta.mhav.fragment.labs;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ta.mhav.R;

public class MyLabsDetailsFragment_ViewBinding<T extends MyLabsDetailsFragment> implements Unbinder {
    protected T target;

    public MyLabsDetailsFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the text
        // names the field in that error.
        target.grantorName = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_name, "field 'grantorName'", TextView.class);
        target.grantorPicture = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_picture, "field 'grantorPicture'", ImageView.class);
        target.grantorInitials = finder.findRequiredViewAsType(source, R.id.accountfragment_grantor_initials, "field 'grantorInitials'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.grantorName = null;
        target.grantorPicture = null;
        target.grantorInitials=null;

        this.target = null;
    }
}
