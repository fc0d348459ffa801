package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation;

import com.elrobex.braineyecore.elroBexAndroid.data.trends.GetTrendsAPICaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides GetTrendsAPICaller through PresentationModule.getTrendsAPICaller(). A new trends caller for each injection.
 */
public final class PresentationModule_GetTrendsAPICallerFactory implements Factory<GetTrendsAPICaller> {
  private final PresentationModule module;

  private PresentationModule_GetTrendsAPICallerFactory(PresentationModule module) {
    this.module = module;
  }

  @Override
  public GetTrendsAPICaller get() {
    return getTrendsAPICaller(module);
  }

  public static PresentationModule_GetTrendsAPICallerFactory create(PresentationModule module) {
    return new PresentationModule_GetTrendsAPICallerFactory(module);
  }

  /**
   * Calls the module method directly; a null result throws, since @Provides methods may not
   * return null.
   */
  public static GetTrendsAPICaller getTrendsAPICaller(PresentationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getTrendsAPICaller());
  }
}
