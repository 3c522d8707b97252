/*
 * Fills MyLabsFragment's three @Inject fields from Dagger providers. injectMembers calls get on
 * each provider every time it runs, so whether the fragment receives shared instances depends on
 * how the providers are scoped. The static inject methods set one field each.
 */
package com.ta.mhav.fragment.labs;

import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyLabsFragment_MembersInjector implements MembersInjector<MyLabsFragment> {
    private final Provider<AppPreference> appPreferenceProvider;
    private final Provider<AccountsManager> accountsManagerProvider;
    private final Provider<RestClient> restClientProvider;

    public MyLabsFragment_MembersInjector(Provider<AppPreference> appPreferenceProvider,
        Provider<AccountsManager> accountsManagerProvider,
        Provider<RestClient> restClientProvider) {  
        // These asserts run only when assertions are enabled; otherwise a null provider surfaces
        // only when injectMembers calls get on it.
        assert appPreferenceProvider != null;
        this.appPreferenceProvider = appPreferenceProvider;
        assert accountsManagerProvider != null;
        this.accountsManagerProvider = accountsManagerProvider;
        assert restClientProvider != null;
        this.restClientProvider = restClientProvider;
    }

    /**
     * Builds an injector with the same three providers and returns it as the MembersInjector
     * interface.
     */
    public static MembersInjector<MyLabsFragment> create(Provider<AppPreference> appPreferenceProvider,
        Provider<AccountsManager> accountsManagerProvider,
        Provider<RestClient> restClientProvider) {  
        return new MyLabsFragment_MembersInjector(appPreferenceProvider, accountsManagerProvider, restClientProvider);
    }

    @Override
    public void injectMembers(MyLabsFragment instance) {
        // Rejects a null fragment before any field is written, so no partial injection takes
        // place.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.appPreference = appPreferenceProvider.get();
        instance.accountsManager = accountsManagerProvider.get();
        instance.restClient = restClientProvider.get();
    }

    /**
     * Unlike injectMembers, these helpers do not check the instance, so a null one raises
     * NullPointerException at the field write.
     */
    public static void injectAppPreference(MyLabsFragment instance, Provider<AppPreference> appPreferenceProvider) {
        instance.appPreference = appPreferenceProvider.get();
    }

    public static void injectAccountsManager(MyLabsFragment instance, Provider<AccountsManager> accountsManagerProvider) {
        instance.accountsManager = accountsManagerProvider.get();
    }

    public static void injectRestClient(MyLabsFragment instance, Provider<RestClient> restClientProvider) {
        instance.restClient = restClientProvider.get();
    }
}
