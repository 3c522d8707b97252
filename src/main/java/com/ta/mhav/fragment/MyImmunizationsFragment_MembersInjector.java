/*
 * Supplies MyImmunizationsFragment's accountsManager from a Dagger Provider. injectMembers writes
 * the provided instance straight into the package-visible field, which is why that field is not
 * private.
 */
package com.ta.mhav.fragment;

import com.ta.mhav.managers.accounts.AccountsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyImmunizationsFragment_MembersInjector
        implements MembersInjector<MyImmunizationsFragment> {
    private final Provider<AccountsManager> accountsManagerProvider;

    public MyImmunizationsFragment_MembersInjector(
            Provider<AccountsManager> accountsManagerProvider) {
        // Checked only when Java assertions are enabled.
        assert accountsManagerProvider != null;
        this.accountsManagerProvider = accountsManagerProvider;
    }

    public static MembersInjector<MyImmunizationsFragment> create(
            Provider<AccountsManager> accountsManagerProvider) {
        return new MyImmunizationsFragment_MembersInjector(accountsManagerProvider);
    }

    @Override
    public void injectMembers(MyImmunizationsFragment instance) {
        // A null target fails at once with a clear message, before the provider is asked for an
        // instance.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.accountsManager = accountsManagerProvider.get();
    }

    /**
     * Static form that sets only the accountsManager field from the given provider.
     */
    public static void injectAccountsManager(
            MyImmunizationsFragment instance, Provider<AccountsManager> accountsManagerProvider) {
        instance.accountsManager = accountsManagerProvider.get();
    }
}
