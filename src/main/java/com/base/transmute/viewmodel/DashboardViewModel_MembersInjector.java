/*
 * Implements Dagger's MembersInjector for DashboardViewModel: the Provider passed to create or to
 * the constructor is kept, and each injectMembers call assigns one ApiServiceInterface from it to
 * webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a DashboardViewModel that already exists.
 */
public final class DashboardViewModel_MembersInjector implements MembersInjector<DashboardViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public DashboardViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<DashboardViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new DashboardViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(DashboardViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so repeated injection fetches again; whether that gives
    // the same service depends on the provider.
    instance.webApiService = webApiServiceProvider.get();
  }
}
