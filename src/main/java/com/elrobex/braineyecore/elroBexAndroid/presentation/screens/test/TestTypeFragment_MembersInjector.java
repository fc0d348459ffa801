/*
 * Gives a TestTypeFragment its ViewMvcFactory. Either overload of create builds the injector
 * around a provider, and injectMembers passes that provider's current value to the static setter
 * that assigns the field.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TestTypeFragment_MembersInjector implements MembersInjector<TestTypeFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public TestTypeFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<TestTypeFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new TestTypeFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<TestTypeFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    // A javax.inject.Provider is adapted with Providers.asDaggerProvider before it reaches the
    // constructor. The other overload takes the Dagger provider type as it is.
    return new TestTypeFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(TestTypeFragment instance) {
    // Each call asks the provider anew rather than reusing an earlier value. Whether the factory
    // is shared therefore depends on how the provider is bound.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(TestTypeFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
