package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation;

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CreateSessionAPICaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides CreateSessionAPICaller through PresentationModule.getCreateSessionAPICaller(). A new create-session caller for each injection.
 */
public final class PresentationModule_GetCreateSessionAPICallerFactory implements Factory<CreateSessionAPICaller> {
  private final PresentationModule module;

  private PresentationModule_GetCreateSessionAPICallerFactory(PresentationModule module) {
    this.module = module;
  }

  @Override
  public CreateSessionAPICaller get() {
    return getCreateSessionAPICaller(module);
  }

  public static PresentationModule_GetCreateSessionAPICallerFactory create(PresentationModule module) {
    return new PresentationModule_GetCreateSessionAPICallerFactory(module);
  }

  /**
   * Calls the module method directly; a null result throws, since @Provides methods may not
   * return null.
   */
  public static CreateSessionAPICaller getCreateSessionAPICaller(PresentationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getCreateSessionAPICaller());
  }
}
