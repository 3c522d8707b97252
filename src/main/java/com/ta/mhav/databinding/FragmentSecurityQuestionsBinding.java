/*
 * Connects the security-questions screen's views to a single SecurityQuestions model in both
 * directions. Model values flow into three question text views and three answer edit texts. User
 * edits flow back through one InverseBindingListener per view, which calls the matching model
 * setter. State is held in a bit set, mDirtyFlags: setters, invalidateAll and model change
 * notifications set bits, and executeBindings consumes them to update only the affected views.
 * Instances come from the static inflate and bind factories, which also check that the root view
 * carries this layout's tag.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ta.mhav.R;
import com.ta.mhav.model.registration.SecurityQuestions;
import com.ta.mhav.utils.EditTextPlus;
import com.ta.mhav.utils.TextViewPlus;

public class FragmentSecurityQuestionsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout done;
    public final EditTextPlus edittextAnswer1;
    /**
     * Two-way write-back for the first answer: when the text changes, it reads the current text
     * and stores it with setAnswer1. If no model is bound yet, the edit is dropped.
     */
    private InverseBindingListener edittextAnswer1Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String answer1 = TextViewBindingAdapter.getTextString(FragmentSecurityQuestionsBinding.this.edittextAnswer1);
            SecurityQuestions securityQuestions = FragmentSecurityQuestionsBinding.this.mSecurityQuestions;
            boolean securityQuestionsJavaLangObjectNull = securityQuestions != null;
            if (securityQuestionsJavaLangObjectNull) {
                securityQuestions.setAnswer1(answer1);
            }
        }
    };
    public final EditTextPlus edittextAnswer2;
    /**
     * Same write-back as answer1, but into setAnswer2.
     */
    private InverseBindingListener edittextAnswer2Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String answer2 = TextViewBindingAdapter.getTextString(FragmentSecurityQuestionsBinding.this.edittextAnswer2);
            SecurityQuestions securityQuestions = FragmentSecurityQuestionsBinding.this.mSecurityQuestions;
            boolean securityQuestionsJavaLangObjectNull = securityQuestions != null;
            if (securityQuestionsJavaLangObjectNull) {
                securityQuestions.setAnswer2(answer2);
            }
        }
    };
    public final EditTextPlus edittextAnswer3;
    /**
     * Same write-back as answer1, but into setAnswer3.
     */
    private InverseBindingListener edittextAnswer3Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String answer3 = TextViewBindingAdapter.getTextString(FragmentSecurityQuestionsBinding.this.edittextAnswer3);
            SecurityQuestions securityQuestions = FragmentSecurityQuestionsBinding.this.mSecurityQuestions;
            boolean securityQuestionsJavaLangObjectNull = securityQuestions != null;
            if (securityQuestionsJavaLangObjectNull) {
                securityQuestions.setAnswer3(answer3);
            }
        }
    };
    public final TextViewPlus edittextQuestion1;
    /**
     * The question views also get write-back listeners, so any text change on them is copied into
     * setSecurityQuestion1..3 of the bound model.
     */
    private InverseBindingListener edittextQuestion1Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String securityQuestion1 = TextViewBindingAdapter.getTextString(FragmentSecurityQuestionsBinding.this.edittextQuestion1);
            SecurityQuestions securityQuestions = FragmentSecurityQuestionsBinding.this.mSecurityQuestions;
            boolean securityQuestionsJavaLangObjectNull = securityQuestions != null;
            if (securityQuestionsJavaLangObjectNull) {
                securityQuestions.setSecurityQuestion1(securityQuestion1);
            }
        }
    };
    public final TextViewPlus edittextQuestion2;
    private InverseBindingListener edittextQuestion2Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String securityQuestion2 = TextViewBindingAdapter.getTextString(FragmentSecurityQuestionsBinding.this.edittextQuestion2);
            SecurityQuestions securityQuestions = FragmentSecurityQuestionsBinding.this.mSecurityQuestions;
            boolean securityQuestionsJavaLangObjectNull = securityQuestions != null;
            if (securityQuestionsJavaLangObjectNull) {
                securityQuestions.setSecurityQuestion2(securityQuestion2);
            }
        }
    };
    public final TextViewPlus edittextQuestion3;
    private InverseBindingListener edittextQuestion3Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String securityQuestion3 = TextViewBindingAdapter.getTextString(FragmentSecurityQuestionsBinding.this.edittextQuestion3);
            SecurityQuestions securityQuestions = FragmentSecurityQuestionsBinding.this.mSecurityQuestions;
            boolean securityQuestionsJavaLangObjectNull = securityQuestions != null;
            if (securityQuestionsJavaLangObjectNull) {
                securityQuestions.setSecurityQuestion3(securityQuestion3);
            }
        }
    };
    /**
     * Bit layout: 1 = model replaced or fully changed, 2 = question1, 4 = answer1, 8 = question2,
     * 16 = answer2, 32 = question3, 64 = answer3, 128 = full refresh that also installs the text
     * watchers. Each view's mask is its own bit plus 1 and 128.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    @Nullable
    private SecurityQuestions mSecurityQuestions;
    public final RelativeLayout relativeBack;
    public final ScrollView scrollView;

    public FragmentSecurityQuestionsBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observed-object slot, index 0, which updateRegistration
        // and onFieldChange use for the SecurityQuestions model.
        super(bindingComponent, root, 1);
        // Collects the 10 views of the layout into an array whose indices match the field
        // assignments below.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.done = (RelativeLayout) bindings[8];
        this.edittextAnswer1 = (EditTextPlus) bindings[2];
        // Clearing the tag after mapping leaves the view without its binding marker; the same is
        // done for each bound view.
        this.edittextAnswer1.setTag(null);
        this.edittextAnswer2 = (EditTextPlus) bindings[4];
        this.edittextAnswer2.setTag(null);
        this.edittextAnswer3 = (EditTextPlus) bindings[6];
        this.edittextAnswer3.setTag(null);
        this.edittextQuestion1 = (TextViewPlus) bindings[1];
        this.edittextQuestion1.setTag(null);
        this.edittextQuestion2 = (TextViewPlus) bindings[3];
        this.edittextQuestion2.setTag(null);
        this.edittextQuestion3 = (TextViewPlus) bindings[5];
        this.edittextQuestion3.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.relativeBack = (RelativeLayout) bindings[7];
        this.scrollView = (ScrollView) bindings[9];
        setRootTag(root);
        // Schedules the first bind so that the watchers get installed and all six texts are filled
        // from the model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 128 alone. That is enough, because 128 is part of
            // every view mask and is the only bit that installs the watchers.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a bind is still pending.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // 26 is the id this binding uses for the securityQuestions variable; any other id
            // returns false to signal it was not handled.
            case 26:
                setSecurityQuestions((SecurityQuestions) variable);
                return true;
            default:
                return false;
        }
    }

    public void setSecurityQuestions(@Nullable SecurityQuestions SecurityQuestions) {
        // Re-points the observer from the previous model to the new one, so later property
        // notifications from it reach onFieldChange with local id 0.
        updateRegistration(0, SecurityQuestions);
        this.mSecurityQuestions = SecurityQuestions;
        synchronized (this) {
            // Bit 1 is part of every text mask, so a new model (or null) refreshes all six views
            // but does not reinstall the watchers.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Nullable
    public SecurityQuestions getSecurityQuestions() {
        return this.mSecurityQuestions;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 is registered, so every other slot is ignored and causes no rebind.
                return onChangeSecurityQues((SecurityQuestions) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSecurityQues(SecurityQuestions SecurityQuestions, int fieldId) {
        // Field id 0 is handled like a new model (bit 1). Each other id marks one view; for
        // example, fieldId 3 sets bit 16, and only mask 145 (edittextAnswer2) then matches.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId != 25) {
            // An unrecognised property id returns false, so nothing is marked and no rebind
            // follows.
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        String securityQuestion3SecurityQues;
        String securityQuestion2SecurityQues;
        String securityQuestion1SecurityQues;
        String answer3SecurityQues;
        String answer2SecurityQues;
        String answer1SecurityQues;
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and reset under the lock, so a change that arrives while the
            // views are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 255 covers all eight bits; if none is set, every value stays null and no view below is
        // touched.
        if ((255 & dirtyFlags) != 0) {
            String answer3SecurityQues2 = null;
            String answer2SecurityQues2 = null;
            // Read once, so every getter in this pass uses the same model. A null model leaves the
            // values null, which clears the texts.
            SecurityQuestions securityQuestions = this.mSecurityQuestions;
            String securityQuestion1SecurityQues2 = null;
            String securityQuestion2SecurityQues2 = null;
            String securityQuestion3SecurityQues2 = null;
            String answer1SecurityQues2 = null;
            // 193 = 128|64|1: answer3 is re-read after a full refresh, a model swap or an answer3
            // change. The blocks below use the same pattern with their own bit.
            if ((193 & dirtyFlags) != 0) {
                if (securityQuestions != null) {
                    answer3SecurityQues2 = securityQuestions.getAnswer3();
                }
                answer3SecurityQues = answer3SecurityQues2;
            } else {
                answer3SecurityQues = null;
            }
            if ((145 & dirtyFlags) != 0) {
                if (securityQuestions != null) {
                    answer2SecurityQues2 = securityQuestions.getAnswer2();
                }
                answer2SecurityQues = answer2SecurityQues2;
            } else {
                answer2SecurityQues = null;
            }
            if ((131 & dirtyFlags) != 0) {
                if (securityQuestions != null) {
                    securityQuestion1SecurityQues2 = securityQuestions.getSecurityQuestion1();
                }
                securityQuestion1SecurityQues = securityQuestion1SecurityQues2;
            } else {
                securityQuestion1SecurityQues = null;
            }
            if ((137 & dirtyFlags) != 0) {
                if (securityQuestions != null) {
                    securityQuestion2SecurityQues2 = securityQuestions.getSecurityQuestion2();
                }
                securityQuestion2SecurityQues = securityQuestion2SecurityQues2;
            } else {
                securityQuestion2SecurityQues = null;
            }
            if ((161 & dirtyFlags) != 0) {
                if (securityQuestions != null) {
                    securityQuestion3SecurityQues2 = securityQuestions.getSecurityQuestion3();
                }
                securityQuestion3SecurityQues = securityQuestion3SecurityQues2;
            } else {
                securityQuestion3SecurityQues = null;
            }
            if ((133 & dirtyFlags) != 0) {
                if (securityQuestions != null) {
                    answer1SecurityQues2 = securityQuestions.getAnswer1();
                }
                answer1SecurityQues = answer1SecurityQues2;
            } else {
                answer1SecurityQues = answer1SecurityQues2;
            }
        } else {
            answer1SecurityQues = null;
            securityQuestion1SecurityQues = null;
            answer2SecurityQues = null;
            securityQuestion3SecurityQues = null;
            securityQuestion2SecurityQues = null;
            answer3SecurityQues = null;
        }
        if ((133 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.edittextAnswer1, answer1SecurityQues);
        }
        // Only a full refresh (bit 128) attaches the six write-back watchers, so they are added
        // once per invalidateAll rather than on every model update.
        if ((128 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edittextAnswer1, null, null, null, this.edittextAnswer1Listener);
            TextViewBindingAdapter.setTextWatcher(this.edittextAnswer2, null, null, null, this.edittextAnswer2Listener);
            TextViewBindingAdapter.setTextWatcher(this.edittextAnswer3, null, null, null, this.edittextAnswer3Listener);
            TextViewBindingAdapter.setTextWatcher(this.edittextQuestion1, null, null, null, this.edittextQuestion1Listener);
            TextViewBindingAdapter.setTextWatcher(this.edittextQuestion2, null, null, null, this.edittextQuestion2Listener);
            TextViewBindingAdapter.setTextWatcher(this.edittextQuestion3, null, null, null, this.edittextQuestion3Listener);
        }
        if ((145 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.edittextAnswer2, answer2SecurityQues);
        }
        if ((193 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.edittextAnswer3, answer3SecurityQues);
        }
        if ((131 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.edittextQuestion1, securityQuestion1SecurityQues);
        }
        if ((137 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.edittextQuestion2, securityQuestion2SecurityQues);
        }
        if ((dirtyFlags & 161) != 0) {
            TextViewBindingAdapter.setText(this.edittextQuestion3, securityQuestion3SecurityQues);
        }
    }

    @NonNull
    public static FragmentSecurityQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSecurityQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSecurityQuestionsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_security_questions, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSecurityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSecurityQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then verifies and binds the result through bind.
        return bind(inflater.inflate(R.layout.fragment_security_questions, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSecurityQuestionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSecurityQuestionsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that was not inflated from this layout lacks the expected tag and is rejected
        // with an exception.
        if ("layout/fragment_security_questions_0".equals(view.getTag())) {
            return new FragmentSecurityQuestionsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.relative_back, 7);
        sViewsWithIds.put(R.id.done, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
    }
}
