/*
 * Implements Dagger's MembersInjector for BaseViewModel: the Provider given to create or to the
 * constructor is kept, and every injectMembers call takes an ApiServiceInterface from it for
 * webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a BaseViewModel that already exists.
 */
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public BaseViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<BaseViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new BaseViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(BaseViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every call, so injecting twice fetches twice; the provider's scope decides
    // whether both are one instance.
    instance.webApiService = webApiServiceProvider.get();
  }
}
