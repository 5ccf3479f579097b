/*
 * Dagger member injection for OtherPaymentActivity. The two providers are fixed at construction,
 * and each injectMembers call asks each provider for a value and writes it into the matching
 * activity field directly, so the fields must be visible from this package. create builds the same
 * injector as the constructor.
 */
package com.base.transmute.activity;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

import playground.androidjetpack.utils.AppPreferenceManager;

/**
 * Fills the web API service and preference manager fields of a OtherPaymentActivity that already exists.
 */
public final class OtherPaymentActivity_MembersInjector implements MembersInjector<OtherPaymentActivity> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  private final Provider<AppPreferenceManager> appPreferenceManagerProvider;

  public OtherPaymentActivity_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider,
      Provider<AppPreferenceManager> appPreferenceManagerProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
    this.appPreferenceManagerProvider = appPreferenceManagerProvider;
  }

  public static MembersInjector<OtherPaymentActivity> create(
      Provider<ApiServiceInterface> webApiServiceProvider,
      Provider<AppPreferenceManager> appPreferenceManagerProvider) {
    return new OtherPaymentActivity_MembersInjector(webApiServiceProvider, appPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(OtherPaymentActivity instance) {
    // Null is rejected up front, so neither provider is invoked for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The web service is assigned first; an exception from its provider leaves the preference
    // manager unset.
    instance.webApiService = webApiServiceProvider.get();
    instance.appPreferenceManager = appPreferenceManagerProvider.get();
  }
}
