/*
 * Dagger factory for the PastAppointmentManager. get pulls an AppPreference, an IBroadcaster, an
 * AccountsManager and a Logout from the four providers in that order, passes them to
 * ApplicationModule.providePastAppointmentManager, and rejects a null result with
 * NullPointerException. The factory caches nothing, so each get runs the module method anew.
 * DaggerApplicationComponent wraps it in DoubleCheck.provider, which keeps the first result, so
 * the app shares one manager. The providers passed in there are DoubleCheck-wrapped too, so this
 * manager gets the same preference, broadcaster, accounts manager and logout as every other
 * consumer.
 */
package com.ta.mhav;

import com.ta.mhav.managers.PastAppointmentManager;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.IBroadcaster;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.utils.AppPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePastAppointmentManagerFactory implements Factory<PastAppointmentManager> {
  private final ApplicationModule module;
  private final Provider<AppPreference> appPreferenceProvider;
  private final Provider<IBroadcaster> broadcasterProvider;
  private final Provider<AccountsManager> accountsManagerProvider;
  private final Provider<Logout> logoutProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null provider is stored and
   * fails later inside get.
   */
  public ApplicationModule_ProvidePastAppointmentManagerFactory(ApplicationModule module, Provider<AppPreference> appPreferenceProvider, Provider<IBroadcaster> broadcasterProvider, Provider<AccountsManager> accountsManagerProvider, Provider<Logout> logoutProvider) {  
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
  public PastAppointmentManager get() {  
    return Preconditions.checkNotNull(
        module.providePastAppointmentManager(appPreferenceProvider.get(), broadcasterProvider.get(), accountsManagerProvider.get(), logoutProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PastAppointmentManager> create(ApplicationModule module, Provider<AppPreference> appPreferenceProvider, Provider<IBroadcaster> broadcasterProvider, Provider<AccountsManager> accountsManagerProvider, Provider<Logout> logoutProvider) {  
    return new ApplicationModule_ProvidePastAppointmentManagerFactory(module, appPreferenceProvider, broadcasterProvider, accountsManagerProvider, logoutProvider);
  }
}
