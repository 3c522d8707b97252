/*
 * Connects the registration credentials screen to a RegistrationCredentials model in both
 * directions. Setting the model registers it for observation and raises dirty bits in a shared
 * long field, and each model property change raises one bit for that property. executeBindings
 * copies only the model values whose bits are raised into the five text fields. Text watchers run
 * the inverse listeners, which write typed text back through the model's setters. The static
 * inflate and bind methods create the instance, and bind rejects a view whose tag does not name
 * this layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ta.mhav.R;
import com.ta.mhav.model.registration.RegistrationCredentials;
import com.ta.mhav.utils.EditTextPlus;
import com.ta.mhav.utils.TextViewPlus;

public class FragmentRegistrationCredentialsBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array built by mapBindings. Slots 0 to 5 hold
     * the root and the five input fields, and slots 6 to 21 come from this table. Each slot must
     * match the cast in the constructor: next is put at 7, and bindings[7] is read back as a
     * RelativeLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.relative_back, 6);
        sViewsWithIds.put(R.id.next, 7);
        sViewsWithIds.put(R.id.nextIV, 8);
        sViewsWithIds.put(R.id.nextTV, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.username_rule, 11);
        sViewsWithIds.put(R.id.rule1_tick, 12);
        sViewsWithIds.put(R.id.password_rule1, 13);
        sViewsWithIds.put(R.id.rule2_tick, 14);
        sViewsWithIds.put(R.id.password_rule2, 15);
        sViewsWithIds.put(R.id.rule3_tick, 16);
        sViewsWithIds.put(R.id.password_rule3, 17);
        sViewsWithIds.put(R.id.rule4_tick, 18);
        sViewsWithIds.put(R.id.password_rule4, 19);
        sViewsWithIds.put(R.id.rule5_tick, 20);
        sViewsWithIds.put(R.id.password_rule5, 21);
    }
    // views
    @NonNull
    public final EditTextPlus confirmEmail;
    @NonNull
    public final EditTextPlus confirmPwd;
    @NonNull
    public final EditTextPlus edittextUsername;
    @NonNull
    public final EditTextPlus email;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout next;
    @NonNull
    public final RelativeLayout nextIV;
    @NonNull
    public final TextViewPlus nextTV;
    @NonNull
    public final TextViewPlus passwordRule1;
    @NonNull
    public final TextViewPlus passwordRule2;
    @NonNull
    public final TextViewPlus passwordRule3;
    @NonNull
    public final TextViewPlus passwordRule4;
    @NonNull
    public final TextViewPlus passwordRule5;
    @NonNull
    public final EditTextPlus pwd;
    @NonNull
    public final RelativeLayout relativeBack;
    @NonNull
    public final ImageView rule1Tick;
    @NonNull
    public final ImageView rule2Tick;
    @NonNull
    public final ImageView rule3Tick;
    @NonNull
    public final ImageView rule4Tick;
    @NonNull
    public final ImageView rule5Tick;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ImageView usernameRule;
    // variables
    @Nullable
    private RegistrationCredentials mCredentials;
    // listeners
    private android.databinding.InverseBindingListener confirmEmailandroidT = new android.databinding.InverseBindingListener() {
        // Copies the confirm-email field's current text into the model whenever the watcher fires.
        // If no model is set, the typed text is simply not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of credentials.confirmEmail is credentials.setConfirmEmail(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(confirmEmail);
            // localize variables for thread safety
            RegistrationCredentials credentials = mCredentials;
            // credentials != null
            boolean credentialsJavaLangObjectNull = false;

            // The null test uses the local copy, so a concurrent setCredentials(null) between the
            // check and the setter call cannot cause a NullPointerException.
            credentialsJavaLangObjectNull = (credentials) != (null);
            if (credentialsJavaLangObjectNull) {
                credentials.setConfirmEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the confirm-password field, feeding setConfirmPassword.
     */
    private android.databinding.InverseBindingListener confirmPwdandroidTex = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of credentials.confirmPassword is credentials.setConfirmPassword(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(confirmPwd);
            // localize variables for thread safety
            // credentials != null
            boolean credentialsJavaLangObjectNull = false;
            RegistrationCredentials credentials = mCredentials;

            credentialsJavaLangObjectNull = (credentials) != (null);
            if (credentialsJavaLangObjectNull) {
                credentials.setConfirmPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the username field, feeding setUserName.
     */
    private android.databinding.InverseBindingListener edittextUsernameandr = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of credentials.userName is credentials.setUserName(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edittextUsername);
            // localize variables for thread safety
            // credentials != null
            boolean credentialsJavaLangObjectNull = false;
            RegistrationCredentials credentials = mCredentials;

            credentialsJavaLangObjectNull = (credentials) != (null);
            if (credentialsJavaLangObjectNull) {
                credentials.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the email field, feeding setEmail.
     */
    private android.databinding.InverseBindingListener emailandroidTextAttr = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of credentials.email is credentials.setEmail(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(email);
            // localize variables for thread safety
            // credentials != null
            boolean credentialsJavaLangObjectNull = false;
            RegistrationCredentials credentials = mCredentials;

            credentialsJavaLangObjectNull = (credentials) != (null);
            if (credentialsJavaLangObjectNull) {
                credentials.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the password field, feeding setPassword.
     */
    private android.databinding.InverseBindingListener pwdandroidTextAttrCh = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of credentials.password is credentials.setPassword(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(pwd);
            // localize variables for thread safety
            // credentials != null
            boolean credentialsJavaLangObjectNull = false;
            RegistrationCredentials credentials = mCredentials;

            credentialsJavaLangObjectNull = (credentials) != (null);
            if (credentialsJavaLangObjectNull) {
                credentials.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * The count of 1 passed to super reserves one observable slot, local field 0, which
     * setCredentials fills with the model.
     */
    public FragmentRegistrationCredentialsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 22 is the number of slots: indexes 0 to 5 for tagged views plus the 16 id-mapped views
        // at 6 to 21.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.confirmEmail = (com.ta.mhav.utils.EditTextPlus) bindings[5];
        // Views whose text this binding writes have their tag cleared after being found. Id-only
        // views such as next or the rule ticks keep their tags untouched.
        this.confirmEmail.setTag(null);
        this.confirmPwd = (com.ta.mhav.utils.EditTextPlus) bindings[3];
        this.confirmPwd.setTag(null);
        this.edittextUsername = (com.ta.mhav.utils.EditTextPlus) bindings[1];
        this.edittextUsername.setTag(null);
        this.email = (com.ta.mhav.utils.EditTextPlus) bindings[4];
        this.email.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.next = (android.widget.RelativeLayout) bindings[7];
        this.nextIV = (android.widget.RelativeLayout) bindings[8];
        this.nextTV = (com.ta.mhav.utils.TextViewPlus) bindings[9];
        this.passwordRule1 = (com.ta.mhav.utils.TextViewPlus) bindings[13];
        this.passwordRule2 = (com.ta.mhav.utils.TextViewPlus) bindings[15];
        this.passwordRule3 = (com.ta.mhav.utils.TextViewPlus) bindings[17];
        this.passwordRule4 = (com.ta.mhav.utils.TextViewPlus) bindings[19];
        this.passwordRule5 = (com.ta.mhav.utils.TextViewPlus) bindings[21];
        this.pwd = (com.ta.mhav.utils.EditTextPlus) bindings[2];
        this.pwd.setTag(null);
        this.relativeBack = (android.widget.RelativeLayout) bindings[6];
        this.rule1Tick = (android.widget.ImageView) bindings[12];
        this.rule2Tick = (android.widget.ImageView) bindings[14];
        this.rule3Tick = (android.widget.ImageView) bindings[16];
        this.rule4Tick = (android.widget.ImageView) bindings[18];
        this.rule5Tick = (android.widget.ImageView) bindings[20];
        this.scrollView = (android.widget.ScrollView) bindings[10];
        this.usernameRule = (android.widget.ImageView) bindings[11];
        // Stores this binding on the root view so it can later be found from the view.
        setRootTag(root);
        // Schedules the first full pass. That pass fills all fields and installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x40 rather than OR-ing it, which replaces the all-ones initial value.
                // Flag 6 is included in every mask tested in executeBindings (0x45, 0x43, 0x61,
                // 0x51, 0x49, 0x7f), so a full pass refreshes every field. It is also the only bit
                // that installs the watchers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit, including one from a single property change, counts as a pending
            // update until executeBindings clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 10, so a caller can tell the variable is not part of
     * this layout. The variable then stays unset.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // credentials
            case 10 :
                // The cast throws ClassCastException if variable is not a RegistrationCredentials.
                // Null passes the cast and clears the model.
                setCredentials((com.ta.mhav.model.registration.RegistrationCredentials) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCredentials(@Nullable RegistrationCredentials Credentials) {
        // Moves observation to the new model under local field 0, so that model's property changes
        // arrive in onFieldChange with localFieldId 0. This step must come before the field
        // assignment and rebind.
        updateRegistration(0, Credentials);
        this.mCredentials = Credentials;
        synchronized(this) {
            // Bit 0x1 is part of all five text masks, so a new model, or null, refreshes every
            // field. It does not include 0x40, so watchers are not installed again.
            mDirtyFlags |= 0x1L;
        }
        // credentials
        notifyPropertyChanged(10);
        // Asks for an executeBindings pass rather than running it immediately, so several changes
        // can share one pass.
        super.requestRebind();
    }
    @Nullable
    public RegistrationCredentials getCredentials() {
        return mCredentials;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id is ignored and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeCredentials((com.ta.mhav.model.registration.RegistrationCredentials) object, fieldId);
        }
        return false;
    }
    /**
     * Converts a model property id into the one dirty bit for that property and returns true to
     * request a rebind. For example, a userName change (fieldId 32) raises 0x2. Only the mask 0x43
     * contains that bit, so only edittextUsername is rewritten. The bit order does not follow the
     * id order: email raises 0x10 and confirmPassword raises 0x8.
     */
    private boolean onChangeCredentials(RegistrationCredentials Credentials, int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // userName
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // password
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // email
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // confirmEmail
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // confirmPassword
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Property ids not listed here cause no rebind and leave the fields as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are read and cleared together under the lock. A change that arrives during the
        // pass raises fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Credentials.userName
        java.lang.String credentialsUserName = null;
        // Credentials.password
        java.lang.String credentialsPassword = null;
        // Credentials
        RegistrationCredentials credentials = mCredentials;
        // Credentials.confirmEmail
        java.lang.String credentialsConfirmEmail = null;
        // Credentials.email
        java.lang.String credentialsEmail = null;
        // Credentials.confirmPassword
        java.lang.String credentialsConfirmPassword = null;

        // 0x7f covers bits 0 to 6. Only when one is raised are model getters called, and with no
        // bits raised nothing below runs.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x45 is the model bit 0x1, the password bit 0x4 and the full-pass bit 0x40. Any of
            // the three causes the password to be read again.
            if ((dirtyFlags & 0x45L) != 0) {

                    // When no model is set, the value stays null and the field is later given null
                    // text.
                    if (credentials != null) {
                        // read Credentials.password
                        credentialsPassword = credentials.getPassword();
                    }
            }
            // 0x43 combines the model, userName and full-pass bits.
            if ((dirtyFlags & 0x43L) != 0) {

                    if (credentials != null) {
                        // read Credentials.userName
                        credentialsUserName = credentials.getUserName();
                    }
            }
            // 0x61 combines the model, confirmEmail (0x20) and full-pass bits.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (credentials != null) {
                        // read Credentials.confirmEmail
                        credentialsConfirmEmail = credentials.getConfirmEmail();
                    }
            }
            // 0x51 combines the model, email (0x10) and full-pass bits.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (credentials != null) {
                        // read Credentials.email
                        credentialsEmail = credentials.getEmail();
                    }
            }
            // 0x49 combines the model, confirmPassword (0x8) and full-pass bits.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (credentials != null) {
                        // read Credentials.confirmPassword
                        credentialsConfirmPassword = credentials.getConfirmPassword();
                    }
            }
        }
        // Each field is written only under the same mask used to read its value. A value read as
        // null because its bit was clear is therefore never pushed into the view.
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmEmail, credentialsConfirmEmail);
        }
        // Watchers are attached only on a full pass triggered by invalidateAll. Otherwise a new
        // watcher would be added on every property change, and each edit would call the inverse
        // listener several times.
        if ((dirtyFlags & 0x40L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmEmail, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmEmailandroidT);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPwd, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPwdandroidTex);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edittextUsername, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edittextUsernameandr);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttr);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pwd, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pwdandroidTextAttrCh);
        }
        // Writes the confirm-password text when its read mask 0x49 matched.
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPwd, credentialsConfirmPassword);
        }
        // Writes the username text when its read mask 0x43 matched.
        if ((dirtyFlags & 0x43L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.edittextUsername, credentialsUserName);
        }
        // Writes the email text when its read mask 0x51 matched.
        if ((dirtyFlags & 0x51L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.email, credentialsEmail);
        }
        // Writes the password text when its read mask 0x45 matched.
        if ((dirtyFlags & 0x45L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.pwd, credentialsPassword);
        }
    }

    @NonNull
    public static FragmentRegistrationCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegistrationCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding from its root, with the
        // parent supplied for layout parameters.
        return (FragmentRegistrationCredentialsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_registration_credentials, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRegistrationCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegistrationCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind. That path applies
        // the root tag check.
        return bind(inflater.inflate(R.layout.fragment_registration_credentials, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRegistrationCredentialsBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegistrationCredentialsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check rejects a view not inflated from this layout. The exception message
        // includes whatever tag the view carries, which may be null.
        if (!"layout/fragment_registration_credentials_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRegistrationCredentialsBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Credentials
        flag 1 (0x2L): Credentials.userName
        flag 2 (0x4L): Credentials.password
        flag 3 (0x8L): Credentials.confirmPassword
        flag 4 (0x10L): Credentials.email
        flag 5 (0x20L): Credentials.confirmEmail
        flag 6 (0x40L): null
    flag mapping end*/
}
