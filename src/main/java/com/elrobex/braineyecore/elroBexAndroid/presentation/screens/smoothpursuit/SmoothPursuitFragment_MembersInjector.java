/*
 * Sets the ViewMvcFactory field of a SmoothPursuitFragment from a provider that the injector
 * holds. injectMembers reads the provider and passes the value to the static setter, which callers
 * can also use on their own.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SmoothPursuitFragment_MembersInjector implements MembersInjector<SmoothPursuitFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public SmoothPursuitFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<SmoothPursuitFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new SmoothPursuitFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  /**
   * Wraps the javax.inject.Provider with Providers.asDaggerProvider, so both create overloads
   * store the same provider type in the constructor.
   */
  public static MembersInjector<SmoothPursuitFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new SmoothPursuitFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(SmoothPursuitFragment instance) {
    // The provider is read again on every call, so injecting the same fragment twice assigns
    // whatever the provider returns the second time.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(SmoothPursuitFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
