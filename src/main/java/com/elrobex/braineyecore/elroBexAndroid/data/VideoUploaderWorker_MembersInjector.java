/*
 * Injects a MemoryCache into the memoryCache field of a VideoUploaderWorker, taking the value from
 * a provider on each injectMembers call. The javax.inject create overload adapts its provider with
 * Providers.asDaggerProvider, so both overloads produce the same injector.
 */
package com.elrobex.braineyecore.elroBexAndroid.data;

import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class VideoUploaderWorker_MembersInjector implements MembersInjector<VideoUploaderWorker> {
  private final Provider<MemoryCache> memoryCacheProvider;

  public VideoUploaderWorker_MembersInjector(Provider<MemoryCache> memoryCacheProvider) {
    this.memoryCacheProvider = memoryCacheProvider;
  }

  public static MembersInjector<VideoUploaderWorker> create(
      Provider<MemoryCache> memoryCacheProvider) {
    return new VideoUploaderWorker_MembersInjector(memoryCacheProvider);
  }

  public static MembersInjector<VideoUploaderWorker> create(
      javax.inject.Provider<MemoryCache> memoryCacheProvider) {
    return new VideoUploaderWorker_MembersInjector(Providers.asDaggerProvider(memoryCacheProvider));
  }

  @Override
  public void injectMembers(VideoUploaderWorker instance) {
    // Calls get() on every injection, so whether workers share one cache depends on the provider.
    injectMemoryCache(instance, memoryCacheProvider.get());
  }

  /**
   * Static so a caller with a resolved MemoryCache can assign the field without building an
   * injector.
   */
  public static void injectMemoryCache(VideoUploaderWorker instance, MemoryCache memoryCache) {
    instance.memoryCache = memoryCache;
  }
}
