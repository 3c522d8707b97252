/*
 * Sets LoginFragment's two @Inject fields from Dagger providers. It can assign them directly
 * because the fields are package-private and this class shares their package.
 */
package com.ta.mhav.fragment;

import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<AppPreference> appPreferenceProvider;
  private final Provider<AccountsManager> accountsManagerProvider;

  public LoginFragment_MembersInjector(
      Provider<AppPreference> appPreferenceProvider,
      Provider<AccountsManager> accountsManagerProvider) {
    // These checks only run with assertions enabled; without them a null provider is stored as is.
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
    assert accountsManagerProvider != null;
    this.accountsManagerProvider = accountsManagerProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<AppPreference> appPreferenceProvider,
      Provider<AccountsManager> accountsManagerProvider) {
    return new LoginFragment_MembersInjector(appPreferenceProvider, accountsManagerProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get() from both providers; the static inject methods below set one
    // field at a time in the same way.
    instance.appPreference = appPreferenceProvider.get();
    instance.accountsManager = accountsManagerProvider.get();
  }

  public static void injectAppPreference(LoginFragment instance,
      Provider<AppPreference> appPreferenceProvider) {
    instance.appPreference = appPreferenceProvider.get();
  }

  public static void injectAccountsManager(LoginFragment instance,
      Provider<AccountsManager> accountsManagerProvider) {
    instance.accountsManager = accountsManagerProvider.get();
  }
}
