package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides ViewMvcFactory through PresentationModule.getViewFactory(). A new view factory on the module's activity inflater for each injection.
 */
public final class PresentationModule_GetViewFactoryFactory implements Factory<ViewMvcFactory> {
  private final PresentationModule module;

  private PresentationModule_GetViewFactoryFactory(PresentationModule module) {
    this.module = module;
  }

  @Override
  public ViewMvcFactory get() {
    return getViewFactory(module);
  }

  public static PresentationModule_GetViewFactoryFactory create(PresentationModule module) {
    return new PresentationModule_GetViewFactoryFactory(module);
  }

  /**
   * Calls the module method directly; a null result throws, since @Provides methods may not
   * return null.
   */
  public static ViewMvcFactory getViewFactory(PresentationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getViewFactory());
  }
}
