/*
 * Implements Dagger's MembersInjector for ChoosePaymentViewModel: the Provider handed to create or
 * to the constructor is stored, and each injectMembers call pulls one ApiServiceInterface from it
 * into webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a ChoosePaymentViewModel that already exists.
 */
public final class ChoosePaymentViewModel_MembersInjector implements MembersInjector<ChoosePaymentViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public ChoosePaymentViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<ChoosePaymentViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new ChoosePaymentViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(ChoosePaymentViewModel instance) {
    // A null instance fails with NullPointerException before the provider is touched, so nothing
    // is fetched for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.webApiService = webApiServiceProvider.get();
  }
}
