/*
 * Implements Dagger's MembersInjector for PaymentViewModel: the Provider passed to create or to
 * the constructor is kept, and each injectMembers call takes one ApiServiceInterface from it for
 * webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a PaymentViewModel that already exists.
 */
public final class PaymentViewModel_MembersInjector implements MembersInjector<PaymentViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public PaymentViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<PaymentViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new PaymentViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(PaymentViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every call, so injecting twice fetches twice; the provider's scope decides
    // whether both are one instance.
    instance.webApiService = webApiServiceProvider.get();
  }
}
