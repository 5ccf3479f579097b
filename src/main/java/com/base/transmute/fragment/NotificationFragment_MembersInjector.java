/*
 * Writes a NotificationFragment's webApiService and appPreferenceManager fields from two Providers
 * captured at construction. The static create does no more than call the constructor.
 * injectMembers calls get() on both providers on every call, so each injected fragment gets
 * whatever they supply at that time.
 */
package com.base.transmute.fragment;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

import playground.androidjetpack.utils.AppPreferenceManager;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  private final Provider<AppPreferenceManager> appPreferenceManagerProvider;

  public NotificationFragment_MembersInjector(
      Provider<ApiServiceInterface> webApiServiceProvider,
      Provider<AppPreferenceManager> appPreferenceManagerProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
    this.appPreferenceManagerProvider = appPreferenceManagerProvider;
  }

  public static MembersInjector<NotificationFragment> create(
      Provider<ApiServiceInterface> webApiServiceProvider,
      Provider<AppPreferenceManager> appPreferenceManagerProvider) {
    return new NotificationFragment_MembersInjector(webApiServiceProvider, appPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    // A null target throws NullPointerException before either provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the fields directly, which requires them to be non-private and visible to this
    // package.
    instance.webApiService = webApiServiceProvider.get();
    instance.appPreferenceManager = appPreferenceManagerProvider.get();
  }
}
