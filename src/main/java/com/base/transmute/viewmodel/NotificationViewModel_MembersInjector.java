/*
 * Implements Dagger's MembersInjector for NotificationViewModel: the Provider given to create or
 * to the constructor is stored, and each injectMembers call takes one ApiServiceInterface from it
 * and writes it into webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a NotificationViewModel that already exists.
 */
public final class NotificationViewModel_MembersInjector implements MembersInjector<NotificationViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public NotificationViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<NotificationViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new NotificationViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(NotificationViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so repeated injection fetches again; whether that
    // returns the same service depends on the provider.
    instance.webApiService = webApiServiceProvider.get();
  }
}
