/*
 * Dagger factory that produces a GeneInformationController by delegating to
 * ApplicationModule.geneInformationController on each get, and throws a NullPointerException on a
 * null result. Since that binding is unscoped, each get yields a fresh controller.
 */
package com.ta.mhav;

import com.ta.mhav.controller.GeneInformationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_GeneInformationControllerFactory implements Factory<GeneInformationController> {
  private final ApplicationModule module;

  public ApplicationModule_GeneInformationControllerFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public GeneInformationController get() {  
    return Preconditions.checkNotNull(
        module.geneInformationController(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeneInformationController> create(ApplicationModule module) {  
    return new ApplicationModule_GeneInformationControllerFactory(module);
  }
}
