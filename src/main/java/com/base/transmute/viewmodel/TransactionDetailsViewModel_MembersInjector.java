/*
 * Implements Dagger's MembersInjector for TransactionDetailsViewModel: the Provider passed to
 * create or to the constructor is kept, and each injectMembers call takes one ApiServiceInterface
 * from it and writes it into webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a TransactionDetailsViewModel that already exists.
 */
public final class TransactionDetailsViewModel_MembersInjector implements MembersInjector<TransactionDetailsViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public TransactionDetailsViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<TransactionDetailsViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new TransactionDetailsViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(TransactionDetailsViewModel instance) {
    // A null instance throws NullPointerException before the provider is asked, so no service is
    // fetched when there is nothing to fill.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.webApiService = webApiServiceProvider.get();
  }
}
