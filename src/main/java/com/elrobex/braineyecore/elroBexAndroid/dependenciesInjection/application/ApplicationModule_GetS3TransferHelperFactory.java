/*
 * A Dagger factory that supplies S3TransferHelper through the module's provider method each time
 * get() runs. The component obtains it with create(), and the static helper carries the null check
 * that every result passes through.
 */
package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application;

import com.elrobex.braineyecore.elroBexAndroid.data.S3TransferHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides S3TransferHelper through ApplicationModule.getS3TransferHelper(). Unscoped: each injection gets the helper the module returns for that call.
 */
public final class ApplicationModule_GetS3TransferHelperFactory implements Factory<S3TransferHelper> {
  /**
   * The module given at creation; it is never replaced.
   */
  private final ApplicationModule module;

  private ApplicationModule_GetS3TransferHelperFactory(ApplicationModule module) {
    // Private, so instances come only from create().
    this.module = module;
  }

  @Override
  public S3TransferHelper get() {
    return getS3TransferHelper(module);
  }

  public static ApplicationModule_GetS3TransferHelperFactory create(ApplicationModule module) {
    return new ApplicationModule_GetS3TransferHelperFactory(module);
  }

  /**
   * Calls the module method directly; a null result throws, since @Provides methods may not
   * return null.
   */
  public static S3TransferHelper getS3TransferHelper(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getS3TransferHelper());
  }
}
