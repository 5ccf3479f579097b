/*
 * Dagger member injection for TransactionFilterActivity. The injector keeps both providers, and
 * each injectMembers call asks each one for a value and assigns it directly to the activity's
 * fields, so those fields must be visible to this package. The static create is equivalent to the
 * constructor.
 */
package com.base.transmute.activity;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

import playground.androidjetpack.utils.AppPreferenceManager;

/**
 * Fills the web API service and preference manager fields of a TransactionFilterActivity that already exists.
 */
public final class TransactionFilterActivity_MembersInjector implements MembersInjector<TransactionFilterActivity> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  private final Provider<AppPreferenceManager> appPreferenceManagerProvider;

  public TransactionFilterActivity_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider,
      Provider<AppPreferenceManager> appPreferenceManagerProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
    this.appPreferenceManagerProvider = appPreferenceManagerProvider;
  }

  public static MembersInjector<TransactionFilterActivity> create(
      Provider<ApiServiceInterface> webApiServiceProvider,
      Provider<AppPreferenceManager> appPreferenceManagerProvider) {
    return new TransactionFilterActivity_MembersInjector(webApiServiceProvider, appPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(TransactionFilterActivity instance) {
    // Null is rejected before any dependency is requested from a provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The web service goes in first; a failure here leaves the preference manager field without a
    // value.
    instance.webApiService = webApiServiceProvider.get();
    instance.appPreferenceManager = appPreferenceManagerProvider.get();
  }
}
