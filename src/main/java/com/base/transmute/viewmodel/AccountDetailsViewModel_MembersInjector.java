/*
 * Implements Dagger's MembersInjector for AccountDetailsViewModel: the Provider passed to create
 * or to the constructor is kept, and each injectMembers call takes one ApiServiceInterface from it
 * and writes it into webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a AccountDetailsViewModel that already exists.
 */
public final class AccountDetailsViewModel_MembersInjector implements MembersInjector<AccountDetailsViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public AccountDetailsViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<AccountDetailsViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new AccountDetailsViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(AccountDetailsViewModel instance) {
    // A null instance throws NullPointerException before the provider is asked, so no service is
    // fetched for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.webApiService = webApiServiceProvider.get();
  }
}
