/*
 * Assigns the mViewMvcFactory field of a TestInstructionFragment: injectMembers pulls one value
 * from the provider stored at construction and routes it through the static setter, which can also
 * be called directly to set the field by hand.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TestInstructionFragment_MembersInjector implements MembersInjector<TestInstructionFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public TestInstructionFragment_MembersInjector(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<TestInstructionFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new TestInstructionFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<TestInstructionFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    // Providers.asDaggerProvider adapts the javax.inject provider so this overload builds the same
    // injector as the one above.
    return new TestInstructionFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(TestInstructionFragment instance) {
    // Each call asks the provider again; whether the same factory comes back depends on the
    // provider's binding.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(TestInstructionFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
