/*
 * Injects a ViewMvcFactory into a PreTestSMPFragment. The two create overloads differ only in the
 * provider type they accept, and both reach the constructor. injectMembers then resolves the
 * provider and sets the field through the static setter.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PreTestSMPFragment_MembersInjector implements MembersInjector<PreTestSMPFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public PreTestSMPFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<PreTestSMPFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new PreTestSMPFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<PreTestSMPFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    // Adapting with asDaggerProvider keeps the stored field a Dagger Provider whichever overload
    // is used.
    return new PreTestSMPFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(PreTestSMPFragment instance) {
    // The provider is resolved at injection time, not at creation, so it is only read when a
    // fragment is injected.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(PreTestSMPFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
