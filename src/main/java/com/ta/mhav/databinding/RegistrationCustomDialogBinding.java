/*
 * Binds a RegistrationPersonalInfo object two ways to four text views in the
 * registration_custom_dialog layout: first name, last name, SSN and date of birth. Model changes
 * arrive through onFieldChange, which sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears those bits and rewrites only the views whose masks
 * match. The reverse path runs through four InverseBindingListeners that copy edited text back
 * into the current model. Instances come from the static inflate and bind factories, which all end
 * in the constructor.
 */
package com.ta.mhav.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ta.mhav.R;
import com.ta.mhav.model.registration.RegistrationPersonalInfo;
import com.ta.mhav.utils.TextViewPlus;

public class RegistrationCustomDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding tag to their slots in the bindings array; slots 0 to 4
     * are the tagged root and text views, which mapBindings finds by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.register, 5);
        sViewsWithIds.put(R.id.edit, 6);
        sViewsWithIds.put(R.id.cancel, 7);
    }
    public final LinearLayout cancel;
    public final LinearLayout edit;
    public final LinearLayout register;
    private final LinearLayout rootLayout;
    private final TextViewPlus firstNameView;
    private final TextViewPlus lastNameView;
    private final TextViewPlus ssnView;
    private final TextViewPlus dobView;
    private RegistrationPersonalInfo mRegistrationInfo;
    /**
     * Inverse binding for the first-name view: reads its current text and stores it in the model,
     * and does nothing while no model is set. The other three watchers follow the same pattern for
     * their own view and setter.
     */
    private InverseBindingListener firstNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String firstNameNew = TextViewBindingAdapter.getTextString(firstNameView);
            RegistrationPersonalInfo registrationInfo = mRegistrationInfo;
            // mRegistrationInfo != null
            boolean registrationInfoJavaLangObjectNull = false;

            registrationInfoJavaLangObjectNull = (registrationInfo) != (null);
            if (registrationInfoJavaLangObjectNull) {
                registrationInfo.setFirstName(((String) (firstNameNew)));
            }
        }
    };
    private InverseBindingListener lastNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String lastNameNew = TextViewBindingAdapter.getTextString(lastNameView);
            RegistrationPersonalInfo registrationInfo = mRegistrationInfo;
            // mRegistrationInfo != null
            boolean registrationInfoJavaLangObjectNull = false;

            registrationInfoJavaLangObjectNull = (registrationInfo) != (null);
            if (registrationInfoJavaLangObjectNull) {
                registrationInfo.setLastName(((String) (lastNameNew)));
            }
        }
    };
    private InverseBindingListener ssnWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String ssnNew = TextViewBindingAdapter.getTextString(ssnView);
            RegistrationPersonalInfo registrationInfo = mRegistrationInfo;
            // mRegistrationInfo != null
            boolean registrationInfoJavaLangObjectNull = false;

            registrationInfoJavaLangObjectNull = (registrationInfo) != (null);
            if (registrationInfoJavaLangObjectNull) {
                registrationInfo.setSsn(((String) (ssnNew)));
            }
        }
    };
    private InverseBindingListener dobWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String dobNew = TextViewBindingAdapter.getTextString(dobView);
            RegistrationPersonalInfo registrationInfo = mRegistrationInfo;
            // mRegistrationInfo != null
            boolean registrationInfoJavaLangObjectNull = false;

            registrationInfoJavaLangObjectNull = (registrationInfo) != (null);
            if (registrationInfoJavaLangObjectNull) {
                registrationInfo.setDob(((String) (dobNew)));
            }
        }
    };
    /**
     * Pending-change bits: 0x1 model replaced or all its properties changed, 0x2 firstName, 0x4
     * lastName, 0x8 ssn, 0x10 dob, 0x20 full rebind. Starts at -1, every bit set, and is only read
     * or written inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public RegistrationCustomDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 declares one observed local field, the model at id 0, which matches
        // updateRegistration(0, ...) and the case in onFieldChange.
        super(bindingComponent, root, 1);
        // Eight slots: 0 to 4 come from layout tags and 5 to 7 from sViewsWithIds; the casts below
        // depend on this numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cancel = (LinearLayout) bindings[7];
        this.edit = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag on each captured view once it has been read into its field.
        this.rootLayout.setTag(null);
        this.firstNameView = (TextViewPlus) bindings[1];
        this.firstNameView.setTag(null);
        this.lastNameView = (TextViewPlus) bindings[2];
        this.lastNameView.setTag(null);
        this.ssnView = (TextViewPlus) bindings[3];
        this.ssnView.setTag(null);
        this.dobView = (TextViewPlus) bindings[4];
        this.dobView.setTag(null);
        this.register = (LinearLayout) bindings[5];
        setRootTag(root);
        // Schedules the first full pass, which fills the text and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 0x20 is in every mask executeBindings tests, so every
            // view is refreshed and the watchers are attached again.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero between a change and the next executeBindings, which resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 22, so the caller knows the variable does not belong
        // to this layout.
        switch (variableId) {
            // registrationInfo
            case 22 :
                setRegistrationInfo((RegistrationPersonalInfo) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setRegistrationInfo(@Nullable RegistrationPersonalInfo RegistrationInfo) {
        // Observes the new object as local field 0, so its property notifications reach
        // onFieldChange.
        updateRegistration(0, RegistrationInfo);
        this.mRegistrationInfo = RegistrationInfo;
        synchronized (this) {
            // Bit 0x1 makes the next pass re-read all four properties, since the whole object
            // changed.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 22 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public RegistrationPersonalInfo getRegistrationInfo() {
        return mRegistrationInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0, the model, is observed; any other id returns false.
            case 0:
                return onChangeRegistration((RegistrationPersonalInfo) object, fieldId);
        }
        return false;
    }

    // Field ids: 0 = all, 13 = firstName, 16 = lastName, 27 = ssn, 11 = dob
    private boolean onChangeRegistration(RegistrationPersonalInfo Registration, int fieldId) {
        // After OR-ing in the bit for the changed property, returns true to request a rebind;
        // unknown ids return false and leave the flags alone. For example, fieldId 16 sets 0x4,
        // and in executeBindings only the masks 0x3f and 0x25 match, so only lastName is read and
        // written to its view.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a change that arrives while views
            // are being set is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String registrationDob = null;
        java.lang.String registrationLastName = null;
        java.lang.String registrationFirstName = null;
        java.lang.String registrationSsn = null;
        // With a null model every string stays null, so the views are set to null text.
        RegistrationPersonalInfo registrationInfo = mRegistrationInfo;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Each mask is the property's own bit plus 0x1 for a new model and 0x20 for a full
            // rebind; for dob, 0x31 is 0x20|0x10|0x1.
            if (((dirtyFlags & 0x31L) != 0)) {

                if ((registrationInfo) != (null)) {
                    // read registration.dob
                    registrationDob = registrationInfo.getDob();
                }
            }
            if (((dirtyFlags & 0x25L) != 0)) {

                if ((registrationInfo) != (null)) {
                    // read registration.lastName
                    registrationLastName = registrationInfo.getLastName();
                }
            }
            if (((dirtyFlags & 0x23L) != 0)) {

                if ((registrationInfo) != (null)) {
                    // read registration.firstName
                    registrationFirstName = registrationInfo.getFirstName();
                }
            }
            if (((dirtyFlags & 0x29L) != 0)) {

                if ((registrationInfo) != (null)) {
                    // read registration.ssn
                    registrationSsn = registrationInfo.getSsn();
                }
            }
        }
        // Text is set only for properties whose bits are present, using the values read above;
        // 0x23 covers firstName.
        if ((dirtyFlags & 0x23L) != 0) {

            TextViewBindingAdapter.setText(this.firstNameView, registrationFirstName);
        }
        // Watchers are attached only on a full rebind (0x20), which the constructor triggers, so
        // they are in place after the first pass.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.firstNameView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, firstNameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.lastNameView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, lastNameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.ssnView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, ssnWatcher);
            TextViewBindingAdapter.setTextWatcher(this.dobView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, dobWatcher);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.lastNameView, registrationLastName);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.ssnView, registrationSsn);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.dobView, registrationDob);
        }
    }

    @NonNull
    public static RegistrationCustomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Each factory without a component argument forwards the default DataBindingComponent to
        // its fuller overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegistrationCustomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RegistrationCustomDialogBinding)DataBindingUtil.<RegistrationCustomDialogBinding>inflate(inflater, R.layout.registration_custom_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RegistrationCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegistrationCustomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new view directly.
        return bind(inflater.inflate(R.layout.registration_custom_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static RegistrationCustomDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegistrationCustomDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view, including one with no tag,
        // throws a RuntimeException before a binding is built.
        if (!"layout/registration_custom_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegistrationCustomDialogBinding(bindingComponent, view);
    }
}
