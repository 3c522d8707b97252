/*
 * Sets MyReportsFragment's accountsManager field from a Provider. injectMembers rejects a null
 * fragment with a NullPointerException. The static injectAccountsManager performs the same
 * assignment without that check.
 */
package com.ta.mhav.fragment.reports;

import com.ta.mhav.managers.accounts.AccountsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyReportsFragment_MembersInjector
    implements MembersInjector<MyReportsFragment> {
  private final Provider<AccountsManager> accountsManagerProvider;

  public MyReportsFragment_MembersInjector(Provider<AccountsManager> accountsManagerProvider) {
    // This assert only runs when assertions are enabled, which they usually are not on Android.
    assert accountsManagerProvider != null;
    this.accountsManagerProvider = accountsManagerProvider;
  }

  public static MembersInjector<MyReportsFragment> create(
      Provider<AccountsManager> accountsManagerProvider) {
    return new MyReportsFragment_MembersInjector(accountsManagerProvider);
  }

  @Override
  public void injectMembers(MyReportsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the Provider decides whether each fragment receives a
    // shared or a new manager.
    instance.accountsManager = accountsManagerProvider.get();
  }

  public static void injectAccountsManager(
      MyReportsFragment instance, Provider<AccountsManager> accountsManagerProvider) {
    instance.accountsManager = accountsManagerProvider.get();
  }
}
