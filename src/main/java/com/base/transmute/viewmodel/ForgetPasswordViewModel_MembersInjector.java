/*
 * Implements Dagger's MembersInjector for ForgetPasswordViewModel: the Provider passed to create
 * or to the constructor is kept, and each injectMembers call takes one ApiServiceInterface from it
 * and stores it in webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a ForgetPasswordViewModel that already exists.
 */
public final class ForgetPasswordViewModel_MembersInjector implements MembersInjector<ForgetPasswordViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public ForgetPasswordViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<ForgetPasswordViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new ForgetPasswordViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(ForgetPasswordViewModel instance) {
    // A null instance throws NullPointerException before the provider is asked, so no service is
    // fetched without a target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.webApiService = webApiServiceProvider.get();
  }
}
