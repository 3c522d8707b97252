/*
 * Dagger factory that builds an AppPreference by calling ApplicationModule.provideAppPreference on
 * every get, and throws a NullPointerException if the module returns null. It caches nothing
 * itself, and its assert checks for a non-null module only when assertions are enabled.
 */
package com.ta.mhav;

import com.ta.mhav.utils.AppPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAppPreferenceFactory implements Factory<AppPreference> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAppPreferenceFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AppPreference get() {  
    return Preconditions.checkNotNull(
        module.provideAppPreference(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPreference> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideAppPreferenceFactory(module);
  }
}
