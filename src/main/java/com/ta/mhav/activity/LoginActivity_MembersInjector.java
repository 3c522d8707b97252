/*
 * Fills LoginActivity's appPreference field from a Provider, either through injectMembers on an
 * instance or through the static injectAppPreference helper.
 */
package com.ta.mhav.activity;

import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AppPreference> appPreferenceProvider;

  public LoginActivity_MembersInjector(
      Provider<AppPreference> appPreferenceProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails at get() during injection.
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<AppPreference> appPreferenceProvider) {  
      return new LoginActivity_MembersInjector(appPreferenceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {  
     if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
     
    // Each injection asks the provider again, so whether activities share one AppPreference
    // depends on the provider.
    instance.appPreference = appPreferenceProvider.get();
  }

  public static void injectAppPreference(
      LoginActivity instance, Provider<AppPreference> appPreferenceProvider) {
    // The static helper has no null check, so a null instance throws a plain NullPointerException.
    instance.appPreference = appPreferenceProvider.get();
  }
}
