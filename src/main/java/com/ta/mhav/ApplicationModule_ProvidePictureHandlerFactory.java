/*
 * Dagger factory that hands out ApplicationModule.providePictureHandler's result, with
 * NullPointerException if it is null. It keeps no instance itself; the DoubleCheck wrapper in
 * DaggerApplicationComponent is what makes the handler one shared object.
 */
package com.ta.mhav;

import com.ta.mhav.managers.accounts.pictures.PictureHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePictureHandlerFactory implements Factory<PictureHandler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePictureHandlerFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PictureHandler get() {  
    return Preconditions.checkNotNull(
        module.providePictureHandler(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PictureHandler> create(ApplicationModule module) {  
    return new ApplicationModule_ProvidePictureHandlerFactory(module);
  }
}
