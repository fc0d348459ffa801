/*
 * Gives an SMPCalibrationHelpFragment its mViewMvcFactory: the provider passed to the constructor
 * is kept for the injector's lifetime, and every injectMembers call draws one value from it and
 * stores it through the static setter.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SMPCalibrationHelpFragment_MembersInjector implements MembersInjector<SMPCalibrationHelpFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public SMPCalibrationHelpFragment_MembersInjector(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<SMPCalibrationHelpFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new SMPCalibrationHelpFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<SMPCalibrationHelpFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    // Adapts a javax.inject provider with Providers.asDaggerProvider, so callers holding either
    // provider type end up with the same injector.
    return new SMPCalibrationHelpFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(SMPCalibrationHelpFragment instance) {
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(SMPCalibrationHelpFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    // No null check is made, so passing null leaves the fragment without a factory.
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
