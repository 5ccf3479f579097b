/*
 * Implements Dagger's MembersInjector for HomeViewModel: the Provider passed to create or to the
 * constructor is kept, and each injectMembers call writes one ApiServiceInterface from it into
 * webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a HomeViewModel that already exists.
 */
public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public HomeViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<HomeViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new HomeViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(HomeViewModel instance) {
    // A null instance throws NullPointerException before the provider is asked, so no service is
    // fetched for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.webApiService = webApiServiceProvider.get();
  }
}
