/*
 * Sets the ViewMvcFactory of a ResponseTimeTabFragment. injectMembers reads the stored provider
 * and hands its value to the static setter, which can also be called directly with a factory
 * already in hand.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ResponseTimeTabFragment_MembersInjector implements MembersInjector<ResponseTimeTabFragment> {
  /**
   * Set once in the constructor and never replaced, so every injection through this injector reads
   * the same provider.
   */
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public ResponseTimeTabFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<ResponseTimeTabFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new ResponseTimeTabFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<ResponseTimeTabFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    // Adapts a javax.inject.Provider through Providers.asDaggerProvider before storing it, leaving
    // the rest of the class independent of which provider type was passed in.
    return new ResponseTimeTabFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(ResponseTimeTabFragment instance) {
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(ResponseTimeTabFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    // A plain same-package field write: the field cannot be private, and a null instance throws
    // NullPointerException.
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
