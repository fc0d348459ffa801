/*
 * Sets the ViewMvcFactory field on an existing ServerErrorFragment. Either create overload yields
 * an injector holding a Dagger provider, and injectMembers then takes one factory from that
 * provider and stores it through injectMViewMvcFactory.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure;

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ServerErrorFragment_MembersInjector implements MembersInjector<ServerErrorFragment> {
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  public ServerErrorFragment_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
  }

  public static MembersInjector<ServerErrorFragment> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    return new ServerErrorFragment_MembersInjector(mViewMvcFactoryProvider);
  }

  public static MembersInjector<ServerErrorFragment> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider) {
    // Providers.asDaggerProvider adapts the javax.inject.Provider so that this overload can share
    // the single constructor.
    return new ServerErrorFragment_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider));
  }

  @Override
  public void injectMembers(ServerErrorFragment instance) {
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
  }

  public static void injectMViewMvcFactory(ServerErrorFragment instance,
      ViewMvcFactory mViewMvcFactory) {
    // This static setter can be called on its own to supply a factory without going through any
    // provider.
    instance.mViewMvcFactory = mViewMvcFactory;
  }
}
