/*
 * Fills the fragment's appPreference field from a Dagger Provider, requesting a value from the
 * provider on each call. create builds the injector. injectMembers rejects a null fragment before
 * assigning, while the static injectAppPreference assigns without that check.
 */
package com.ta.mhav.fragment.registration;

import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationCredentialFragment_MembersInjector
        implements
        MembersInjector<RegistrationCredentialFragment> {
    private final Provider<AppPreference> appPreferenceProvider;

    public RegistrationCredentialFragment_MembersInjector(
            Provider<AppPreference> appPreferenceProvider) {
        // This assert is checked only when assertions are enabled.
        assert appPreferenceProvider != null;
        this.appPreferenceProvider = appPreferenceProvider;
    }

    public static MembersInjector<RegistrationCredentialFragment> create(
            Provider<AppPreference> appPreferenceProvider) {
        return new RegistrationCredentialFragment_MembersInjector(appPreferenceProvider);
    }

    @Override
    public void injectMembers(RegistrationCredentialFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.appPreference = appPreferenceProvider.get();
    }

    public static void injectAppPreference(
            RegistrationCredentialFragment instance, Provider<AppPreference> appPreferenceProvider) {
        instance.appPreference = appPreferenceProvider.get();
    }
}
