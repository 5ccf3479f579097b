/*
 * Implements Dagger's MembersInjector for ProfileViewModel: the Provider passed to create or to
 * the constructor is kept, and each injectMembers call takes one ApiServiceInterface from it for
 * webApiService.
 */
package com.base.transmute.viewmodel;

import com.base.transmute.webservice.ApiServiceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web API service field of a ProfileViewModel that already exists.
 */
public final class ProfileViewModel_MembersInjector implements MembersInjector<ProfileViewModel> {
  private final Provider<ApiServiceInterface> webApiServiceProvider;

  public ProfileViewModel_MembersInjector(Provider<ApiServiceInterface> webApiServiceProvider) {
    this.webApiServiceProvider = webApiServiceProvider;
  }

  public static MembersInjector<ProfileViewModel> create(
      Provider<ApiServiceInterface> webApiServiceProvider) {
    return new ProfileViewModel_MembersInjector(webApiServiceProvider);
  }

  @Override
  public void injectMembers(ProfileViewModel instance) {
    // A null instance throws NullPointerException before the provider is asked, so no service is
    // fetched for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.webApiService = webApiServiceProvider.get();
  }
}
