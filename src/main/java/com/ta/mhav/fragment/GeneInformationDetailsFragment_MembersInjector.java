/*
 * Sets GeneInformationDetailsFragment's accountsManager field from a Provider, either through
 * injectMembers on an instance or through the static injectAccountsManager. Each call asks the
 * provider again, so whether instances share one manager depends on the provider.
 */
package com.ta.mhav.fragment;

import com.ta.mhav.managers.accounts.AccountsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneInformationDetailsFragment_MembersInjector
    implements MembersInjector<GeneInformationDetailsFragment> {
  private final Provider<AccountsManager> accountsManagerProvider;

  public GeneInformationDetailsFragment_MembersInjector(
      Provider<AccountsManager> accountsManagerProvider) {
    // The assert only runs when assertions are enabled on the JVM.
    assert accountsManagerProvider != null;
    this.accountsManagerProvider = accountsManagerProvider;
  }

  public static MembersInjector<GeneInformationDetailsFragment> create(
      Provider<AccountsManager> accountsManagerProvider) {
    return new GeneInformationDetailsFragment_MembersInjector(accountsManagerProvider);
  }

  @Override
  public void injectMembers(GeneInformationDetailsFragment instance) {
    // Only injectMembers rejects a null instance this way; the static method dereferences it
    // directly.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountsManager = accountsManagerProvider.get();
  }

  public static void injectAccountsManager(
      GeneInformationDetailsFragment instance, Provider<AccountsManager> accountsManagerProvider) {
    instance.accountsManager = accountsManagerProvider.get();
  }
}
