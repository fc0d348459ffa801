/*
 * A Dagger factory that supplies MemoryCache from the module's provider method. This factory calls
 * the module on every get(), and the single-instance guarantee comes from the component's wrapper,
 * not from here.
 */
package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application;

import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides MemoryCache through ApplicationModule.provideMemoryCache(). Application-wide MemoryCache; the component wraps this factory in DoubleCheck, so the module method runs once per component.
 */
public final class ApplicationModule_ProvideMemoryCacheFactory implements Factory<MemoryCache> {
  /**
   * The module given at creation; every get() delegates to it.
   */
  private final ApplicationModule module;

  private ApplicationModule_ProvideMemoryCacheFactory(ApplicationModule module) {
    // Private, so instances come only from create().
    this.module = module;
  }

  @Override
  public MemoryCache get() {
    return provideMemoryCache(module);
  }

  public static ApplicationModule_ProvideMemoryCacheFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMemoryCacheFactory(module);
  }

  /**
   * Calls the module method directly; a null result throws, since @Provides methods may not
   * return null.
   */
  public static MemoryCache provideMemoryCache(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMemoryCache());
  }
}
