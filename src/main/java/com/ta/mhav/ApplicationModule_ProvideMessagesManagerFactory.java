/*
 * Dagger factory that builds a MessagesManager from five dependencies: AppPreference,
 * IBroadcaster, AccountsManager, RestClient and Logout. It resolves their providers and calls
 * ApplicationModule.provideMessagesManager. Construction only stores the providers, and all
 * resolution happens in get.
 */
package com.ta.mhav;

import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.IBroadcaster;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.utils.AppPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMessagesManagerFactory implements Factory<MessagesManager> {
  private final ApplicationModule module;
  private final Provider<AppPreference> appPreferenceProvider;
  private final Provider<IBroadcaster> broadcasterProvider;
  private final Provider<AccountsManager> accountsManagerProvider;
  private final Provider<RestClient> restClientProvider;
  private final Provider<Logout> logoutProvider;

  /**
   * Each assert checks one dependency only when assertions are enabled. With assertions off, a
   * null provider is kept and fails with a NullPointerException the first time get runs.
   */
  public ApplicationModule_ProvideMessagesManagerFactory(ApplicationModule module, Provider<AppPreference> appPreferenceProvider, Provider<IBroadcaster> broadcasterProvider, Provider<AccountsManager> accountsManagerProvider, Provider<RestClient> restClientProvider, Provider<Logout> logoutProvider) {  
    assert module != null;
    this.module = module;
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
    assert broadcasterProvider != null;
    this.broadcasterProvider = broadcasterProvider;
    assert accountsManagerProvider != null;
    this.accountsManagerProvider = accountsManagerProvider;
    assert restClientProvider != null;
    this.restClientProvider = restClientProvider;
    assert logoutProvider != null;
    this.logoutProvider = logoutProvider;
  }

  @Override
  public MessagesManager get() {  
    // Providers are queried left to right, so AccountsManager and RestClient are requested
    // separately here. The module receives both, even though AccountsManager is built with a
    // RestClient too.
    return Preconditions.checkNotNull(
        module.provideMessagesManager(appPreferenceProvider.get(), broadcasterProvider.get(), accountsManagerProvider.get(), restClientProvider.get(), logoutProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used to wire the factory. It does no work beyond construction, so any
   * provider passed in is first used at get.
   */
  public static Factory<MessagesManager> create(ApplicationModule module, Provider<AppPreference> appPreferenceProvider, Provider<IBroadcaster> broadcasterProvider, Provider<AccountsManager> accountsManagerProvider, Provider<RestClient> restClientProvider, Provider<Logout> logoutProvider) {  
    return new ApplicationModule_ProvideMessagesManagerFactory(module, appPreferenceProvider, broadcasterProvider, accountsManagerProvider, restClientProvider, logoutProvider);
  }
}
