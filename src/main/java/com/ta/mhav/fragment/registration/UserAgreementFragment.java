/*
 * The agreement screen depends on call order. onCreate injects appPref, and onCreateView binds the
 * views and enables Agree from the saved read flag. After that, both the scroll listener and a
 * posted layout check call markRead, which saves the flag and enables Agree. onDestroyView
 * unbinds, which nulls the bound fields.
 */
package com.ta.mhav.fragment.registration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ta.mhav.R;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.ButtonPlus;
import com.ta.mhav.utils.ScrollViewExt;
import com.ta.mhav.utils.ScrollViewListener;
import com.ta.mhav.utils.TextViewPlus;
import com.ta.mhav.utils.Utils;

import javax.inject.Inject;

/**
 * First registration step: the user agreement. Agree is enabled once the text has been scrolled to
 * its end (or was read before) and leads to RegistrationLinkRecordFragment; Disagree and Back
 * return to the login.
 */
public class UserAgreementFragment extends BaseFragment implements ScrollViewListener {

    /**
     * Both injected fields are filled by the inject call in onCreate.
     */
    @Inject
    AccountsManager accountsManager;
    @Inject
    AppPreference appPref;

    @BindView(R.id.user_agreement_content)
    TextViewPlus tvUserAgreement;
    @BindView(R.id.user_agreement_scrollview)
    ScrollViewExt scrollView;
    @BindView(R.id.agree)
    ButtonPlus agreeBtn;
    @BindView(R.id.disagree)
    ButtonPlus disagreeBtn;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, which reads appPref when it sets the Agree state.
        super.getApplicationComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_user_agreement, container, false);
        // Binding fills the view fields and the OnClick handlers, so it must come before any use
        // of agreeBtn or scrollView.
        unbinder = ButterKnife.bind(this, rootView);
        // A flag saved by an earlier markRead lets a returning user agree without scrolling again.
        agreeBtn.setEnabled(appPref.hasReadUserAgreement());
        scrollView.setScrollViewListener(this);
        // A text short enough to fit needs no scrolling to be read.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The null check covers a runnable that runs after onDestroyView has unbound the
                // views. canScrollVertically(1) is false when nothing lies below.
                if (scrollView != null && !scrollView.canScrollVertically(1)) {
                    markRead();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        // This fires on every scroll event at the bottom, so markRead may run many times; it only
        // sets the same values again.
        if (!scrollView.canScrollVertically(1)) {
            markRead();
        }
    }

    private void markRead() {
        // The flag is saved before the button is enabled, so a recreated view starts with Agree
        // enabled.
        appPref.setUserAgreementRead(true);
        agreeBtn.setEnabled(true);
    }

    @OnClick(R.id.agree)
    void onAgree(View view) {
        RegistrationLinkRecordFragment fragment = new RegistrationLinkRecordFragment();
        // Adding the transaction to the back stack lets Back from the next step return to this
        // screen.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.loginactivity_framelayout, fragment, Utils.getTagForFragment(fragment))
                .addToBackStack(Utils.getTagForFragment(fragment))
                .commit();
    }

    @OnClick(R.id.disagree)
    void onDisagree(View view) {
        // Disagree behaves exactly like the back control.
        onBack(view);
    }

    @OnClick(R.id.user_agreement_fragment_relative_back)
    void onBack(View view) {
        Utils.hideKeyboard(getActivity(), getView());
        // The activity is checked only after hideKeyboard has already been given it.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding after super nulls scrollView, which the posted check tests before use.
        super.onDestroyView();
        unbinder.unbind();
    }
}
