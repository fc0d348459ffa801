/*
 * Fills the s3TransferHelper field of an existing PDFS3Downloader from a provider held since
 * construction. injectMembers asks the provider for one value per call and writes it straight into
 * the field, so that field must stay non-private and reachable from this package.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils;

import com.elrobex.braineyecore.elroBexAndroid.data.S3TransferHelper;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PDFS3Downloader_MembersInjector implements MembersInjector<PDFS3Downloader> {
  private final Provider<S3TransferHelper> s3TransferHelperProvider;

  public PDFS3Downloader_MembersInjector(Provider<S3TransferHelper> s3TransferHelperProvider) {
    this.s3TransferHelperProvider = s3TransferHelperProvider;
  }

  public static MembersInjector<PDFS3Downloader> create(
      Provider<S3TransferHelper> s3TransferHelperProvider) {
    return new PDFS3Downloader_MembersInjector(s3TransferHelperProvider);
  }

  public static MembersInjector<PDFS3Downloader> create(
      javax.inject.Provider<S3TransferHelper> s3TransferHelperProvider) {
    // Wraps a javax.inject provider so that both factory overloads hand the constructor the same
    // provider type.
    return new PDFS3Downloader_MembersInjector(Providers.asDaggerProvider(s3TransferHelperProvider));
  }

  @Override
  public void injectMembers(PDFS3Downloader instance) {
    injectS3TransferHelper(instance, s3TransferHelperProvider.get());
  }

  public static void injectS3TransferHelper(PDFS3Downloader instance,
      S3TransferHelper s3TransferHelper) {
    instance.s3TransferHelper = s3TransferHelper;
  }
}
