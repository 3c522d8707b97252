/*
 * Supplies UserAgreementFragment with an AccountsManager and an AppPreference. It keeps one
 * provider for each and writes each provider's get() result into the matching package-visible
 * field.
 */
package com.ta.mhav.fragment.registration;

import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAgreementFragment_MembersInjector implements MembersInjector<UserAgreementFragment> {
  private final Provider<AccountsManager> accountsManagerProvider;

  private final Provider<AppPreference> appPrefProvider;

  public UserAgreementFragment_MembersInjector(Provider<AccountsManager> accountsManagerProvider, Provider<AppPreference> appPrefProvider) {  
    // These checks run only when assertions are enabled.
    assert accountsManagerProvider != null;
    this.accountsManagerProvider = accountsManagerProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  public static MembersInjector<UserAgreementFragment> create(Provider<AccountsManager> accountsManagerProvider, Provider<AppPreference> appPrefProvider) {  
      return new UserAgreementFragment_MembersInjector(accountsManagerProvider, appPrefProvider);
  }

  @Override
  public void injectMembers(UserAgreementFragment instance) {  
    // injectMembers rejects a null target, then sets accountsManager before appPref; each static
    // method below sets one field on its own without the null check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountsManager = accountsManagerProvider.get();
    instance.appPref = appPrefProvider.get();
  }

  public static void injectAccountsManager(
      UserAgreementFragment instance, Provider<AccountsManager> accountsManagerProvider) {
    instance.accountsManager = accountsManagerProvider.get();
  }

  public static void injectAppPref(
      UserAgreementFragment instance, Provider<AppPreference> appPrefProvider) {
    instance.appPref = appPrefProvider.get();
  }
}
