/*
 * Binds one gene_fragment_view_holder row: a container and two text views, of which only the
 * medication name is driven by data. setMedication stores the string, sets dirty bit 1 and
 * requests a rebind, and invalidateAll sets bit 2. executeBindings clears the mask and writes the
 * stored string into the name view when either bit was set. The parent binding calls setMedication
 * and then executePendingBindings on each holder.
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
import android.widget.LinearLayout;

import com.ta.mhav.R;
import com.ta.mhav.utils.TextViewPlus;

public class GeneFragmentViewHolderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the response view is looked up by id (slot 2). Slots 0 and 1 come from the tags the
     * layout gives to bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout geneFragmentLayout;
    /**
     * It starts at -1, so every bit reads as dirty, but the constructor's invalidateAll replaces
     * it with 2 at once.
     */
    private long mDirtyFlags = -1;
    private String mMedication;
    public final TextViewPlus medicationName;
    public final TextViewPlus responseAffectedTextView;

    static {
        sViewsWithIds.put(R.id.response_affected_text_view, 2);
    }

    public GeneFragmentViewHolderBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local field ids means this binding observes no objects, so onFieldChange has
        // nothing to route and returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.geneFragmentLayout = (LinearLayout) bindings[0];
        this.geneFragmentLayout.setTag(null);
        this.medicationName = (TextViewPlus) bindings[1];
        this.medicationName.setTag(null);
        this.responseAffectedTextView = (TextViewPlus) bindings[2];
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

    /**
     * Variable id 17 is routed to setMedication. A non-String value makes the cast throw
     * ClassCastException, while null passes the cast and is stored.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 17:
                setMedication((String) variable);
                return true;
            default:
                return false;
        }
    }

    public void setMedication(String Medication) {
        this.mMedication = Medication;
        synchronized (this) {
            // Bit 1 marks a new value. It is ORed in so that a pending full refresh (bit 2) is
            // kept.
            this.mDirtyFlags |= 1;
        }
        // Property 17 listeners are notified first, and requestRebind then schedules the pass that
        // writes the text.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public String getMedication() {
        return this.mMedication;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The field is read after the flags are cleared, so a value set during this pass is
        // written now and also leaves bit 1 set for another pass.
        String medication = this.mMedication;
        // Mask 3 covers both bits: a new value (1) or a full invalidation (2). For example, flags
        // of 2 from the constructor write the stored value, which is still null until
        // setMedication runs.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.medicationName, medication);
        }
    }

    public static GeneFragmentViewHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GeneFragmentViewHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GeneFragmentViewHolderBinding) DataBindingUtil.inflate(inflater, R.layout.gene_fragment_view_holder, root, attachToRoot, bindingComponent);
    }

    public static GeneFragmentViewHolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GeneFragmentViewHolderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.gene_fragment_view_holder, null, false), bindingComponent);
    }

    public static GeneFragmentViewHolderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GeneFragmentViewHolderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must name this layout's root, and any other tag throws with that tag in the
        // message.
        if ("layout/gene_fragment_view_holder_0".equals(view.getTag())) {
            return new GeneFragmentViewHolderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
