package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation;

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CompleteAndScoreAPICaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides CompleteAndScoreAPICaller through PresentationModule.getCompleteAndScoreAPICaller(). A new complete-and-score caller for each injection.
 */
public final class PresentationModule_GetCompleteAndScoreAPICallerFactory implements Factory<CompleteAndScoreAPICaller> {
  private final PresentationModule module;

  private PresentationModule_GetCompleteAndScoreAPICallerFactory(PresentationModule module) {
    this.module = module;
  }

  @Override
  public CompleteAndScoreAPICaller get() {
    return getCompleteAndScoreAPICaller(module);
  }

  public static PresentationModule_GetCompleteAndScoreAPICallerFactory create(PresentationModule module) {
    return new PresentationModule_GetCompleteAndScoreAPICallerFactory(module);
  }

  /**
   * Calls the module method directly; a null result throws, since @Provides methods may not
   * return null.
   */
  public static CompleteAndScoreAPICaller getCompleteAndScoreAPICaller(PresentationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getCompleteAndScoreAPICaller());
  }
}
