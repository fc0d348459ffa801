/*
 * Assigns the ViewMvcFactory field of an AccuracyTabFragment. The injector keeps a provider and,
 * in injectMembers, hands the provider's value to a static setter that writes the fragment's field
 * directly.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AccuracyTabFragment_MembersInjector implements MembersInjector<AccuracyTabFragment> {
  /**
   * Holds the provider rather than a ViewMvcFactory, so the factory is fetched at injection time,
   * not when the injector is built.
   */
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public AccuracyTabFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<AccuracyTabFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new AccuracyTabFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<AccuracyTabFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new AccuracyTabFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(AccuracyTabFragment instance) {
    // With a null fragment, get still runs first, and the NullPointerException comes from the
    // field write in the setter.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(AccuracyTabFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    // This direct write requires the fragment's field to be visible within this package.
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
