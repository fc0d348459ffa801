/*
 * Assigns the ViewMvcFactory field of a FullScreenImageActivity that already exists. The injector
 * holds one provider, and injectMembers fetches a factory from it on each call and passes it to
 * injectMViewMvcFactory, which does the actual write.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FullScreenImageActivity_MembersInjector implements MembersInjector<FullScreenImageActivity> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public FullScreenImageActivity_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<FullScreenImageActivity> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new FullScreenImageActivity_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<FullScreenImageActivity> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    // This overload is for a caller holding a javax.inject.Provider; the provider is wrapped so
    // that injectMembers can call get on one provider type.
    return new FullScreenImageActivity_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(FullScreenImageActivity instance) {
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(FullScreenImageActivity instance,
      ViewMvcFactory mViewMvcFactory) {
    // The activity's field must be reachable from this package for this assignment to compile.
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
