/*
 * Binds the registration link-record layout to a RegistrationPersonalInfo model in both
 * directions. Five text fields show the model's firstName, lastName, ssn, confirmSsn and dob, and
 * text watchers write what the user types back through the model's setters. Changes from
 * setRegistrationInfo, or from the observer that updateRegistration attaches to the model, set
 * bits in mDirtyFlags. executeBindings then takes a snapshot of those bits, clears them, and
 * refreshes only the views whose bits were set. The constructor maps the inflated views, and the
 * static inflate and bind methods are the entry points that build an instance from a layout or an
 * existing view.
 */
package com.ta.mhav.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ta.mhav.R;
import com.ta.mhav.model.registration.RegistrationPersonalInfo;

public class FragmentRegistrationLinkRecordBinding extends ViewDataBinding {
    /**
     * Null because the layout pulls in no included layouts, so mapBindings has no nested bindings
     * to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array for views that have an id but no binding
     * expression, so slots 6 to 15 are found by id while slots 0 to 5 are the tagged, bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.relative_back, 6);
        sViewsWithIds.put(R.id.next, 7);
        sViewsWithIds.put(R.id.nextIV, 8);
        sViewsWithIds.put(R.id.nextTV, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.registration_llayout_firstname, 11);
        sViewsWithIds.put(R.id.registration_llayout_lastname, 12);
        sViewsWithIds.put(R.id.registration_llayout_last4ssn, 13);
        sViewsWithIds.put(R.id.registration_llayout_reenter_last4ssn, 14);
        sViewsWithIds.put(R.id.registration_llayout_dob, 15);
    }
    // views
    private final android.widget.LinearLayout rootContainer;
    /**
     * Kept private: these five editable views and the root are written only by executeBindings and
     * read back by the inverse listeners, so callers reach the data through the model rather than
     * the views.
     */
    private final com.ta.mhav.utils.EditTextPlus firstNameView;
    private final com.ta.mhav.utils.EditTextPlus lastNameView;
    private final com.ta.mhav.utils.EditTextPlus ssnView;
    private final com.ta.mhav.utils.EditTextPlus confirmSsnView;
    private final com.ta.mhav.utils.EditTextDatePicker dobView;
    /**
     * Id-only views exposed so the fragment can wire clicks, scrolling and visibility itself; none
     * of them take part in the dirty-flag logic.
     */
    public final android.widget.RelativeLayout next;
    public final android.widget.RelativeLayout nextIV;
    public final com.ta.mhav.utils.TextViewPlus nextTV;
    public final android.widget.LinearLayout registrationLlayoutDob;
    public final android.widget.LinearLayout registrationLlayoutFirstname;
    public final android.widget.LinearLayout registrationLlayoutLast4ssn;
    public final android.widget.LinearLayout registrationLlayoutLastname;
    public final android.widget.LinearLayout registrationLlayoutReenterLast4ssn;
    public final android.widget.RelativeLayout relativeBack;
    public final android.widget.ScrollView scrollView;
    // variables
    private RegistrationPersonalInfo mRegistrationInfo;
    // listeners
    private android.databinding.InverseBindingListener firstNameListener = new android.databinding.InverseBindingListener() {
        // Runs on each text change in firstNameView and copies the view's current text into the
        // model; when no model is set the edit is simply not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of registrationInfo.firstName
            //         is registrationInfo.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameView);
            // localize variables for thread safety
            // registrationInfo
            RegistrationPersonalInfo registrationInfo = mRegistrationInfo;
            // registrationInfo != null
            boolean registrationInfoJavaLangObjectNull = false;
            // registrationInfo != null
            registrationInfoJavaLangObjectNull = (registrationInfo) != (null);
            // registrationInfo.firstName = callbackArg_0
            if (registrationInfoJavaLangObjectNull) {
                registrationInfo.setFirstName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same inverse flow for lastNameView, pushing the typed text into setLastName only while a
     * model is attached.
     */
    private android.databinding.InverseBindingListener lastNameListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationInfo.lastName
            //         is registrationInfo.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameView);
            // localize variables for thread safety
            // registrationInfo != null
            boolean registrationInfoJavaLangObjectNull = false;
            // registrationInfo
            RegistrationPersonalInfo registrationInfo = mRegistrationInfo;

            // registrationInfo != null
            registrationInfoJavaLangObjectNull = (registrationInfo) != (null);
            // registrationInfo.lastName = callbackArg_0
            if (registrationInfoJavaLangObjectNull) {
                registrationInfo.setLastName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same inverse flow for ssnView; the value goes in as the raw view text, with no length or
     * digit checks at this level.
     */
    private android.databinding.InverseBindingListener ssnListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationInfo.ssn
            //         is registrationInfo.setSsn((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(ssnView);
            // localize variables for thread safety
            // registrationInfo
            RegistrationPersonalInfo registrationInfo = mRegistrationInfo;
            // registrationInfo != null
            boolean registrationInfoJavaLangObjectNull = false;

            // registrationInfo != null
            registrationInfoJavaLangObjectNull = (registrationInfo) != (null);
            // registrationInfo.ssn = callbackArg_0
            if (registrationInfoJavaLangObjectNull) {
                registrationInfo.setSsn(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same inverse flow for confirmSsnView; the confirmation value is stored separately, and
     * nothing in this binding compares it with ssn.
     */
    private android.databinding.InverseBindingListener confirmSsnListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationInfo.confirmSsn
            //         is registrationInfo.setConfirmSsn((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(confirmSsnView);
            // localize variables for thread safety
            // registrationInfo
            RegistrationPersonalInfo registrationInfo = mRegistrationInfo;
            // registrationInfo != null
            boolean registrationInfoJavaLangObjectNull = false;
            // registrationInfo != null
            registrationInfoJavaLangObjectNull = (registrationInfo) != (null);
            // registrationInfo.confirmSsn = callbackArg_0
            if (registrationInfoJavaLangObjectNull) {
                registrationInfo.setConfirmSsn(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same inverse flow for dobView, so a date chosen through the picker view reaches setDob as
     * whatever text the view holds.
     */
    private android.databinding.InverseBindingListener dobListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationInfo.dob
            //         is registrationInfo.setDob((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dobView);
            // localize variables for thread safety
            // registrationInfo
            RegistrationPersonalInfo registrationInfo = mRegistrationInfo;
            // registrationInfo != null
            boolean registrationInfoJavaLangObjectNull = false;
            // registrationInfo != null
            registrationInfoJavaLangObjectNull = (registrationInfo) != (null);
            // registrationInfo.dob = callbackArg_0
            if (registrationInfoJavaLangObjectNull) {
                registrationInfo.setDob(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flags, see flag mapping below
    private long mDirtyFlags = -1L;

    /**
     * Until invalidateAll runs at the end, mDirtyFlags keeps its initial value of -1L with every
     * bit set, so hasPendingBindings already reports true during construction.
     */
    public FragmentRegistrationLinkRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 1 reserves one observable slot, slot 0, which setRegistrationInfo later
        // fills with the model through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Walks the view tree into a 16-slot array: slots 0 to 5 come from the layout's binding
        // tags, and slots 6 to 15 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.rootContainer = ((android.widget.LinearLayout) bindings[0]);
        // Clearing the tags once the views are captured stops them being matched again as binding
        // targets.
        this.rootContainer.setTag(null);
        this.firstNameView = ((com.ta.mhav.utils.EditTextPlus) bindings[1]);
        this.firstNameView.setTag(null);
        this.lastNameView = ((com.ta.mhav.utils.EditTextPlus) bindings[2]);
        this.lastNameView.setTag(null);
        this.ssnView = ((com.ta.mhav.utils.EditTextPlus) bindings[3]);
        this.ssnView.setTag(null);
        this.confirmSsnView = ((com.ta.mhav.utils.EditTextPlus) bindings[4]);
        this.confirmSsnView.setTag(null);
        this.dobView = ((com.ta.mhav.utils.EditTextDatePicker) bindings[5]);
        this.dobView.setTag(null);
        this.next = ((android.widget.RelativeLayout) bindings[7]);
        this.nextIV = ((android.widget.RelativeLayout) bindings[8]);
        this.nextTV = ((com.ta.mhav.utils.TextViewPlus) bindings[9]);
        this.registrationLlayoutDob = ((android.widget.LinearLayout) bindings[15]);
        this.registrationLlayoutFirstname = ((android.widget.LinearLayout) bindings[11]);
        this.registrationLlayoutLast4ssn = ((android.widget.LinearLayout) bindings[13]);
        this.registrationLlayoutLastname = ((android.widget.LinearLayout) bindings[12]);
        this.registrationLlayoutReenterLast4ssn = ((android.widget.LinearLayout) bindings[14]);
        this.relativeBack = ((android.widget.RelativeLayout) bindings[6]);
        this.scrollView = ((android.widget.ScrollView) bindings[10]);
        // Tags the root with this binding so the library can find it again from the view.
        setRootTag(root);
        // Schedules the first pass with the invalidate-all bit, and that first pass is what
        // installs the five text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is in every mask used by executeBindings, so one
                // full pass covers whatever partial bits were pending.
                mDirtyFlags = 0x40L;
        }
        // The rebind is requested outside the lock so the library can schedule it without holding
        // this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the -1L start value and the 0x40
            // invalidate-all bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 22 is handled; any other id returns false so the caller knows this layout has no
        // such variable.
        boolean variableSet = true;
        switch (variableId) {
            case 22 :
                // A value of another type fails here with a ClassCastException rather than
                // returning false.
                setRegistrationInfo((RegistrationPersonalInfo) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setRegistrationInfo(RegistrationPersonalInfo registrationInfo) {
        // Registers this binding as observer of the new model in slot 0 and, in the usual library
        // behaviour, detaches it from the previous model, so later property changes arrive in
        // onFieldChange.
        updateRegistration(0, registrationInfo);
        this.mRegistrationInfo = registrationInfo;
        synchronized(this) {
            // Bit 0x1 is part of all five field masks, so replacing the model rewrites every text
            // field on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its variable 22 changed.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public RegistrationPersonalInfo getRegistrationInfo() {
        return mRegistrationInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot, so any other localFieldId is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeRegistration((RegistrationPersonalInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id reported by the model into one dirty bit, following the flag mapping at
     * the end of the class; a true return makes the base class schedule a rebind.
     */
    private boolean onChangeRegistration(RegistrationPersonalInfo Registration, int fieldId) {
        switch (fieldId) {
            // Id 0 reports the whole model as changed and sets the same 0x1 bit as a new model, so
            // all five fields refresh.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Each case below sets one bit, which selects one field: 13 gives 0x2 (firstName), 16
            // gives 0x4 (lastName), 27 gives 0x8 (ssn), 9 gives 0x10 (confirmSsn) and 11 gives
            // 0x20 (dob).
            case 13: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 16: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 27: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 9: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared together under the lock, so a change that lands while
        // this pass runs sets fresh bits and brings about another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values start as null, so with no model attached the matching views are handed null.
        java.lang.String registrationConfirmSsn = null;
        java.lang.String registrationDob = null;
        java.lang.String registrationFirstName = null;
        java.lang.String registrationSsn = null;
        java.lang.String registrationLastName = null;
        // Read once into a local so every getter and setText below uses the same model even if
        // setRegistrationInfo runs at the same time.
        RegistrationPersonalInfo registrationInfo = mRegistrationInfo;

        // 0x7f covers all seven flags, so this outer check fails only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Each mask is the field's own bit plus 0x1 (model replaced) and 0x40 (invalidate
            // all); for dob, 0x20 | 0x01 | 0x40 = 0x61. If only ssn changed, the flags are 0x08,
            // so only the 0x49 check below passes and only ssnView is rewritten.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (registrationInfo != null) {
                        // read registrationInfo.dob
                        registrationDob = registrationInfo.getDob();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                    if (registrationInfo != null) {
                        // read registrationInfo.lastName
                        registrationLastName = registrationInfo.getLastName();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                    if (registrationInfo != null) {
                        // read registrationInfo.confirmSsn
                        registrationConfirmSsn = registrationInfo.getConfirmSsn();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                    if (registrationInfo != null) {
                        // read registrationInfo.firstName
                        registrationFirstName = registrationInfo.getFirstName();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                    if (registrationInfo != null) {
                        // read registrationInfo.ssn
                        registrationSsn = registrationInfo.getSsn();
                    }
            }
        }
        // Writes the model value to the view only when its mask matched, so fields that did not
        // change keep their text and cursor.
        if ((dirtyFlags & 0x43L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameView, registrationFirstName);
        }
        // Watchers are attached only on a full pass (0x40). Attaching them on every pass would
        // swap the listeners on each small update, although they are the same objects each time.
        if ((dirtyFlags & 0x40L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstNameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ssnView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ssnListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmSsnView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmSsnListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dobView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dobListener);
        }
        // The remaining fields are rewritten with the same mask rule used for firstNameView above.
        if ((dirtyFlags & 0x45L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameView, registrationLastName);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ssnView, registrationSsn);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmSsnView, registrationConfirmSsn);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dobView, registrationDob);
        }
    }
    /**
     * Uses the app's default binding component, just like the other single-component overloads
     * below.
     */
    public static FragmentRegistrationLinkRecordBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegistrationLinkRecordBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding for it, honouring the parent
        // and attachToRoot arguments.
        return (FragmentRegistrationLinkRecordBinding)android.databinding.DataBindingUtil.<FragmentRegistrationLinkRecordBinding>inflate(inflater, com.ta.mhav.R.layout.fragment_registration_link_record, root, attachToRoot, bindingComponent);
    }
    public static FragmentRegistrationLinkRecordBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegistrationLinkRecordBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the resulting root
        // view.
        return bind(inflater.inflate(com.ta.mhav.R.layout.fragment_registration_link_record, null, false), bindingComponent);
    }
    public static FragmentRegistrationLinkRecordBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegistrationLinkRecordBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not name this layout's first variant, so a view
        // from another layout cannot be bound here by mistake.
        if (!"layout/fragment_registration_link_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Building the binding also invalidates everything, so the views fill in on the first
        // rebind once a model is set.
        return new FragmentRegistrationLinkRecordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): registrationInfo
        flag 1 (0x2L): registrationInfo.firstName
        flag 2 (0x4L): registrationInfo.lastName
        flag 3 (0x8L): registrationInfo.ssn
        flag 4 (0x10L): registrationInfo.confirmSsn
        flag 5 (0x20L): registrationInfo.dob
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
