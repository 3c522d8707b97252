/*
 * Dagger factory for RestClient.WebServiceApi. Each get calls
 * ApplicationModule.provideRestSessionClient and throws NullPointerException with the fixed
 * message if it returns null. Nothing here caches the result, so each get returns whatever the
 * module method builds.
 */
package com.ta.mhav;

import com.ta.mhav.managers.RestClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRestSessionClientFactory implements Factory<RestClient.WebServiceApi> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRestSessionClientFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public RestClient.WebServiceApi get() {  
    return Preconditions.checkNotNull(
        module.provideRestSessionClient(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestClient.WebServiceApi> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideRestSessionClientFactory(module);
  }
}
