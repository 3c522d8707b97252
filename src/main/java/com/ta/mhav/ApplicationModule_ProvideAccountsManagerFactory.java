/*
 * Dagger factory that builds an AccountsManager by pulling its four dependencies from providers
 * and passing them to ApplicationModule.provideAccountsManager. The providers are stored at
 * construction and only resolved inside get, so the dependencies are created lazily, in the order
 * AppPreference, IBroadcaster, RestClient, Logout.
 */
package com.ta.mhav;

import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.IBroadcaster;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.utils.AppPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAccountsManagerFactory implements Factory<AccountsManager> {
  private final ApplicationModule module;
  private final Provider<AppPreference> appPreferenceProvider;
  private final Provider<IBroadcaster> broadcasterProvider;
  private final Provider<RestClient> restClientProvider;
  private final Provider<Logout> logoutProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; otherwise a null provider is stored
   * and fails later in get.
   */
  public ApplicationModule_ProvideAccountsManagerFactory(ApplicationModule module, Provider<AppPreference> appPreferenceProvider, Provider<IBroadcaster> broadcasterProvider, Provider<RestClient> restClientProvider, Provider<Logout> logoutProvider) {  
    assert module != null;
    this.module = module;
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
    assert broadcasterProvider != null;
    this.broadcasterProvider = broadcasterProvider;
    assert restClientProvider != null;
    this.restClientProvider = restClientProvider;
    assert logoutProvider != null;
    this.logoutProvider = logoutProvider;
  }

  @Override
  public AccountsManager get() {  
    // The factory itself calls the module on every get and keeps no instance. A null from the
    // module raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAccountsManager(appPreferenceProvider.get(), broadcasterProvider.get(), restClientProvider.get(), logoutProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountsManager> create(ApplicationModule module, Provider<AppPreference> appPreferenceProvider, Provider<IBroadcaster> broadcasterProvider, Provider<RestClient> restClientProvider, Provider<Logout> logoutProvider) {  
    return new ApplicationModule_ProvideAccountsManagerFactory(module, appPreferenceProvider, broadcasterProvider, restClientProvider, logoutProvider);
  }
}
