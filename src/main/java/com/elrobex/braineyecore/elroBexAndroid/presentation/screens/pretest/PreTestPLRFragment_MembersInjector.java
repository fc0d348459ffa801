/*
 * Writes a ViewMvcFactory into a PreTestPLRFragment's field. Construction stores a provider, and
 * injectMembers later reads it and routes the value through the static injectMViewMvcFactory, the
 * only place in this class where the field is assigned.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PreTestPLRFragment_MembersInjector implements MembersInjector<PreTestPLRFragment> {
  /**
   * The field is final and set once, so one injector always draws from the same provider.
   */
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public PreTestPLRFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<PreTestPLRFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new PreTestPLRFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<PreTestPLRFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new PreTestPLRFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(PreTestPLRFragment instance) {
    // There is no null check, so whatever the provider returns, null included, is stored as it is.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(PreTestPLRFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
