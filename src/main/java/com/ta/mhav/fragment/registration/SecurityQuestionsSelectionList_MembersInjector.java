/*
 * Supplies SecurityQuestionsSelectionList with AppPreference from the provider given at
 * construction, writing the provider's get() result into the package-visible appPreference field.
 */
package com.ta.mhav.fragment.registration;

import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityQuestionsSelectionList_MembersInjector implements MembersInjector<SecurityQuestionsSelectionList> {
  private final Provider<AppPreference> appPreferenceProvider;

  public SecurityQuestionsSelectionList_MembersInjector(Provider<AppPreference> appPreferenceProvider) {  
    // This check runs only when assertions are enabled.
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  public static MembersInjector<SecurityQuestionsSelectionList> create(Provider<AppPreference> appPreferenceProvider) {  
      return new SecurityQuestionsSelectionList_MembersInjector(appPreferenceProvider);
  }

  @Override
  public void injectMembers(SecurityQuestionsSelectionList instance) {  
    // A null target throws here; the static injectAppPreference below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = appPreferenceProvider.get();
  }

  public static void injectAppPreference(
      SecurityQuestionsSelectionList instance, Provider<AppPreference> appPreferenceProvider) {
    instance.appPreference = appPreferenceProvider.get();
  }
}
