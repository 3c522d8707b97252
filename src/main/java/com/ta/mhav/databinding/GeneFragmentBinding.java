/*
 * Binds the gene_fragment layout. The constructor maps the inflated view tree into eleven slots
 * and keeps the root containers, three views found by id and five included
 * gene_fragment_view_holder bindings, then queues a first rebind. Dirty state is a bit mask
 * guarded by synchronizing on this. invalidateAll sets bit 64, which makes executeBindings give
 * each holder its fixed medication label before running that holder's own pending bindings. Holder
 * changes arrive through onFieldChange as one bit per holder. The static inflate and bind methods
 * reject a view whose tag does not name this layout.
 */
package com.ta.mhav.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ta.mhav.R;

public class GeneFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final GeneFragmentViewHolderBinding coumadin;
    public final RelativeLayout geneFragmentBack;
    public final SwipeRefreshLayout geneSwipeRefresh;
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final LinearLayout mboundView2;
    public final TextView noResultsTextView;
    public final GeneFragmentViewHolderBinding plavix;
    public final GeneFragmentViewHolderBinding prograf;
    public final GeneFragmentViewHolderBinding thiopurine;
    public final GeneFragmentViewHolderBinding zocor;

    static {
        // Slot 2, the inner LinearLayout, hosts five includes of the holder layout, placed in
        // binding slots 3 to 7. The total of 11 must match the slot count passed to mapBindings.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(2, new String[]{"gene_fragment_view_holder", "gene_fragment_view_holder", "gene_fragment_view_holder", "gene_fragment_view_holder", "gene_fragment_view_holder"}, new int[]{3, 4, 5, 6, 7}, new int[]{R.layout.gene_fragment_view_holder, R.layout.gene_fragment_view_holder, R.layout.gene_fragment_view_holder, R.layout.gene_fragment_view_holder, R.layout.gene_fragment_view_holder});
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no bindings get the fixed slots 8, 9 and 10, so the constructor
        // can pick them out of the mapped array.
        sViewsWithIds.put(R.id.gene_fragment_back, 8);
        sViewsWithIds.put(R.id.gene_swipe_refresh, 9);
        sViewsWithIds.put(R.id.no_results_text_view, 10);
    }

    public GeneFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of local field ids, one per included holder, matching cases 0 to 4
        // in onFieldChange.
        super(bindingComponent, root, 5);
        // Slot indices must agree with the static tables: 0 to 2 are the tagged containers, 3 to 7
        // the includes and 8 to 10 the id lookups. A mismatch would cast the wrong view and throw
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.coumadin = (GeneFragmentViewHolderBinding) bindings[7];
        this.geneFragmentBack = (RelativeLayout) bindings[8];
        this.geneSwipeRefresh = (SwipeRefreshLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.noResultsTextView = (TextView) bindings[10];
        this.plavix = (GeneFragmentViewHolderBinding) bindings[3];
        this.prograf = (GeneFragmentViewHolderBinding) bindings[5];
        this.thiopurine = (GeneFragmentViewHolderBinding) bindings[6];
        this.zocor = (GeneFragmentViewHolderBinding) bindings[4];
        // setRootTag lets DataBindingUtil.getBinding find this binding from the root view, and
        // invalidateAll then queues the first executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is assigned rather than ORed: 64 is the full-refresh bit that executeBindings
            // tests, and it drops any pending per-holder bits because the full pass reruns every
            // holder anyway.
            this.mDirtyFlags = 64;
        }
        // Each holder is invalidated as well, so its text is written again when this binding runs
        // the holders' pending bindings.
        this.plavix.invalidateAll();
        this.zocor.invalidateAll();
        this.prograf.invalidateAll();
        this.thiopurine.invalidateAll();
        this.coumadin.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any holder counts, and the first holder that reports pending bindings
        // short-circuits the chain to true.
        return this.plavix.hasPendingBindings() ? true : this.zocor.hasPendingBindings() ? true : this.prograf.hasPendingBindings() ? true : this.thiopurine.hasPendingBindings() ? true : this.coumadin.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 17:
                return true;
            default:
                return false;
        }
    }

    public void setMedication(String Medication) {
    }

    public String getMedication() {
        return null;
    }

    /**
     * Each local id from 0 to 4 goes to the handler for one holder. Any id outside that range is
     * not tracked and returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeZocor((GeneFragmentViewHolderBinding) object, fieldId);
            case 1:
                return onChangeThiopurine((GeneFragmentViewHolderBinding) object, fieldId);
            case 2:
                return onChangeCoumadin((GeneFragmentViewHolderBinding) object, fieldId);
            case 3:
                return onChangePlavix((GeneFragmentViewHolderBinding) object, fieldId);
            case 4:
                return onChangePrograf((GeneFragmentViewHolderBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 sets this holder's bit (1 here, then 2, 4, 8 and 16 in the following
     * handlers) and returns true. Any other field id leaves the flags unchanged.
     */
    private boolean onChangeZocor(GeneFragmentViewHolderBinding ZocorGeneFragmentViewHolderBinding1, int fieldId) {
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

    private boolean onChangeThiopurine(GeneFragmentViewHolderBinding ThiopurineGeneFragmentViewHolderBinding1, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeCoumadin(GeneFragmentViewHolderBinding CoumadinGeneFragmentViewHolderBinding1, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangePlavix(GeneFragmentViewHolderBinding PlavixGeneFragmentViewHolderBinding1, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangePrograf(GeneFragmentViewHolderBinding PrografGeneFragmentViewHolderBinding1, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared together under the lock. A change that arrives while
            // bindings run therefore sets a fresh bit and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only a full invalidation pushes the labels. For example, flags of 8 from a holder change
        // skip this block and just rerun the holders.
        if ((dirtyFlags & 64) != 0) {
            // Each setMedication marks its holder dirty, so the executePendingBindings calls below
            // apply the new text in this same pass.
            this.coumadin.setMedication("Warfarin/Coumadin\u00ae");
            this.plavix.setMedication("Clopidogrel/Plavix\u00ae");
            this.prograf.setMedication("Tacrolimus/Prograf\u00ae");
            this.thiopurine.setMedication("Thiopurine Therapy");
            this.zocor.setMedication("Simvastatin/Zocor\u00ae");
        }
        // These run whatever the flags hold, so holder-level changes are applied even when this
        // binding's own bits are clear.
        this.plavix.executePendingBindings();
        this.zocor.executePendingBindings();
        this.prograf.executePendingBindings();
        this.thiopurine.executePendingBindings();
        this.coumadin.executePendingBindings();
    }

    public static GeneFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GeneFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates the binding from the layout id.
        return (GeneFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.gene_fragment, root, attachToRoot, bindingComponent);
    }

    public static GeneFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GeneFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the view is inflated detached and without a container's layout
        // params, then bound directly.
        return bind(inflater.inflate(R.layout.gene_fragment, null, false), bindingComponent);
    }

    public static GeneFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GeneFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag throws, including null, which then appears in the message as "null".
        if ("layout/gene_fragment_0".equals(view.getTag())) {
            return new GeneFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
