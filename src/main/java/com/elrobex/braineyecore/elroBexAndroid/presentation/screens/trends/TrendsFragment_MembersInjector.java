/*
 * Fills three fields of a TrendsFragment: its ViewMvcFactory, GetTrendsAPICaller and MemoryCache,
 * each from its own provider kept by the injector. injectMembers reads each provider in turn and
 * passes the result to the matching static setter. The fields are therefore written in the order
 * factory, API caller, cache. Each setter can also be called alone to set one field with a value
 * already in hand.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends;

import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache;
import com.elrobex.braineyecore.elroBexAndroid.data.trends.GetTrendsAPICaller;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TrendsFragment_MembersInjector implements MembersInjector<TrendsFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  private final Provider<GetTrendsAPICaller> mGetTrendsAPICallerProvider;

  private final Provider<MemoryCache> memoryCacheProvider;

  public TrendsFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider,
      Provider<GetTrendsAPICaller> mGetTrendsAPICallerProvider,
      Provider<MemoryCache> memoryCacheProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
    this.mGetTrendsAPICallerProvider = mGetTrendsAPICallerProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  public static MembersInjector<TrendsFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider,
      Provider<GetTrendsAPICaller> mGetTrendsAPICallerProvider,
      Provider<MemoryCache> memoryCacheProvider) {
    return new TrendsFragment_MembersInjector(mViewMvcFactoryProvider, mGetTrendsAPICallerProvider, memoryCacheProvider);
  }

  public static MembersInjector<TrendsFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider,
      javax.inject.Provider<GetTrendsAPICaller> mGetTrendsAPICallerProvider,
      javax.inject.Provider<MemoryCache> memoryCacheProvider) {
    // Each javax.inject.Provider is wrapped separately with Providers.asDaggerProvider and then
    // passed to the constructor above.
    return new TrendsFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider), Providers.asDaggerProvider(mGetTrendsAPICallerProvider), Providers.asDaggerProvider(memoryCacheProvider));
  }

  @Override
  public void injectMembers(TrendsFragment instance) {
    // Every assignment happens right after its own provider is read. If a later get throws, the
    // fields written before it stay set and the remaining ones stay unset.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
    injectMGetTrendsAPICaller(instance, mGetTrendsAPICallerProvider.get());
    injectMemoryCache(instance, memoryCacheProvider.get());
  }

  public static void injectMViewMvcFactory(TrendsFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }

  public static void injectMGetTrendsAPICaller(TrendsFragment instance,
      GetTrendsAPICaller mGetTrendsAPICaller) {
    instance.mGetTrendsAPICaller = mGetTrendsAPICaller;
  }

  /**
   * A direct field write from the same package, so memoryCache on TrendsFragment cannot be
   * private. A null instance throws NullPointerException.
   */
  public static void injectMemoryCache(TrendsFragment instance, MemoryCache memoryCache) {
    instance.memoryCache = memoryCache;
  }
}
