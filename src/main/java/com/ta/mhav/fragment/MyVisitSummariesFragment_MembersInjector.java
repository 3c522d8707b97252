/*
 * Supplies MyVisitSummariesFragment's accountsManager field from a Dagger Provider. create and the
 * constructor only store the provider. injectMembers rejects a null fragment, then asks the
 * provider for an instance on every call and writes it into the field.
 */
package com.ta.mhav.fragment;

import com.ta.mhav.managers.accounts.AccountsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyVisitSummariesFragment_MembersInjector
    implements MembersInjector<MyVisitSummariesFragment> {
  private final Provider<AccountsManager> accountsManagerProvider;

  public MyVisitSummariesFragment_MembersInjector(
      Provider<AccountsManager> accountsManagerProvider) {
    assert accountsManagerProvider != null;
    this.accountsManagerProvider = accountsManagerProvider;
  }

  public static MembersInjector<MyVisitSummariesFragment> create(
      Provider<AccountsManager> accountsManagerProvider) {
    return new MyVisitSummariesFragment_MembersInjector(accountsManagerProvider);
  }

  @Override
  public void injectMembers(MyVisitSummariesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountsManager = accountsManagerProvider.get();
  }

  /**
   * Static form for a caller that has a fragment and a provider but no injector; unlike
   * injectMembers, it does not check the fragment for null first.
   */
  public static void injectAccountsManager(
      MyVisitSummariesFragment instance, Provider<AccountsManager> accountsManagerProvider) {
    instance.accountsManager = accountsManagerProvider.get();
  }
}
