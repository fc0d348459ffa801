/*
 * Injects a MemoryCache into the memoryCache field of an AbstractRawDataUploader, taking the value
 * from a provider on each injectMembers call. The javax.inject create overload wraps its provider
 * with Providers.asDaggerProvider, so both overloads yield the same injector.
 */
package com.elrobex.braineyecore.elroBexAndroid.data;

import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AbstractRawDataUploader_MembersInjector implements MembersInjector<AbstractRawDataUploader> {
  private final Provider<MemoryCache> memoryCacheProvider;

  public AbstractRawDataUploader_MembersInjector(Provider<MemoryCache> memoryCacheProvider) {
    this.memoryCacheProvider = memoryCacheProvider;
  }

  public static MembersInjector<AbstractRawDataUploader> create(
      Provider<MemoryCache> memoryCacheProvider) {
    return new AbstractRawDataUploader_MembersInjector(memoryCacheProvider);
  }

  public static MembersInjector<AbstractRawDataUploader> create(
      javax.inject.Provider<MemoryCache> memoryCacheProvider) {
    return new AbstractRawDataUploader_MembersInjector(Providers.asDaggerProvider(memoryCacheProvider));
  }

  @Override
  public void injectMembers(AbstractRawDataUploader instance) {
    // Calls get() on every injection, so whether instances share one cache depends on the
    // provider.
    injectMemoryCache(instance, memoryCacheProvider.get());
  }

  /**
   * Static so a caller that already holds a MemoryCache can set the field without an injector
   * instance.
   */
  public static void injectMemoryCache(AbstractRawDataUploader instance, MemoryCache memoryCache) {
    instance.memoryCache = memoryCache;
  }
}
