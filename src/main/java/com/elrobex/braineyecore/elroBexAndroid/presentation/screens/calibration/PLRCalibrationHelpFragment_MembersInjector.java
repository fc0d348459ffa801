/*
 * Sets the single mViewMvcFactory field of a PLRCalibrationHelpFragment: injectMembers takes one
 * value from the stored provider per call and assigns it through the static setter, which callers
 * may also use directly to supply a factory without any provider.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PLRCalibrationHelpFragment_MembersInjector implements MembersInjector<PLRCalibrationHelpFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public PLRCalibrationHelpFragment_MembersInjector(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<PLRCalibrationHelpFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new PLRCalibrationHelpFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<PLRCalibrationHelpFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    // Wrapping with Providers.asDaggerProvider lets both create methods yield the same kind of
    // injector.
    return new PLRCalibrationHelpFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(PLRCalibrationHelpFragment instance) {
    // Fetches anew on each call, so injecting twice may replace the factory.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(PLRCalibrationHelpFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
