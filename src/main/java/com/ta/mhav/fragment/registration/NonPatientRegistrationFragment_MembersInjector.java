/*
 * Fills the fragment's injected preference field from a supplied provider. The injector keeps the
 * provider it was built with, and each injectMembers call asks it for a value with get() and
 * writes that value into the fragment. injectAppPreference does the same with a provider the
 * caller passes in, and it skips the null check on the instance.
 */
package com.ta.mhav.fragment.registration;

import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NonPatientRegistrationFragment_MembersInjector implements MembersInjector<NonPatientRegistrationFragment> {
  private final Provider<AppPreference> appPreferenceProvider;  public NonPatientRegistrationFragment_MembersInjector(Provider<AppPreference> appPreferenceProvider) {  
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  public static MembersInjector<NonPatientRegistrationFragment> create(Provider<AppPreference> appPreferenceProvider) {  
      return new NonPatientRegistrationFragment_MembersInjector(appPreferenceProvider);
  }

  @Override
  public void injectMembers(NonPatientRegistrationFragment instance) {  
    // A null fragment fails here, before the provider is asked for any value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = appPreferenceProvider.get();
  }

  public static void injectAppPreference(NonPatientRegistrationFragment instance, Provider<AppPreference> appPreferenceProvider) {  
    instance.appPreference = appPreferenceProvider.get();
  }
}
