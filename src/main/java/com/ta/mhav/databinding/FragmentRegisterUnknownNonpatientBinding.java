/*
 * Connects the views of the non-patient registration layout to a NonPatientInfo model in both
 * directions. Model changes reach the binding through onFieldChange, which sets one bit per
 * property in mDirtyFlags; requestRebind later runs executeBindings, which snapshots and clears
 * those bits and copies only the affected properties into nine text views. User edits flow back
 * through one InverseBindingListener per text view, attached as text watchers on the first full
 * bind, which write that view's text into the current model through its setter. Instances come
 * from the static inflate and bind factories, and setNonPatientInfo, or setVariable with id 19,
 * supplies the model.
 */
package com.ta.mhav.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ta.mhav.R;
import com.ta.mhav.model.registration.NonPatientInfo;
import com.ta.mhav.utils.CustomSpinner;
import com.ta.mhav.utils.EditTextPlus;
import com.ta.mhav.utils.TextViewPlus;

public class FragmentRegisterUnknownNonpatientBinding extends ViewDataBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource id of each view that is only looked up, never bound, to its slot in the
     * bindings array; these fill slots 10 to 24, while slots 0 to 9 hold the views that carry
     * bound text.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.relative_back, 10);
        sViewsWithIds.put(R.id.next, 11);
        sViewsWithIds.put(R.id.nextIV, 12);
        sViewsWithIds.put(R.id.nextTV, 13);
        sViewsWithIds.put(R.id.scrollView, 14);
        sViewsWithIds.put(R.id.gender_label, 15);
        sViewsWithIds.put(R.id.radioGrp, 16);
        sViewsWithIds.put(R.id.radioM, 17);
        sViewsWithIds.put(R.id.radioF, 18);
        sViewsWithIds.put(R.id.phone_label, 19);
        sViewsWithIds.put(R.id.streetAddr_label, 20);
        sViewsWithIds.put(R.id.city_label, 21);
        sViewsWithIds.put(R.id.state_label, 22);
        sViewsWithIds.put(R.id.spinner_state, 23);
        sViewsWithIds.put(R.id.zip_label, 24);
    }
    // views
    public final TextViewPlus cityLabel;
    /**
     * The EditTextPlus fields and the two street-address fields are two-way bound; label, radio,
     * spinner, scroll and navigation fields are only looked up by id and never written by this
     * class.
     */
    public final EditTextPlus edittextCity;
    public final EditTextPlus edittextMiddleName;
    public final EditTextPlus edittextPhone;
    public final EditTextPlus edittextZip;
    public final TextViewPlus genderLabel;
    /**
     * mboundView0 is the root LinearLayout; mboundView1, mboundView2 and mboundView3 show
     * fullName, ssn and dob, as their inverse listeners and setText calls below confirm.
     */
    private final LinearLayout mboundView0;
    private final TextViewPlus mboundView1;
    private final TextViewPlus mboundView2;
    private final TextViewPlus mboundView3;
    public final RelativeLayout next;
    public final RelativeLayout nextIV;
    public final TextViewPlus nextTV;
    public final TextViewPlus phoneLabel;
    public final RadioButton radioF;
    public final RadioGroup radioGrp;
    public final RadioButton radioM;
    public final RelativeLayout relativeBack;
    public final ScrollView scrollView;
    public final CustomSpinner spinnerState;
    public final TextViewPlus stateLabel;
    public final TextViewPlus streetAddrLabel;
    public final EditTextPlus strtaddress;
    public final EditTextPlus strtaddress2;
    public final TextViewPlus zipLabel;
    // variables
    private NonPatientInfo mNonPatientInfo;
    // listeners
    private android.databinding.InverseBindingListener edittextCityandroidT = new android.databinding.InverseBindingListener() {
        // Runs on each text change of edittextCity, because executeBindings installs this listener
        // as that view's text watcher during a full bind.
        @Override
        public void onChange() {
            // Inverse of nonPatientInfo.city
            //         is nonPatientInfo.setCity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edittextCity);
            // nonPatientInfo
            NonPatientInfo nonPatientInfo = mNonPatientInfo;
            // nonPatientInfo != null
            boolean nonPatientInfoJavaLangObjectNull = false;
            // nonPatientInfo.setCity((java.lang.String) callbackArg_0)
            nonPatientInfoJavaLangObjectNull = (nonPatientInfo) != (null);
            // Edits made while no model is set are dropped, since there is nothing to write into;
            // otherwise the view's current text goes straight into the city setter.
            if (nonPatientInfoJavaLangObjectNull) {
                nonPatientInfo.setCity(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same null-guarded write as the city listener, copying the text of edittextMiddleName into
     * middleName.
     */
    private android.databinding.InverseBindingListener edittextMiddleNamean = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of nonPatientInfo.middleName
            //         is nonPatientInfo.setMiddleName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edittextMiddleName);
            // nonPatientInfo
            NonPatientInfo nonPatientInfo = mNonPatientInfo;
            // nonPatientInfo != null
            boolean nonPatientInfoJavaLangObjectNull = false;
            // nonPatientInfo.setMiddleName((java.lang.String) callbackArg_0)
            nonPatientInfoJavaLangObjectNull = (nonPatientInfo) != (null);
            if (nonPatientInfoJavaLangObjectNull) {
                nonPatientInfo.setMiddleName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of edittextPhone into phoneNumber, skipping the write when no model is set.
     */
    private android.databinding.InverseBindingListener edittextPhoneandroid = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of nonPatientInfo.phoneNumber
            //         is nonPatientInfo.setPhoneNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edittextPhone);
            // nonPatientInfo
            NonPatientInfo nonPatientInfo = mNonPatientInfo;
            // nonPatientInfo != null
            boolean nonPatientInfoJavaLangObjectNull = false;
            // nonPatientInfo.setPhoneNumber((java.lang.String) callbackArg_0)
            nonPatientInfoJavaLangObjectNull = (nonPatientInfo) != (null);
            if (nonPatientInfoJavaLangObjectNull) {
                nonPatientInfo.setPhoneNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of edittextZip into zip, skipping the write when no model is set.
     */
    private android.databinding.InverseBindingListener edittextZipandroidTe = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of nonPatientInfo.zip
            //         is nonPatientInfo.setZip((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edittextZip);
            // nonPatientInfo
            NonPatientInfo nonPatientInfo = mNonPatientInfo;
            // nonPatientInfo != null
            boolean nonPatientInfoJavaLangObjectNull = false;
            // nonPatientInfo.setZip((java.lang.String) callbackArg_0)
            nonPatientInfoJavaLangObjectNull = (nonPatientInfo) != (null);
            if (nonPatientInfoJavaLangObjectNull) {
                nonPatientInfo.setZip(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of mboundView1 into fullName; although that view is a TextViewPlus rather
     * than an edit field, its watcher is attached the same way as the others.
     */
    private android.databinding.InverseBindingListener mboundView1androidTe = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of nonPatientInfo.fullName
            //         is nonPatientInfo.setFullName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // nonPatientInfo
            NonPatientInfo nonPatientInfo = mNonPatientInfo;
            // nonPatientInfo != null
            boolean nonPatientInfoJavaLangObjectNull = false;
            // nonPatientInfo.setFullName((java.lang.String) callbackArg_0)
            nonPatientInfoJavaLangObjectNull = (nonPatientInfo) != (null);
            if (nonPatientInfoJavaLangObjectNull) {
                nonPatientInfo.setFullName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of mboundView2 into ssn, skipping the write when no model is set.
     */
    private android.databinding.InverseBindingListener mboundView2androidTe = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of nonPatientInfo.ssn
            //         is nonPatientInfo.setSsn((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // nonPatientInfo
            NonPatientInfo nonPatientInfo = mNonPatientInfo;
            // nonPatientInfo != null
            boolean nonPatientInfoJavaLangObjectNull = false;
            // nonPatientInfo.setSsn((java.lang.String) callbackArg_0)
            nonPatientInfoJavaLangObjectNull = (nonPatientInfo) != (null);
            if (nonPatientInfoJavaLangObjectNull) {
                nonPatientInfo.setSsn(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of mboundView3 into dob, skipping the write when no model is set.
     */
    private android.databinding.InverseBindingListener mboundView3androidTe = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of nonPatientInfo.dob
            //         is nonPatientInfo.setDob((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // nonPatientInfo
            NonPatientInfo nonPatientInfo = mNonPatientInfo;
            // nonPatientInfo != null
            boolean nonPatientInfoJavaLangObjectNull = false;
            // nonPatientInfo.setDob((java.lang.String) callbackArg_0)
            nonPatientInfoJavaLangObjectNull = (nonPatientInfo) != (null);
            if (nonPatientInfoJavaLangObjectNull) {
                nonPatientInfo.setDob(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of strtaddress into streetAddress1, skipping the write when no model is set.
     */
    private android.databinding.InverseBindingListener strtaddressandroidTe = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of nonPatientInfo.streetAddress1
            //         is nonPatientInfo.setStreetAddress1((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(strtaddress);
            // nonPatientInfo
            NonPatientInfo nonPatientInfo = mNonPatientInfo;
            // nonPatientInfo != null
            boolean nonPatientInfoJavaLangObjectNull = false;
            // nonPatientInfo.setStreetAddress1((java.lang.String) callbackArg_0)
            nonPatientInfoJavaLangObjectNull = (nonPatientInfo) != (null);
            if (nonPatientInfoJavaLangObjectNull) {
                nonPatientInfo.setStreetAddress1(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the text of strtaddress2 into streetAddress2; the two address lines have separate
     * listeners and separate dirty bits.
     */
    private android.databinding.InverseBindingListener strtaddress2androidT = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of nonPatientInfo.streetAddress2
            //         is nonPatientInfo.setStreetAddress2((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(strtaddress2);
            // nonPatientInfo
            NonPatientInfo nonPatientInfo = mNonPatientInfo;
            // nonPatientInfo != null
            boolean nonPatientInfoJavaLangObjectNull = false;
            // nonPatientInfo.setStreetAddress2((java.lang.String) callbackArg_0)
            nonPatientInfoJavaLangObjectNull = (nonPatientInfo) != (null);
            if (nonPatientInfoJavaLangObjectNull) {
                nonPatientInfo.setStreetAddress2(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Bit set of pending work, laid out in the flag mapping at the end of the class; it starts at
     * -1 with every bit set, but the constructor's invalidateAll replaces it with 0x400 before any
     * binding runs.
     */
    private long mDirtyFlags = -1;

    /**
     * The 1 passed to super is the number of observed local fields, matching the single
     * registration slot 0 that setNonPatientInfo uses for the model.
     */
    public FragmentRegisterUnknownNonpatientBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Looks up 25 views in one pass: bound views at indexes 0 to 9 and id-only views at 10 to
        // 24, as listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.cityLabel = (TextViewPlus) bindings[21];
        this.edittextCity = (EditTextPlus) bindings[8];
        // Each bound view has its tag cleared once mapped, leaving the tag free for other use.
        this.edittextCity.setTag(null);
        this.edittextMiddleName = (EditTextPlus) bindings[4];
        this.edittextMiddleName.setTag(null);
        this.edittextPhone = (EditTextPlus) bindings[5];
        this.edittextPhone.setTag(null);
        this.edittextZip = (EditTextPlus) bindings[9];
        this.edittextZip.setTag(null);
        this.genderLabel = (TextViewPlus) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextViewPlus) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextViewPlus) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextViewPlus) bindings[3];
        this.mboundView3.setTag(null);
        this.next = (RelativeLayout) bindings[11];
        this.nextIV = (RelativeLayout) bindings[12];
        this.nextTV = (TextViewPlus) bindings[13];
        this.phoneLabel = (TextViewPlus) bindings[19];
        this.radioF = (RadioButton) bindings[18];
        this.radioGrp = (RadioGroup) bindings[16];
        this.radioM = (RadioButton) bindings[17];
        this.relativeBack = (RelativeLayout) bindings[10];
        this.scrollView = (ScrollView) bindings[14];
        this.spinnerState = (CustomSpinner) bindings[23];
        this.stateLabel = (TextViewPlus) bindings[22];
        this.streetAddrLabel = (TextViewPlus) bindings[20];
        this.strtaddress = (EditTextPlus) bindings[6];
        this.strtaddress.setTag(null);
        this.strtaddress2 = (EditTextPlus) bindings[7];
        this.strtaddress2.setTag(null);
        this.zipLabel = (TextViewPlus) bindings[24];
        // Stores this binding on the root view, then invalidateAll schedules the first full bind,
        // so a new binding shows the model only after that pass runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x400 is set: every read and setText mask in executeBindings includes
                // it, so the next pass refreshes all nine texts, and it is the only bit that also
                // attaches the text watchers.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the full-bind bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 19 is the only variable id this binding accepts; any other id leaves it unchanged and
        // returns false so the caller knows the variable was not used here. A non-null value of
        // another type fails the cast with ClassCastException.
        switch (variableId) {
            // nonPatientInfo
            case 19 :
                setNonPatientInfo((NonPatientInfo) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setNonPatientInfo(NonPatientInfo NonPatientInfo) {
        // Registers the model as observed local field 0 before storing it, so its property
        // notifications arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, NonPatientInfo);
        this.mNonPatientInfo = NonPatientInfo;
        synchronized(this) {
            // Bit 0x1 appears in all nine property masks, so swapping the model refreshes every
            // text view; with a null model each of those views is given null text.
            mDirtyFlags |= 0x1L;
        }
        // Tells outer observers of this binding that the variable changed, then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public NonPatientInfo getNonPatientInfo() {
        return mNonPatientInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is ever registered, so any other id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNonPatientIn((NonPatientInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNonPatientIn(NonPatientInfo NonPatientInfo, int fieldId) {
        // Each model property id sets its own bit, following the flag mapping at the end; for
        // example a fullName change, field 14, sets 0x2, which matches only the 0x403 mask, so the
        // next pass rereads fullName and rewrites mboundView1 alone. Field 0 stands for all
        // properties and sets 0x1. Unknown field ids return false, leaving the binding untouched.
        switch (fieldId) {
            // all
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // fullName
            case 14: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // ssn
            case 27: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // dob
            case 11: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // middleName
            case 18: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // phoneNumber
            case 21: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // streetAddress1
            case 29: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // streetAddress2
            case 30: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // city
            case 6: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // zip
            case 33: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change that arrives while views are
        // being updated sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts null, so a property that is not reread keeps null here; its setText
        // below uses the same mask as its read, so that null is never written for a property that
        // was not dirty.
        java.lang.String nonPatientInfoFullName = null;
        java.lang.String nonPatientInfoCity = null;
        java.lang.String nonPatientInfoZip = null;
        java.lang.String nonPatientInfoStreetAddress2 = null;
        java.lang.String nonPatientInfoMiddleName = null;
        java.lang.String nonPatientInfoPhoneNumber = null;
        java.lang.String nonPatientInfoDob = null;
        java.lang.String nonPatientInfoSsn = null;
        java.lang.String nonPatientInfoStreetAddress1 = null;
        // nonPatientInfo
        NonPatientInfo nonPatientInfo = mNonPatientInfo;

        // 0x7ff is the union of all eleven flags, so this block runs whenever any bit is set; each
        // read needs its own property bit, the all bit 0x1 or the full-bind bit 0x400, and is
        // skipped on a null model. Reading mNonPatientInfo once into a local keeps every getter in
        // this pass on the same model even if setNonPatientInfo runs meanwhile.
        if ((dirtyFlags & 0x7ffL) != 0) {

                // Mask 0x403 is the full-bind bit 0x400 plus the all bit 0x1 plus fullName 0x2;
                // with dirtyFlags 0x2, 0x2 & 0x403 is 0x2, so fullName is read, while 0x2 & 0x501
                // is 0, so city is skipped.
                if ((dirtyFlags & 0x403L) != 0 && nonPatientInfo != null) {
                    // read nonPatientInfo.fullName
                    nonPatientInfoFullName = nonPatientInfo.getFullName();
                }
                if ((dirtyFlags & 0x501L) != 0 && nonPatientInfo != null) {
                    // read nonPatientInfo.city
                    nonPatientInfoCity = nonPatientInfo.getCity();
                }
                if ((dirtyFlags & 0x601L) != 0 && nonPatientInfo != null) {
                    // read nonPatientInfo.zip
                    nonPatientInfoZip = nonPatientInfo.getZip();
                }
                if ((dirtyFlags & 0x481L) != 0 && nonPatientInfo != null) {
                    // read nonPatientInfo.streetAddress2
                    nonPatientInfoStreetAddress2 = nonPatientInfo.getStreetAddress2();
                }
                if ((dirtyFlags & 0x411L) != 0 && nonPatientInfo != null) {
                    // read nonPatientInfo.middleName
                    nonPatientInfoMiddleName = nonPatientInfo.getMiddleName();
                }
                if ((dirtyFlags & 0x421L) != 0 && nonPatientInfo != null) {
                    // read nonPatientInfo.phoneNumber
                    nonPatientInfoPhoneNumber = nonPatientInfo.getPhoneNumber();
                }
                if ((dirtyFlags & 0x409L) != 0 && nonPatientInfo != null) {
                    // read nonPatientInfo.dob
                    nonPatientInfoDob = nonPatientInfo.getDob();
                }
                if ((dirtyFlags & 0x405L) != 0 && nonPatientInfo != null) {
                    // read nonPatientInfo.ssn
                    nonPatientInfoSsn = nonPatientInfo.getSsn();
                }
                if ((dirtyFlags & 0x441L) != 0 && nonPatientInfo != null) {
                    // read nonPatientInfo.streetAddress1
                    nonPatientInfoStreetAddress1 = nonPatientInfo.getStreetAddress1();
                }
        }
        // Each setText is guarded by the same mask as its read above, so a view changes only when
        // its own property, the whole model or a full bind is dirty.
        if ((dirtyFlags & 0x501L) != 0) {
            TextViewBindingAdapter.setText(this.edittextCity, nonPatientInfoCity);
        }
        // Runs only when bit 0x400 is set, which only invalidateAll does, so the nine inverse
        // listeners are installed on the first pass and again only after a later invalidateAll.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edittextCity, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edittextCityandroidT);
            TextViewBindingAdapter.setTextWatcher(this.edittextMiddleName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edittextMiddleNamean);
            TextViewBindingAdapter.setTextWatcher(this.edittextPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edittextPhoneandroid);
            TextViewBindingAdapter.setTextWatcher(this.edittextZip, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edittextZipandroidTe);
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTe);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTe);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTe);
            TextViewBindingAdapter.setTextWatcher(this.strtaddress, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, strtaddressandroidTe);
            TextViewBindingAdapter.setTextWatcher(this.strtaddress2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, strtaddress2androidT);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            TextViewBindingAdapter.setText(this.edittextMiddleName, nonPatientInfoMiddleName);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            TextViewBindingAdapter.setText(this.edittextPhone, nonPatientInfoPhoneNumber);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.edittextZip, nonPatientInfoZip);
        }
        // mboundView1, mboundView2 and mboundView3 receive fullName, ssn and dob, matching the
        // properties their inverse listeners write back.
        if ((dirtyFlags & 0x403L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, nonPatientInfoFullName);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, nonPatientInfoSsn);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, nonPatientInfoDob);
        }
        // Bits 0x40 and 0x80 keep the two address lines independent: a change to streetAddress1
        // does not rewrite strtaddress2, and a change to streetAddress2 does not rewrite
        // strtaddress.
        if ((dirtyFlags & 0x441L) != 0) {
            TextViewBindingAdapter.setText(this.strtaddress, nonPatientInfoStreetAddress1);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            TextViewBindingAdapter.setText(this.strtaddress2, nonPatientInfoStreetAddress2);
        }
    }
    /**
     * Uses the app-wide default DataBindingComponent; the four-argument form inflates through
     * DataBindingUtil with the given parent and attach choice.
     */
    public static FragmentRegisterUnknownNonpatientBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegisterUnknownNonpatientBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentRegisterUnknownNonpatientBinding>inflate(inflater, com.ta.mhav.R.layout.fragment_register_unknown_nonpatient, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses the default DataBindingComponent and delegates to the two-argument form below.
     */
    public static FragmentRegisterUnknownNonpatientBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegisterUnknownNonpatientBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and wraps the resulting root
        // through bind.
        return bind(inflater.inflate(com.ta.mhav.R.layout.fragment_register_unknown_nonpatient, null, false), bindingComponent);
    }
    public static FragmentRegisterUnknownNonpatientBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegisterUnknownNonpatientBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, is
        // rejected with a RuntimeException naming the tag that was found.
        if (!"layout/fragment_register_unknown_nonpatient_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRegisterUnknownNonpatientBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): all
        flag 1 (0x2L): fullName
        flag 2 (0x4L): ssn
        flag 3 (0x8L): dob
        flag 4 (0x10L): middleName
        flag 5 (0x20L): phoneNumber
        flag 6 (0x40L): streetAddress1
        flag 7 (0x80L): streetAddress2
        flag 8 (0x100L): city
        flag 9 (0x200L): zip
        flag 10 (0x400L): null
    flag mapping end*/
}
