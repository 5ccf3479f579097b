/*
 * Implements Dagger's MembersInjector for OtherPaymentViewModel: the Provider passed to create or
 * to the constructor is kept, and each injectMembers call takes one ApiServiceInterface from it
 * and stores it in webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a OtherPaymentViewModel that already exists.
 */
public final class OtherPaymentViewModel_MembersInjector implements MembersInjector<OtherPaymentViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public OtherPaymentViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<OtherPaymentViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new OtherPaymentViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(OtherPaymentViewModel instance) {
    // A null instance fails with NullPointerException before the provider is touched, so nothing
    // is fetched for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.webApiService = webApiServiceProvider.get();
  }
}
