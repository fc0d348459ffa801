/*
 * Sets the mTestHelper field of a TestS3Uploader to an S3TransferHelper taken from a provider on
 * each injectMembers call. Both create overloads return the same injector type; the javax.inject
 * one first adapts its provider through Providers.asDaggerProvider.
 */
package com.elrobex.braineyecore.elroBexAndroid.data;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TestS3Uploader_MembersInjector implements MembersInjector<TestS3Uploader> {
  private final Provider<S3TransferHelper> mTestHelperProvider;

  public TestS3Uploader_MembersInjector(Provider<S3TransferHelper> mTestHelperProvider) {
    this.mTestHelperProvider = mTestHelperProvider;
  }

  public static MembersInjector<TestS3Uploader> create(
      Provider<S3TransferHelper> mTestHelperProvider) {
    return new TestS3Uploader_MembersInjector(mTestHelperProvider);
  }

  public static MembersInjector<TestS3Uploader> create(
      javax.inject.Provider<S3TransferHelper> mTestHelperProvider) {
    return new TestS3Uploader_MembersInjector(Providers.asDaggerProvider(mTestHelperProvider));
  }

  @Override
  public void injectMembers(TestS3Uploader instance) {
    // A fresh get() per call, so whether helpers are shared depends on the provider.
    injectMTestHelper(instance, mTestHelperProvider.get());
  }

  /**
   * Static so the field can be set directly with a helper already in hand.
   */
  public static void injectMTestHelper(TestS3Uploader instance, S3TransferHelper mTestHelper) {
    instance.mTestHelper = mTestHelper;
  }
}
