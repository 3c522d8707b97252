/*
 * Dagger factory that returns the result of ApplicationModule.provideBroadcaster on each get, and
 * throws a NullPointerException if that result is null. It stores only the module and caches no
 * instance, so any single-instance behaviour comes from whatever wraps this factory.
 */
package com.ta.mhav;

import com.ta.mhav.managers.accounts.IBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideBroadcasterFactory implements Factory<IBroadcaster> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBroadcasterFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public IBroadcaster get() {  
    return Preconditions.checkNotNull(
        module.provideBroadcaster(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBroadcaster> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideBroadcasterFactory(module);
  }
}
