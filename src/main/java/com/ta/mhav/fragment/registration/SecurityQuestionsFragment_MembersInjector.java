/*
 * Supplies SecurityQuestionsFragment with its AppPreference, keeping the provider given at
 * construction and writing its get() result into the fragment's package-visible appPreference
 * field.
 */
package com.ta.mhav.fragment.registration;

import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityQuestionsFragment_MembersInjector implements MembersInjector<SecurityQuestionsFragment> {
  private final Provider<AppPreference> appPreferenceProvider;

  public SecurityQuestionsFragment_MembersInjector(Provider<AppPreference> appPreferenceProvider) {  
    // This check runs only when assertions are enabled.
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  public static MembersInjector<SecurityQuestionsFragment> create(Provider<AppPreference> appPreferenceProvider) {  
      return new SecurityQuestionsFragment_MembersInjector(appPreferenceProvider);
  }

  @Override
  public void injectMembers(SecurityQuestionsFragment instance) {  
    // injectMembers rejects a null target; the static injectAppPreference below does the same
    // write without that check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = appPreferenceProvider.get();
  }

  public static void injectAppPreference(
      SecurityQuestionsFragment instance, Provider<AppPreference> appPreferenceProvider) {
    instance.appPreference = appPreferenceProvider.get();
  }
}
