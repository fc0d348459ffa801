/*
 * Supplies an InsightsDataFragment with its ViewMvcFactory. A provider is stored when the injector
 * is created, and injectMembers reads it and routes the value through the static setter that
 * assigns the field.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class InsightsDataFragment_MembersInjector implements MembersInjector<InsightsDataFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public InsightsDataFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<InsightsDataFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new InsightsDataFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  /**
   * This overload accepts the javax.inject form of the provider and converts it with
   * Providers.asDaggerProvider, so injectMembers only ever deals with one provider type.
   */
  public static MembersInjector<InsightsDataFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new InsightsDataFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(InsightsDataFragment instance) {
    // The provider is called on each injection, so repeated calls may assign different factory
    // objects if the binding is not scoped.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(InsightsDataFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
