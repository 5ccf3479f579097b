/*
 * Implements Dagger's MembersInjector for GenerateWalletViewModel: the Provider given to create or
 * to the constructor is stored, and each injectMembers call takes one ApiServiceInterface from it
 * and writes it into webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a GenerateWalletViewModel that already exists.
 */
public final class GenerateWalletViewModel_MembersInjector implements MembersInjector<GenerateWalletViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public GenerateWalletViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<GenerateWalletViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new GenerateWalletViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(GenerateWalletViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so injecting twice fetches twice; the provider's scope
    // decides whether both are the same instance.
    instance.webApiService = webApiServiceProvider.get();
  }
}
