/*
 * Sets MainActivity's preference field and its four manager fields from their Providers. The
 * constructor and create take the providers in a fixed order: preference, accounts, appointments,
 * past appointments, messages. injectMembers assigns the fields in that same order, calling get()
 * once per field on each injection. Each static inject helper sets one field alone and leaves the
 * others as they were.
 */
package com.ta.mhav.activity;

import com.ta.mhav.managers.AppointmentManager;
import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.PastAppointmentManager;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppPreference> appPreferenceProvider;
  private final Provider<AccountsManager> accountsManagerProvider;
  private final Provider<AppointmentManager> appointmentManagerProvider;
  private final Provider<PastAppointmentManager> pastAppointmentManagerProvider;
  private final Provider<MessagesManager> messagesManagerProvider;

  public MainActivity_MembersInjector(
      Provider<AppPreference> appPreferenceProvider, 
      Provider<AccountsManager> accountsManagerProvider, 
      Provider<AppointmentManager> appointmentManagerProvider, 
      Provider<PastAppointmentManager> pastAppointmentManagerProvider, 
      Provider<MessagesManager> messagesManagerProvider) {  
    // Each assert checks one provider only when assertions are enabled; with them off, a null
    // provider is stored and fails later at its get() call.
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
    assert accountsManagerProvider != null;
    this.accountsManagerProvider = accountsManagerProvider;
    assert appointmentManagerProvider != null;
    this.appointmentManagerProvider = appointmentManagerProvider;
    assert pastAppointmentManagerProvider != null;
    this.pastAppointmentManagerProvider = pastAppointmentManagerProvider;
    assert messagesManagerProvider != null;
    this.messagesManagerProvider = messagesManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AppPreference> appPreferenceProvider, 
      Provider<AccountsManager> accountsManagerProvider, 
      Provider<AppointmentManager> appointmentManagerProvider, 
      Provider<PastAppointmentManager> pastAppointmentManagerProvider, 
      Provider<MessagesManager> messagesManagerProvider) {  
      // Arguments pass straight through in the constructor's order. Swapping two of them fails to
      // compile, since each Provider has a distinct type argument.
      return new MainActivity_MembersInjector(appPreferenceProvider, accountsManagerProvider, appointmentManagerProvider, pastAppointmentManagerProvider, messagesManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {  
     if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
     
    // If a provider throws partway through, the fields before it stay set and the ones after it
    // stay unset, with no rollback.
    instance.appPreference = appPreferenceProvider.get();
    instance.accountsManager = accountsManagerProvider.get();
    instance.appointmentManager = appointmentManagerProvider.get();
    instance.pastAppointmentManager = pastAppointmentManagerProvider.get();
    instance.messagesManager = messagesManagerProvider.get();
  }

  /**
   * Like the other static helpers, this skips the null check on instance and touches only its own
   * field.
   */
  public static void injectAppPreference(
      MainActivity instance, Provider<AppPreference> appPreferenceProvider) {
    instance.appPreference = appPreferenceProvider.get();
  }

  public static void injectAccountsManager(
      MainActivity instance, Provider<AccountsManager> accountsManagerProvider) {
    instance.accountsManager = accountsManagerProvider.get();
  }

  public static void injectAppointmentManager(
      MainActivity instance, Provider<AppointmentManager> appointmentManagerProvider) {
    instance.appointmentManager = appointmentManagerProvider.get();
  }

  public static void injectPastAppointmentManager(
      MainActivity instance, Provider<PastAppointmentManager> pastAppointmentManagerProvider) {
    instance.pastAppointmentManager = pastAppointmentManagerProvider.get();
  }

  public static void injectMessagesManager(
      MainActivity instance, Provider<MessagesManager> messagesManagerProvider) {
    instance.messagesManager = messagesManagerProvider.get();
  }
}
