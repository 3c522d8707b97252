/*
 * Dagger factory for the RestClient from ApplicationModule.provideRestClient, null-checked on each
 * get. DaggerApplicationComponent memoises it with DoubleCheck and feeds it to the accounts and
 * messages managers and to several fragment injectors.
 */
package com.ta.mhav;

import com.ta.mhav.managers.RestClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRestClientFactory implements Factory<RestClient> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRestClientFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public RestClient get() {  
    return Preconditions.checkNotNull(
        module.provideRestClient(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestClient> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideRestClientFactory(module);
  }
}
