/*
 * Binds one String, the back text, to the label TextView of the back_fragment layout, whose root
 * is a RelativeLayout. Setting the text marks a dirty bit and asks for a rebind. executeBindings
 * then takes and clears the dirty bits under the object lock, and it writes the text only when
 * that bit or the full-invalidation bit is set. The static inflate and bind methods create
 * instances, and bind accepts only a view that carries this layout's root tag.
 */
package com.ta.mhav.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ta.mhav.R;

public class BackFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private String mBackText;
    /**
     * Bit 1 means the back text changed and bit 2 means everything must be redrawn; starting at -1
     * sets every bit, so the first pass always writes the text.
     */
    private long mDirtyFlags = -1;
    private final TextView mboundView1;
    public final RelativeLayout relativeLayoutBack;

    public BackFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two views are bound: index 0 is the root RelativeLayout and index 1 the label; there are
        // no included layouts or id-only views, hence the two null tables.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.relativeLayoutBack = (RelativeLayout) bindings[0];
        this.relativeLayoutBack.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 5:
                setBackText((String) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * The value is stored before bit 1 is marked, so the next executeBindings sees it; setVariable
     * and notifyPropertyChanged both use the same id 5.
     */
    public void setBackText(String BackText) {
        this.mBackText = BackText;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public String getBackText() {
        return this.mBackText;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared inside the lock, so a setter running during the write
            // below marks a fresh bit and gets another pass.
            this.mDirtyFlags = 0;
        }
        String backText = this.mBackText;
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, backText);
        }
    }

    public static BackFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BackFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BackFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.back_fragment, root, attachToRoot, bindingComponent);
    }

    public static BackFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BackFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.back_fragment, null, false), bindingComponent);
    }

    public static BackFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BackFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other tag, null included,
        // throws.
        if ("layout/back_fragment_0".equals(view.getTag())) {
            return new BackFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
