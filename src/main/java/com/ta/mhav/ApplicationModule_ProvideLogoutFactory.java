/*
 * Dagger factory that builds a Logout by resolving the IBroadcaster provider inside get and
 * handing it to ApplicationModule.provideLogout. A null result is turned into a
 * NullPointerException.
 */
package com.ta.mhav;

import com.ta.mhav.managers.accounts.IBroadcaster;
import com.ta.mhav.managers.accounts.Logout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLogoutFactory implements Factory<Logout> {
  private final ApplicationModule module;
  private final Provider<IBroadcaster> broadcasterProvider;

  public ApplicationModule_ProvideLogoutFactory(ApplicationModule module, Provider<IBroadcaster> broadcasterProvider) {  
    assert module != null;
    this.module = module;
    assert broadcasterProvider != null;
    this.broadcasterProvider = broadcasterProvider;
  }

  @Override
  public Logout get() {  
    // The broadcaster provider is read here on each call rather than in the constructor, so
    // building the factory never creates an IBroadcaster.
    return Preconditions.checkNotNull(
        module.provideLogout(broadcasterProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logout> create(ApplicationModule module, Provider<IBroadcaster> broadcasterProvider) {  
    return new ApplicationModule_ProvideLogoutFactory(module, broadcasterProvider);
  }
}
