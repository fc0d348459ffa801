/*
 * Assigns the ViewMvcFactory field of a TrendsGraphFragment. The injector stores a provider, and
 * injectMembers passes that provider's value to a static setter that writes the field directly.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TrendsGraphFragment_MembersInjector implements MembersInjector<TrendsGraphFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public TrendsGraphFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<TrendsGraphFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new TrendsGraphFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<TrendsGraphFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    // Converts a javax.inject.Provider with Providers.asDaggerProvider so this overload builds the
    // same injector as the one above.
    return new TrendsGraphFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(TrendsGraphFragment instance) {
    // The provider is consulted on every call. Injecting the same fragment again overwrites the
    // field with whatever get returns then.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(TrendsGraphFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    // This same-package assignment needs the fragment's field to be non-private, and it throws
    // NullPointerException for a null instance.
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
