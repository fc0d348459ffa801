/*
 * Injects two dependencies into a ScoreFragment: a ViewMvcFactory and a MemoryCache. Each has its
 * own provider, and the constructor stores both together. injectMembers resolves both providers
 * and writes the values through two static setters, one per field, which can also be called
 * separately.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score;

import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ScoreFragment_MembersInjector implements MembersInjector<ScoreFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  private final Provider<MemoryCache> memoryCacheProvider;

  public ScoreFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider,
      Provider<MemoryCache> memoryCacheProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  public static MembersInjector<ScoreFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider, Provider<MemoryCache> memoryCacheProvider) {
    return new ScoreFragment_MembersInjector(mViewMvcFactoryProvider, memoryCacheProvider);
  }

  public static MembersInjector<ScoreFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider,
      javax.inject.Provider<MemoryCache> memoryCacheProvider) {
    // Each javax.inject provider is wrapped independently before reaching the constructor.
    return new ScoreFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider), Providers.asDaggerProvider(memoryCacheProvider));
  }

  @Override
  public void injectMembers(ScoreFragment instance) {
    // The factory is fetched and assigned before the cache provider is read. If the factory
    // provider throws, neither field is set; if the cache provider throws, the factory has already
    // been stored.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
    injectMemoryCache(instance, memoryCacheProvider.get());
  }

  public static void injectMViewMvcFactory(ScoreFragment instance, ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }

  public static void injectMemoryCache(ScoreFragment instance, MemoryCache memoryCache) {
    // Like the factory setter, this stores the value as it is, null included.
    instance.memoryCache = memoryCache;
  }
}
