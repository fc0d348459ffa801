/*
 * Supplies a PLROperatorSuccessDialogFragment with its ViewMvcFactory. The injector keeps a
 * provider, and each injectMembers call takes one factory from it and passes it to the static
 * setter, which writes the fragment's field.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Injects the dialog's view factory by direct field assignment, so the field must stay visible to
 * this package.
 */
public final class PLROperatorSuccessDialogFragment_MembersInjector implements MembersInjector<PLROperatorSuccessDialogFragment> {
  /**
   * Asked once per injectMembers call, so whether calls share one factory depends on how the
   * provider's binding is scoped.
   */
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public PLROperatorSuccessDialogFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<PLROperatorSuccessDialogFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new PLROperatorSuccessDialogFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<PLROperatorSuccessDialogFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    // Wraps a javax.inject provider in the dagger.internal type, so both create overloads end in
    // the same constructor.
    return new PLROperatorSuccessDialogFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(PLROperatorSuccessDialogFragment instance) {
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(PLROperatorSuccessDialogFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
