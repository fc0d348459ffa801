/*
 * A Dagger factory that supplies TestS3Uploader by calling the module's provider method each time
 * get() runs. create() builds the factory, and the static method both calls the module and rejects
 * a null result.
 */
package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application;

import com.elrobex.braineyecore.elroBexAndroid.data.TestS3Uploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides TestS3Uploader through ApplicationModule.getTestS3Uploader(). Unscoped: each injection gets a new uploader from the module.
 */
public final class ApplicationModule_GetTestS3UploaderFactory implements Factory<TestS3Uploader> {
  /**
   * The module given at creation; every get() delegates to it.
   */
  private final ApplicationModule module;

  private ApplicationModule_GetTestS3UploaderFactory(ApplicationModule module) {
    // Private, so instances come only from create().
    this.module = module;
  }

  @Override
  public TestS3Uploader get() {
    return getTestS3Uploader(module);
  }

  public static ApplicationModule_GetTestS3UploaderFactory create(ApplicationModule module) {
    return new ApplicationModule_GetTestS3UploaderFactory(module);
  }

  /**
   * Calls the module method directly; a null result throws, since @Provides methods may not
   * return null.
   */
  public static TestS3Uploader getTestS3Uploader(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getTestS3Uploader());
  }
}
