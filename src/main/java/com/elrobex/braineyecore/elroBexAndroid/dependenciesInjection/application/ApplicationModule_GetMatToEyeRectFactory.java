/*
 * A Dagger factory that supplies MatToEyesRect by calling the module's provider method on every
 * get(). create() builds the factory for the component, and the static method lets the module be
 * called without a factory instance.
 */
package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.MatToEyesRect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides MatToEyesRect through ApplicationModule.getMatToEyeRect(). Unscoped: each injection gets a new converter from the module.
 */
public final class ApplicationModule_GetMatToEyeRectFactory implements Factory<MatToEyesRect> {
  /**
   * The module instance the component supplies; every get() calls into it.
   */
  private final ApplicationModule module;

  /**
   * Private, so instances come only from create().
   */
  private ApplicationModule_GetMatToEyeRectFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MatToEyesRect get() {
    return getMatToEyeRect(module);
  }

  public static ApplicationModule_GetMatToEyeRectFactory create(ApplicationModule module) {
    return new ApplicationModule_GetMatToEyeRectFactory(module);
  }

  /**
   * Calls the module method directly; a null result throws, since @Provides methods may not
   * return null.
   */
  public static MatToEyesRect getMatToEyeRect(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getMatToEyeRect());
  }
}
