/*
 * Fills one text view of the gene-details layout with a result sentence built from a nullable
 * Boolean, mAffected. setAffected stores the value and marks it dirty; executeBindings then builds
 * either the "do not" or the plain wording and writes it into the view. The Boolean is not
 * observed, so it only changes through setAffected or setVariable.
 */
package com.ta.mhav.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ta.mhav.R;

public class GeneDetailsCoumadinBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private Boolean mAffected;
    /**
     * Bit 1 means affected was set and bit 2 means a full refresh; the text is rebuilt whenever
     * either bit, mask 3, is present.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;

    public GeneDetailsCoumadinBinding(DataBindingComponent bindingComponent, View root) {
        // No observed-object slots are reserved, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Two views: the root layout at index 0 and the result text at index 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // 1 is this binding's id for the affected variable; other ids are not handled.
            case 1:
                setAffected((Boolean) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * No observer is registered: only a new call to this setter changes the text.
     */
    public void setAffected(@Nullable Boolean Affected) {
        this.mAffected = Affected;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public Boolean getAffected() {
        return this.mAffected;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Boolean affected;
        String affectedText;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
            // The value is read under the same lock that clears the flags, so the text matches the
            // value whose change triggered this pass.
            affected = this.mAffected;
        }
        String text1 = null;
        if ((dirtyFlags & 3) != 0) {
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = affected != null ? affected.booleanValue() ? dirtyFlags | 8 : dirtyFlags | 4 : dirtyFlags;
            }
            // true inserts an empty string; false and null both produce the negated wording.
            if (affected != null) {
                if (affected.booleanValue()) {
                    affectedText = "";
                } else {
                    affectedText = "do not";
                }
            } else {
                // A flag not yet set reads as false.
                affectedText = "do not";
            }
            // For affected = false: "Based on the results of your test, your genes do not put you
            // at increased risk for this negative outcome."
            String basedOnResultsText = "Based on the results of your test, your genes " + affectedText;
            text1 = basedOnResultsText + " put you at increased risk for this negative outcome.";
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, text1);
        }
    }

    @NonNull
    public static GeneDetailsCoumadinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GeneDetailsCoumadinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (GeneDetailsCoumadinBinding) DataBindingUtil.inflate(inflater, R.layout.gene_details_coumadin, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GeneDetailsCoumadinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GeneDetailsCoumadinBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.gene_details_coumadin, null, false), bindingComponent);
    }

    @NonNull
    public static GeneDetailsCoumadinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GeneDetailsCoumadinBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from gene_details_coumadin by checking its layout tag.
        if ("layout/gene_details_coumadin_0".equals(view.getTag())) {
            return new GeneDetailsCoumadinBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
