package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation;

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CompleteTestAPICaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides CompleteTestAPICaller through PresentationModule.getCompleteTestAPICaller(). A new complete-test caller for each injection.
 */
public final class PresentationModule_GetCompleteTestAPICallerFactory implements Factory<CompleteTestAPICaller> {
  private final PresentationModule module;

  private PresentationModule_GetCompleteTestAPICallerFactory(PresentationModule module) {
    this.module = module;
  }

  @Override
  public CompleteTestAPICaller get() {
    return getCompleteTestAPICaller(module);
  }

  public static PresentationModule_GetCompleteTestAPICallerFactory create(PresentationModule module) {
    return new PresentationModule_GetCompleteTestAPICallerFactory(module);
  }

  /**
   * Calls the module method directly; a null result throws, since @Provides methods may not
   * return null.
   */
  public static CompleteTestAPICaller getCompleteTestAPICaller(PresentationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getCompleteTestAPICaller());
  }
}
