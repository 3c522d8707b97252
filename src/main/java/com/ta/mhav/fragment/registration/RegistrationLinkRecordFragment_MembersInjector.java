/*
 * Fills the fragment's two injected fields, restClient and appPref, from the providers given at
 * construction. injectMembers rejects a null fragment with a NullPointerException and calls get on
 * each provider every time it runs, so each injection receives whatever the provider supplies
 * then. The static helpers set a single field in the same way.
 */
package com.ta.mhav.fragment.registration;

import com.ta.mhav.managers.RestClient;
import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationLinkRecordFragment_MembersInjector implements MembersInjector<RegistrationLinkRecordFragment> {
  private final Provider<RestClient> restClientProvider;

  private final Provider<AppPreference> appPrefProvider;

  public RegistrationLinkRecordFragment_MembersInjector(
      Provider<RestClient> restClientProvider, Provider<AppPreference> appPrefProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, when get is called.
    assert restClientProvider != null;
    this.restClientProvider = restClientProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  public static MembersInjector<RegistrationLinkRecordFragment> create(
      Provider<RestClient> restClientProvider, Provider<AppPreference> appPrefProvider) {
    return new RegistrationLinkRecordFragment_MembersInjector(restClientProvider, appPrefProvider);
  }

  @Override
  public void injectMembers(RegistrationLinkRecordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.restClient = restClientProvider.get();
    instance.appPref = appPrefProvider.get();
  }

  public static void injectRestClient(
      RegistrationLinkRecordFragment instance, Provider<RestClient> restClientProvider) {
    instance.restClient = restClientProvider.get();
  }

  public static void injectAppPref(
      RegistrationLinkRecordFragment instance, Provider<AppPreference> appPrefProvider) {
    instance.appPref = appPrefProvider.get();
  }
}
