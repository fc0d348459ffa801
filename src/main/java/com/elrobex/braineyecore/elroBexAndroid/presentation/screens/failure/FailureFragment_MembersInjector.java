/*
 * Sets the ViewMvcFactory field on a FailureFragment created elsewhere. The create method builds
 * the injector around a provider, and each injectMembers call pulls one factory from that provider
 * and passes it to the static setter, which writes the field directly.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FailureFragment_MembersInjector implements MembersInjector<FailureFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public FailureFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<FailureFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new FailureFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<FailureFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new FailureFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(FailureFragment instance) {
    // The provider is read once per call, so a null provider fails here rather than at
    // construction.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(FailureFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    // This direct assignment means the field must be visible from this package and cannot be
    // private.
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
