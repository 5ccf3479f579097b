/*
 * Supplies AppModule's AppPreferenceManager to the component: get calls the module method on every
 * invocation and rejects a null result with NullPointerException, while create only builds the
 * factory, which the component then wraps for reuse.
 */
package com.base.transmute.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import playground.androidjetpack.utils.AppPreferenceManager;

public final class AppModule_ProvideAppPreferenceManagerFactory implements Factory<AppPreferenceManager> {
  private final AppModule module;

  public AppModule_ProvideAppPreferenceManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppPreferenceManager get() {
    return Preconditions.checkNotNull(
        module.provideAppPreferenceManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPreferenceManager> create(AppModule module) {
    return new AppModule_ProvideAppPreferenceManagerFactory(module);
  }
}
