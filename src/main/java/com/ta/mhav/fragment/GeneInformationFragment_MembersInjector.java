/*
 * Sets the fragment's two injected fields from Dagger providers. The constructor keeps the account
 * and controller providers, create wraps that constructor, and injectMembers asks each provider
 * for an instance and assigns it. The two static methods do the same for one field each, without
 * checking the fragment for null.
 */
package com.ta.mhav.fragment;

import com.ta.mhav.controller.GeneInformationController;
import com.ta.mhav.managers.accounts.AccountsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneInformationFragment_MembersInjector implements MembersInjector<GeneInformationFragment> {
  private final Provider<AccountsManager> accountsManagerProvider;
  private final Provider<GeneInformationController> geneInformationControllerProvider;

  public GeneInformationFragment_MembersInjector(Provider<AccountsManager> accountsManagerProvider,
		  Provider<GeneInformationController> geneInformationControllerProvider) {
	  
    // These asserts act only when assertions are enabled; otherwise a null provider is stored as
    // given.
    assert accountsManagerProvider != null;
	this.accountsManagerProvider = accountsManagerProvider;
	
	assert geneInformationControllerProvider != null;
    this.geneInformationControllerProvider = geneInformationControllerProvider;  
  }

  public static MembersInjector<GeneInformationFragment> create(Provider<AccountsManager> accountsManagerProvider,
		  Provider<GeneInformationController> geneInformationControllerProvider) {
    return new GeneInformationFragment_MembersInjector(accountsManagerProvider, geneInformationControllerProvider);
  }

  @Override
  public void injectMembers(GeneInformationFragment instance) {
    // A null fragment is refused before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the fragment gets a shared or a new instance
    // depends on how the provider is scoped.
    instance.accountsManager = accountsManagerProvider.get();
    instance.geneInformationController = geneInformationControllerProvider.get();
  }

  public static void injectAccountsManager(
		  GeneInformationFragment instance, Provider<AccountsManager> accountsManagerProvider) {
    instance.accountsManager = accountsManagerProvider.get();
  }
  
  public static void injectGeneInformationController(
		  GeneInformationFragment instance, Provider<GeneInformationController> geneInformationControllerProvider) {
    instance.geneInformationController = geneInformationControllerProvider.get();
  }
}
