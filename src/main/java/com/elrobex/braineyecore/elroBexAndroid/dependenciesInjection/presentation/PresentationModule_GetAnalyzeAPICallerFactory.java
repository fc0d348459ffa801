package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation;

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.AnalyzeAPICaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides AnalyzeAPICaller through PresentationModule.getAnalyzeAPICaller(). A new analyze caller for each injection, built on the activity's files directory.
 */
public final class PresentationModule_GetAnalyzeAPICallerFactory implements Factory<AnalyzeAPICaller> {
  private final PresentationModule module;

  private PresentationModule_GetAnalyzeAPICallerFactory(PresentationModule module) {
    this.module = module;
  }

  @Override
  public AnalyzeAPICaller get() {
    return getAnalyzeAPICaller(module);
  }

  public static PresentationModule_GetAnalyzeAPICallerFactory create(PresentationModule module) {
    return new PresentationModule_GetAnalyzeAPICallerFactory(module);
  }

  /**
   * Calls the module method directly; a null result throws, since @Provides methods may not
   * return null.
   */
  public static AnalyzeAPICaller getAnalyzeAPICaller(PresentationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getAnalyzeAPICaller());
  }
}
