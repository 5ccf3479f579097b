/*
 * Dagger factory for the HTTP client: every get() calls the module's internal provideOkHttpClient
 * again, and this class keeps no client of its own.
 */
package com.base.transmute.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient from AppModule's internal provideOkHttpClient method.
 */
public final class AppModule_ProvideOkHttpClient$app_liveReleaseFactory
    implements Factory<OkHttpClient> {
  private final AppModule module;

  public AppModule_ProvideOkHttpClient$app_liveReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // A null client becomes a NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient$app_liveRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AppModule module) {
    return new AppModule_ProvideOkHttpClient$app_liveReleaseFactory(module);
  }
}
