package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Injects the dialog's view factory by direct field assignment, so the field must stay visible to
 * this package.
 */
public final class ActionBottomSheetDialogFragment_MembersInjector implements MembersInjector<ActionBottomSheetDialogFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public ActionBottomSheetDialogFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<ActionBottomSheetDialogFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new ActionBottomSheetDialogFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  /**
   * Accepts a javax.inject.Provider and wraps it so the constructor only ever sees the
   * dagger.internal Provider type.
   */
  public static MembersInjector<ActionBottomSheetDialogFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new ActionBottomSheetDialogFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(ActionBottomSheetDialogFragment instance) {
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(ActionBottomSheetDialogFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
