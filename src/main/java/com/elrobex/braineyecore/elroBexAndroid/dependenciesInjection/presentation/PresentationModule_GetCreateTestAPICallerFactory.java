package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation;

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CreateTestAPICaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides CreateTestAPICaller through PresentationModule.getCreateTestAPICaller(). A new create-test caller for each injection.
 */
public final class PresentationModule_GetCreateTestAPICallerFactory implements Factory<CreateTestAPICaller> {
  private final PresentationModule module;

  private PresentationModule_GetCreateTestAPICallerFactory(PresentationModule module) {
    this.module = module;
  }

  @Override
  public CreateTestAPICaller get() {
    return getCreateTestAPICaller(module);
  }

  public static PresentationModule_GetCreateTestAPICallerFactory create(PresentationModule module) {
    return new PresentationModule_GetCreateTestAPICallerFactory(module);
  }

  /**
   * Calls the module method directly; a null result throws, since @Provides methods may not
   * return null.
   */
  public static CreateTestAPICaller getCreateTestAPICaller(PresentationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getCreateTestAPICaller());
  }
}
