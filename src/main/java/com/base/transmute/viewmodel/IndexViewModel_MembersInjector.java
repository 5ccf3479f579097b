/*
 * Implements Dagger's MembersInjector for IndexViewModel: the Provider passed to create or to the
 * constructor is kept, and each injectMembers call writes one ApiServiceInterface from it into
 * webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a IndexViewModel that already exists.
 */
public final class IndexViewModel_MembersInjector implements MembersInjector<IndexViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public IndexViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<IndexViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new IndexViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(IndexViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every call, so injecting twice fetches twice; the provider's scope decides
    // whether both are one instance.
    instance.webApiService = webApiServiceProvider.get();
  }
}
