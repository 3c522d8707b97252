/*
 * Sets the three dependency fields of a MyCurrentAllergiesTabFragment from Dagger providers. The
 * constructor, or create, stores one provider per field. injectMembers then reads each provider
 * and writes the results into appPreference, accountsManager and restClient, in that order. The
 * static inject methods each set a single field from a provider that the caller passes in.
 */
package com.ta.mhav.fragment;

import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCurrentAllergiesTabFragment_MembersInjector
    implements MembersInjector<MyCurrentAllergiesTabFragment> {
  private final Provider<AppPreference> appPreferenceProvider;
  private final Provider<AccountsManager> accountsManagerProvider;
  private final Provider<RestClient> restClientProvider;

  public MyCurrentAllergiesTabFragment_MembersInjector(
      Provider<AppPreference> appPreferenceProvider,
      Provider<AccountsManager> accountsManagerProvider,
      Provider<RestClient> restClientProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
    assert accountsManagerProvider != null;
    this.accountsManagerProvider = accountsManagerProvider;
    assert restClientProvider != null;
    this.restClientProvider = restClientProvider;
  }

  public static MembersInjector<MyCurrentAllergiesTabFragment> create(
      Provider<AppPreference> appPreferenceProvider,
      Provider<AccountsManager> accountsManagerProvider,
      Provider<RestClient> restClientProvider) {
    return new MyCurrentAllergiesTabFragment_MembersInjector(
        appPreferenceProvider, accountsManagerProvider, restClientProvider);
  }

  @Override
  public void injectMembers(MyCurrentAllergiesTabFragment instance) {
    // A null fragment is rejected up front with an explicit message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked again on every injection, so whether two fragments share an instance
    // depends on how that provider is bound.
    instance.appPreference = appPreferenceProvider.get();
    instance.accountsManager = accountsManagerProvider.get();
    instance.restClient = restClientProvider.get();
  }

  public static void injectAppPreference(
      MyCurrentAllergiesTabFragment instance, Provider<AppPreference> appPreferenceProvider) {
    instance.appPreference = appPreferenceProvider.get();
  }

  public static void injectAccountsManager(
      MyCurrentAllergiesTabFragment instance,
      Provider<AccountsManager> accountsManagerProvider) {
    instance.accountsManager = accountsManagerProvider.get();
  }

  public static void injectRestClient(
      MyCurrentAllergiesTabFragment instance, Provider<RestClient> restClientProvider) {
    instance.restClient = restClientProvider.get();
  }
}
