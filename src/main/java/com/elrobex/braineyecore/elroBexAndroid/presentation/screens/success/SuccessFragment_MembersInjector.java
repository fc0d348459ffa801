/*
 * Fills the ViewMvcFactory field of a SuccessFragment. The value comes from a stored provider when
 * injectMembers runs, or it is passed straight to the static setter.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SuccessFragment_MembersInjector implements MembersInjector<SuccessFragment> {
  /**
   * Only the provider is kept here, never the factory itself, so no value is fetched until
   * injectMembers is called.
   */
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public SuccessFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<SuccessFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new SuccessFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<SuccessFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new SuccessFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(SuccessFragment instance) {
    // The provider's get runs before the assignment. If get throws, the fragment's field is left
    // as it was.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(SuccessFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    // This is a plain field write from the same package, so the fragment's field cannot be
    // private. A null instance throws NullPointerException here.
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
