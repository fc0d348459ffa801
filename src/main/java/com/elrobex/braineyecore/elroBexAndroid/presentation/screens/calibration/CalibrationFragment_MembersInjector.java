/*
 * Supplies a CalibrationFragment with its view factory and its MatToEyesRect helper. The
 * constructor keeps one provider for each, and injectMembers fetches one value from each and
 * assigns the fragment's fields through the two static setters, view factory first.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.MatToEyesRect;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CalibrationFragment_MembersInjector implements MembersInjector<CalibrationFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  private final Provider<MatToEyesRect> mMatToEyesRectProvider;

  public CalibrationFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider,
      Provider<MatToEyesRect> mMatToEyesRectProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
    this.mMatToEyesRectProvider = mMatToEyesRectProvider;
  }

  public static MembersInjector<CalibrationFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider,
      Provider<MatToEyesRect> mMatToEyesRectProvider) {
    return new CalibrationFragment_MembersInjector(mViewMvcFactoryProvider, mMatToEyesRectProvider);
  }

  public static MembersInjector<CalibrationFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider,
      javax.inject.Provider<MatToEyesRect> mMatToEyesRectProvider) {
    // Converts both javax.inject providers with Providers.asDaggerProvider so this overload and
    // the one above build identical injectors.
    return new CalibrationFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider), Providers.asDaggerProvider(mMatToEyesRectProvider));
  }

  @Override
  public void injectMembers(CalibrationFragment instance) {
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
    // Runs after the view factory is set; if mMatToEyesRectProvider.get throws, mViewMvcFactory is
    // already assigned and mMatToEyesRect keeps its previous value.
    injectMMatToEyesRect(instance, mMatToEyesRectProvider.get());
  }

  public static void injectMViewMvcFactory(CalibrationFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }

  /**
   * Can be called on its own to set only this field, with no null check on the value.
   */
  public static void injectMMatToEyesRect(CalibrationFragment instance,
      MatToEyesRect mMatToEyesRect) {
    instance.mMatToEyesRect = mMatToEyesRect;
  }
}
