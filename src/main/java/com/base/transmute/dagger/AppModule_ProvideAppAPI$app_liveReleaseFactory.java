/*
 * Dagger factory that produces the API service. Each get() pulls a Gson and an OkHttpClient from
 * the providers and hands them to the module's internal provideAppAPI method. The static create
 * and the constructor build the same factory.
 */
package com.base.transmute.dagger;

import com.base.transmute.webservice.ApiServiceInterface;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies the ApiServiceInterface from AppModule's internal provideAppAPI method, with the Gson
 * and OkHttpClient from the given providers.
 */
public final class AppModule_ProvideAppAPI$app_liveReleaseFactory
    implements Factory<ApiServiceInterface> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideAppAPI$app_liveReleaseFactory(
      AppModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiServiceInterface get() {
    // A null result from the module method is turned into a NullPointerException here instead of
    // reaching an injection site. Both providers are called on every get(), and this factory keeps
    // no value of its own.
    return Preconditions.checkNotNull(
        module.provideAppAPI$app_liveRelease(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiServiceInterface> create(
      AppModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideAppAPI$app_liveReleaseFactory(
        module, gsonProvider, okHttpClientProvider);
  }
}
