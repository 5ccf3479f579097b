/*
 * Implements Dagger's MembersInjector for RegisterViewModel: the Provider passed to create or to
 * the constructor is kept, and each injectMembers call takes one ApiServiceInterface from it for
 * webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a RegisterViewModel that already exists.
 */
public final class RegisterViewModel_MembersInjector implements MembersInjector<RegisterViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public RegisterViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<RegisterViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new RegisterViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(RegisterViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every call, so injecting twice fetches twice; the provider's scope decides
    // whether both are one instance.
    instance.webApiService = webApiServiceProvider.get();
  }
}
