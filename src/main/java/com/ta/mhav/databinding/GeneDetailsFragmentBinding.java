/*
 * Binds the gene_details_fragment layout: a root LinearLayout that holds the included
 * back_fragment row and a LinearLayout found by id. Its one variable, the title text, is not shown
 * directly but is forwarded to the included BackFragmentBinding. A rebind here therefore pushes
 * the title into the child first and then runs the child's pending bindings in the same pass.
 * Invalidation and the pending check both reach into the child, which keeps the two bindings in
 * step.
 */
package com.ta.mhav.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ta.mhav.R;

public class GeneDetailsFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout geneDetailsLayout;
    public final BackFragmentBinding layoutBack;
    /**
     * Bit 1 means the included binding reported a change, bit 2 means the title changed and bit 4
     * means full invalidation; -1 sets all bits for the first pass.
     */
    private long mDirtyFlags = -1;
    private String mTitleText;
    private final LinearLayout mboundView0;

    static {
        // There are three view slots: the root at index 0 includes back_fragment, whose binding is
        // stored at index 1, and index 2 is the view with id gene_details_layout.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"back_fragment"}, new int[]{1}, new int[]{R.layout.back_fragment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gene_details_layout, 2);
    }

    public GeneDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of local field ids; id 0 is layoutBack, as onFieldChange shows.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.geneDetailsLayout = (LinearLayout) bindings[2];
        this.layoutBack = (BackFragmentBinding) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // Resetting the child as well means a full redraw also rewrites the label.
        this.layoutBack.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either this binding or the included row has any, so callers
        // need not check the child.
        return this.layoutBack.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 31:
                setTitleText((String) variable);
                return true;
            default:
                return false;
        }
    }

    public void setTitleText(String TitleText) {
        this.mTitleText = TitleText;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public String getTitleText() {
        return this.mTitleText;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutBack((BackFragmentBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 of the included binding marks bit 1; any other id is ignored and returns
     * false.
     */
    private boolean onChangeLayoutBack(BackFragmentBinding LayoutBack, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String titleText = this.mTitleText;
        // The title is shown as the label of the included back row.
        if ((dirtyFlags & 6) != 0) {
            // For example, setTitleText("Title") sets bit 2, so dirtyFlags & 6 is 2 and the child
            // receives the text with its own bit 1 set; the call below then writes it into the
            // label.
            this.layoutBack.setBackText(titleText);
        }
        // Runs on every pass, even when nothing here changed, so the child's own pending changes
        // are flushed along with the parent's.
        this.layoutBack.executePendingBindings();
    }

    public static GeneDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GeneDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GeneDetailsFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.gene_details_fragment, root, attachToRoot, bindingComponent);
    }

    public static GeneDetailsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GeneDetailsFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.gene_details_fragment, null, false), bindingComponent);
    }

    public static GeneDetailsFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GeneDetailsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check matches this layout's root; a view from any other layout throws instead of
        // binding.
        if ("layout/gene_details_fragment_0".equals(view.getTag())) {
            return new GeneDetailsFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
