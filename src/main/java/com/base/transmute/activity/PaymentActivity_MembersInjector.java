/*
 * Dagger member injection for PaymentActivity. The providers passed at construction are kept, and
 * every injectMembers call fetches a value from each and assigns it straight to the activity's
 * fields, which must be reachable within this package. create returns the same injector.
 */
package com.base.transmute.activity;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

import playground.androidjetpack.utils.AppPreferenceManager;

/**
 * Fills the web API service and preference manager fields of a PaymentActivity that already exists.
 */
public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  private final Provider<AppPreferenceManager> appPreferenceManagerProvider;

  public PaymentActivity_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider,
      Provider<AppPreferenceManager> appPreferenceManagerProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
    this.appPreferenceManagerProvider = appPreferenceManagerProvider;
  }

  public static MembersInjector<PaymentActivity> create(
      Provider<ApiServiceInterface> webApiServiceProvider,
      Provider<AppPreferenceManager> appPreferenceManagerProvider) {
    return new PaymentActivity_MembersInjector(webApiServiceProvider, appPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    // The null guard precedes every provider call, so nothing is fetched for a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignment order means a throwing service provider leaves appPreferenceManager
    // unassigned.
    instance.webApiService = webApiServiceProvider.get();
    instance.appPreferenceManager = appPreferenceManagerProvider.get();
  }
}
