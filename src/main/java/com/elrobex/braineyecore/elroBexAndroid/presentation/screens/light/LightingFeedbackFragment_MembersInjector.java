/*
 * Supplies the ViewMvcFactory dependency of a LightingFeedbackFragment after the fragment is
 * created. The injector keeps one provider, set once through create or the constructor, and each
 * injectMembers call asks it for a factory and assigns the result to the fragment's field.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LightingFeedbackFragment_MembersInjector implements MembersInjector<LightingFeedbackFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public LightingFeedbackFragment_MembersInjector(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<LightingFeedbackFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new LightingFeedbackFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<LightingFeedbackFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new LightingFeedbackFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(LightingFeedbackFragment instance) {
    // A null instance throws NullPointerException inside the setter, after the provider has
    // already been asked for a factory.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(LightingFeedbackFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    // This replaces any factory already in the field, so injecting twice keeps the latest value.
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
