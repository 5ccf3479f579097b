/*
 * Sets an AccountDetailsFragment's webApiService and appPreferenceManager fields from two
 * Providers stored when the injector is built. The static create does the same as the constructor.
 * injectMembers calls get() on each provider every time it runs, so each fragment receives
 * whatever those providers hand out at that moment.
 */
package com.base.transmute.fragment;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

import playground.androidjetpack.utils.AppPreferenceManager;

public final class AccountDetailsFragment_MembersInjector implements MembersInjector<AccountDetailsFragment> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  private final Provider<AppPreferenceManager> appPreferenceManagerProvider;

  public AccountDetailsFragment_MembersInjector(
      Provider<ApiServiceInterface> webApiServiceProvider,
      Provider<AppPreferenceManager> appPreferenceManagerProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
    this.appPreferenceManagerProvider = appPreferenceManagerProvider;
  }

  public static MembersInjector<AccountDetailsFragment> create(
      Provider<ApiServiceInterface> webApiServiceProvider,
      Provider<AppPreferenceManager> appPreferenceManagerProvider) {
    return new AccountDetailsFragment_MembersInjector(webApiServiceProvider, appPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(AccountDetailsFragment instance) {
    // A null fragment fails with NullPointerException before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field writes need both fields to be non-private and visible within this package.
    instance.webApiService = webApiServiceProvider.get();
    instance.appPreferenceManager = appPreferenceManagerProvider.get();
  }
}
