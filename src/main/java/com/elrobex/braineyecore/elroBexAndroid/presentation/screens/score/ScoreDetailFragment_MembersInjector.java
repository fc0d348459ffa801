/*
 * Fills the ViewMvcFactory field of a ScoreDetailFragment. Build the injector with create or the
 * constructor, then call injectMembers once per fragment. It asks the stored provider for a
 * factory and writes it through the static setter.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ScoreDetailFragment_MembersInjector implements MembersInjector<ScoreDetailFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public ScoreDetailFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<ScoreDetailFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new ScoreDetailFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<ScoreDetailFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new ScoreDetailFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(ScoreDetailFragment instance) {
    // Whether each get returns a new factory or a shared one is decided by the provider, not by
    // this class.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(ScoreDetailFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    // This replaces the current field value unconditionally, with no null check.
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
