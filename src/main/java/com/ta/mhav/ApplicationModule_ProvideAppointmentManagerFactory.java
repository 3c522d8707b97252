/*
 * Dagger factory that assembles an AppointmentManager from four providers: AppPreference,
 * IBroadcaster, AccountsManager and Logout. Each is resolved only when get runs and is passed to
 * ApplicationModule.provideAppointmentManager. Because AccountsManager is itself built from other
 * providers, including RestClient and Logout, one get here may trigger construction of those as
 * well.
 */
package com.ta.mhav;

import com.ta.mhav.managers.AppointmentManager;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.IBroadcaster;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.utils.AppPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppointmentManagerFactory implements Factory<AppointmentManager> {
  private final ApplicationModule module;
  private final Provider<AppPreference> appPreferenceProvider;
  private final Provider<IBroadcaster> broadcasterProvider;
  private final Provider<AccountsManager> accountsManagerProvider;
  private final Provider<Logout> logoutProvider;

  /**
   * The assertions guard against null providers only when enabled; a null that slips through
   * surfaces as a NullPointerException in get.
   */
  public ApplicationModule_ProvideAppointmentManagerFactory(ApplicationModule module, Provider<AppPreference> appPreferenceProvider, Provider<IBroadcaster> broadcasterProvider, Provider<AccountsManager> accountsManagerProvider, Provider<Logout> logoutProvider) {  
    assert module != null;
    this.module = module;
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
    assert broadcasterProvider != null;
    this.broadcasterProvider = broadcasterProvider;
    assert accountsManagerProvider != null;
    this.accountsManagerProvider = accountsManagerProvider;
    assert logoutProvider != null;
    this.logoutProvider = logoutProvider;
  }

  @Override
  public AppointmentManager get() {  
    // Arguments are resolved left to right, so AppPreference is obtained before AccountsManager.
    // The null check rejects a missing result rather than returning it.
    return Preconditions.checkNotNull(
        module.provideAppointmentManager(appPreferenceProvider.get(), broadcasterProvider.get(), accountsManagerProvider.get(), logoutProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppointmentManager> create(ApplicationModule module, Provider<AppPreference> appPreferenceProvider, Provider<IBroadcaster> broadcasterProvider, Provider<AccountsManager> accountsManagerProvider, Provider<Logout> logoutProvider) {  
    return new ApplicationModule_ProvideAppointmentManagerFactory(module, appPreferenceProvider, broadcasterProvider, accountsManagerProvider, logoutProvider);
  }
}
