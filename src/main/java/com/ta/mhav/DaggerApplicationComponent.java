/*
 * Dagger application component. The Builder takes one ApplicationModule, and the constructor's
 * initialize call wires every provider and members injector once, up front. Most providers wrap an
 * ApplicationModule factory in DoubleCheck, so each type is built lazily on its first get and is
 * then shared by every consumer. The inject methods fill the fields of activities and fragments
 * from those shared providers. The accessor methods return the same instances to code that asks
 * for them directly. No managed object is built when the component is created, only when an
 * accessor or injector first calls get.
 */
package com.ta.mhav;

import android.content.Context;

import com.ta.mhav.activity.MainActivity;
import com.ta.mhav.activity.MainActivity_MembersInjector;
import com.ta.mhav.controller.GeneInformationController;
import com.ta.mhav.fragment.GeneInformationDetailsFragment;
import com.ta.mhav.fragment.GeneInformationDetailsFragment_MembersInjector;
import com.ta.mhav.fragment.GeneInformationFragment;
import com.ta.mhav.fragment.GeneInformationFragment_MembersInjector;
import com.ta.mhav.fragment.HomeFragment;
import com.ta.mhav.fragment.LoginFragment;
import com.ta.mhav.fragment.LoginFragment_MembersInjector;
import com.ta.mhav.fragment.MyCurrentAllergiesTabFragment;
import com.ta.mhav.fragment.MyCurrentAllergiesTabFragment_MembersInjector;
import com.ta.mhav.fragment.MyImmunizationsFragment;
import com.ta.mhav.fragment.MyImmunizationsFragment_MembersInjector;
import com.ta.mhav.fragment.MyVisitSummariesFragment;
import com.ta.mhav.fragment.MyVisitSummariesFragment_MembersInjector;
import com.ta.mhav.fragment.labs.MyLabsFragment;
import com.ta.mhav.fragment.labs.MyLabsFragment_MembersInjector;
import com.ta.mhav.fragment.registration.NonPatientRegistrationFragment;
import com.ta.mhav.fragment.registration.NonPatientRegistrationFragment_MembersInjector;
import com.ta.mhav.fragment.registration.RegistrationCredentialFragment;
import com.ta.mhav.fragment.registration.RegistrationCredentialFragment_MembersInjector;
import com.ta.mhav.fragment.registration.RegistrationLinkRecordFragment;
import com.ta.mhav.fragment.registration.RegistrationLinkRecordFragment_MembersInjector;
import com.ta.mhav.fragment.registration.SecurityQuestionsFragment;
import com.ta.mhav.fragment.registration.SecurityQuestionsFragment_MembersInjector;
import com.ta.mhav.fragment.registration.SecurityQuestionsSelectionList;
import com.ta.mhav.fragment.registration.SecurityQuestionsSelectionList_MembersInjector;
import com.ta.mhav.fragment.registration.UserAgreementFragment;
import com.ta.mhav.fragment.registration.UserAgreementFragment_MembersInjector;
import com.ta.mhav.fragment.reports.MyReportsFragment;
import com.ta.mhav.fragment.reports.MyReportsFragment_MembersInjector;
import com.ta.mhav.managers.AppointmentManager;
import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.PastAppointmentManager;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.IBroadcaster;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.managers.accounts.pictures.PictureHandler;
import com.ta.mhav.utils.AppPreference;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Every provider field is set once in initialize and never reassigned; a DoubleCheck-wrapped one
   * holds its single instance after the first get.
   */
  private Provider<AppPreference> provideAppPreferenceProvider;

  private Provider<IBroadcaster> provideBroadcasterProvider;

  /**
   * The rest client is shared by the accounts and messages managers and by the allergies, labs and
   * link-record fragment injectors.
   */
  private Provider<RestClient> provideRestClientProvider;

  private Provider<Logout> provideLogoutProvider;

  private Provider<AccountsManager> provideAccountsManagerProvider;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private Provider<AppointmentManager> provideAppointmentManagerProvider;

  private Provider<PastAppointmentManager> providePastAppointmentManagerProvider;

  private Provider<MessagesManager> provideMessagesManagerProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<MyVisitSummariesFragment> myVisitSummariesFragmentMembersInjector;

  private MembersInjector<MyCurrentAllergiesTabFragment>
      myCurrentAllergiesTabFragmentMembersInjector;

  private MembersInjector<MyImmunizationsFragment> myImmunizationsFragmentMembersInjector;

  private MembersInjector<MyReportsFragment> myReportsFragmentMembersInjector;

  private MembersInjector<MyLabsFragment> myLabsFragmentMembersInjector;

  /**
   * Unlike the manager providers, this one is not DoubleCheck-wrapped. Each get, and so each
   * GeneInformationFragment injection, calls the module method again and may receive a new
   * controller.
   */
  private Provider<GeneInformationController> geneInformationControllerProvider;

  private MembersInjector<GeneInformationFragment> geneInformationFragmentMembersInjector;

  private MembersInjector<GeneInformationDetailsFragment>
      geneInformationDetailsFragmentMembersInjector;

  private MembersInjector<UserAgreementFragment> userAgreementFragmentMembersInjector;

  private MembersInjector<RegistrationLinkRecordFragment>
      registrationLinkRecordFragmentMembersInjector;

  private MembersInjector<RegistrationCredentialFragment>
      registrationCredentialFragmentMembersInjector;

  private MembersInjector<SecurityQuestionsFragment> securityQuestionsFragmentMembersInjector;

  private MembersInjector<SecurityQuestionsSelectionList>
      securityQuestionsSelectionListMembersInjector;

  private MembersInjector<NonPatientRegistrationFragment>
      nonPatientRegistrationFragmentMembersInjector;

  private Provider<Context> provideContextProvider;

  private Provider<PictureHandler> providePictureHandlerProvider;

  /**
   * Private so that only Builder.build, after its module check, can create the component; all
   * wiring finishes here before the instance is returned.
   */
  private DaggerApplicationComponent(Builder builder) {
    // The assert checks only when Java assertions are enabled; build has already refused a missing
    // module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of the assignments matters. Each create call copies the provider fields it is given
   * at that moment, so a provider must be assigned before any factory or injector that depends on
   * it. For example, provideLogoutProvider needs provideBroadcasterProvider, and
   * provideAccountsManagerProvider needs both of them plus the preference and rest-client
   * providers. Moving the logout line below the accounts manager would pass null instead of the
   * logout provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider memoises the factory: the first get calls the module method and later
    // gets return that same object. It locks so that concurrent first calls still build the object
    // once.
    this.provideAppPreferenceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAppPreferenceFactory.create(builder.applicationModule));

    this.provideBroadcasterProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBroadcasterFactory.create(builder.applicationModule));

    this.provideRestClientProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRestClientFactory.create(builder.applicationModule));

    // Logout's only dependency is the broadcaster, so it comes right after the broadcaster and
    // before the accounts manager that needs it.
    this.provideLogoutProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideLogoutFactory.create(
                builder.applicationModule, provideBroadcasterProvider));

    // AccountsManager is the hub: the appointment, past-appointment and messages managers and most
    // fragment injectors take it, so it must come before all of them.
    this.provideAccountsManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAccountsManagerFactory.create(
                builder.applicationModule,
                provideAppPreferenceProvider,
                provideBroadcasterProvider,
                provideRestClientProvider,
                provideLogoutProvider));

    // LoginFragment gets the shared preference and accounts manager; both are memoised, so it sees
    // the same objects MainActivity is injected with.
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(
            provideAppPreferenceProvider, provideAccountsManagerProvider);

    // The appointment and past-appointment managers take the same four dependencies in the same
    // order; the messages manager also takes the rest client.
    this.provideAppointmentManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAppointmentManagerFactory.create(
                builder.applicationModule,
                provideAppPreferenceProvider,
                provideBroadcasterProvider,
                provideAccountsManagerProvider,
                provideLogoutProvider));

    // Wrapped in DoubleCheck here, so the module's past-appointment method runs at most once, even
    // though its factory builds afresh on each get.
    this.providePastAppointmentManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePastAppointmentManagerFactory.create(
                builder.applicationModule,
                provideAppPreferenceProvider,
                provideBroadcasterProvider,
                provideAccountsManagerProvider,
                provideLogoutProvider));

    this.provideMessagesManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMessagesManagerFactory.create(
                builder.applicationModule,
                provideAppPreferenceProvider,
                provideBroadcasterProvider,
                provideAccountsManagerProvider,
                provideRestClientProvider,
                provideLogoutProvider));

    // MainActivity's injector needs all five manager-level providers, so it can only be built
    // after the messages manager line above.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            provideAppPreferenceProvider,
            provideAccountsManagerProvider,
            provideAppointmentManagerProvider,
            providePastAppointmentManagerProvider,
            provideMessagesManagerProvider);

    // The visit summaries, immunizations, reports and gene-details injectors take only the
    // accounts manager.
    this.myVisitSummariesFragmentMembersInjector =
        MyVisitSummariesFragment_MembersInjector.create(provideAccountsManagerProvider);

    this.myCurrentAllergiesTabFragmentMembersInjector =
        MyCurrentAllergiesTabFragment_MembersInjector.create(
            provideAppPreferenceProvider,
            provideAccountsManagerProvider,
            provideRestClientProvider);

    this.myImmunizationsFragmentMembersInjector =
        MyImmunizationsFragment_MembersInjector.create(provideAccountsManagerProvider);

    this.myReportsFragmentMembersInjector =
        MyReportsFragment_MembersInjector.create(provideAccountsManagerProvider);

    this.myLabsFragmentMembersInjector =
        MyLabsFragment_MembersInjector.create(
            provideAppPreferenceProvider,
            provideAccountsManagerProvider,
            provideRestClientProvider);

    this.geneInformationControllerProvider =
        ApplicationModule_GeneInformationControllerFactory.create(builder.applicationModule);

    this.geneInformationFragmentMembersInjector =
        GeneInformationFragment_MembersInjector.create(
            provideAccountsManagerProvider, geneInformationControllerProvider);

    this.geneInformationDetailsFragmentMembersInjector =
        GeneInformationDetailsFragment_MembersInjector.create(provideAccountsManagerProvider);

    this.userAgreementFragmentMembersInjector =
        UserAgreementFragment_MembersInjector.create(
            provideAccountsManagerProvider, provideAppPreferenceProvider);

    // Most registration screens need only the preference; the link-record step also takes the rest
    // client, and the user agreement step takes the accounts manager.
    this.registrationLinkRecordFragmentMembersInjector =
        RegistrationLinkRecordFragment_MembersInjector.create(
            provideRestClientProvider, provideAppPreferenceProvider);

    this.registrationCredentialFragmentMembersInjector =
        RegistrationCredentialFragment_MembersInjector.create(provideAppPreferenceProvider);

    this.securityQuestionsFragmentMembersInjector =
        SecurityQuestionsFragment_MembersInjector.create(provideAppPreferenceProvider);

    this.securityQuestionsSelectionListMembersInjector =
        SecurityQuestionsSelectionList_MembersInjector.create(provideAppPreferenceProvider);

    this.nonPatientRegistrationFragmentMembersInjector =
        NonPatientRegistrationFragment_MembersInjector.create(provideAppPreferenceProvider);

    // Context and picture handler come last because no factory or injector takes them. They are
    // still memoised, so context() returns one object each time.
    this.provideContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideContextFactory.create(builder.applicationModule));

    this.providePictureHandlerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePictureHandlerFactory.create(builder.applicationModule));
  }

  /**
   * Each inject method forwards to its prebuilt members injector. Injecting the same fragment
   * twice sets its fields again, from the same shared instances wherever the provider is memoised.
   */
  @Override
  public void inject(LoginFragment fragment) {
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(MyVisitSummariesFragment myVisitSummariesFragment) {
    myVisitSummariesFragmentMembersInjector.injectMembers(myVisitSummariesFragment);
  }

  @Override
  public void inject(MyCurrentAllergiesTabFragment myCurrentAllergiesTabFragment) {
    myCurrentAllergiesTabFragmentMembersInjector.injectMembers(myCurrentAllergiesTabFragment);
  }

  @Override
  public void inject(MyImmunizationsFragment myImmunizationFragment) {
    myImmunizationsFragmentMembersInjector.injectMembers(myImmunizationFragment);
  }

  @Override
  public void inject(MyReportsFragment myReportsFragment) {
    myReportsFragmentMembersInjector.injectMembers(myReportsFragment);
  }

  @Override
  public void inject(MyLabsFragment myLabsFragment) {
    myLabsFragmentMembersInjector.injectMembers(myLabsFragment);
  }

  @Override
  public void inject(GeneInformationFragment geneInformationFragment) {
    geneInformationFragmentMembersInjector.injectMembers(geneInformationFragment);
  }

  @Override
  public void inject(GeneInformationDetailsFragment fragment) {
    geneInformationDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    // HomeFragment gets a no-op injector, so this call leaves the fragment unchanged.
    MembersInjectors.<HomeFragment>noOp().injectMembers(homeFragment);
  }

  @Override
  public void inject(UserAgreementFragment userAgreementFragment) {
    userAgreementFragmentMembersInjector.injectMembers(userAgreementFragment);
  }

  @Override
  public void inject(RegistrationLinkRecordFragment registrationLinkRecordFragment) {
    registrationLinkRecordFragmentMembersInjector.injectMembers(registrationLinkRecordFragment);
  }

  @Override
  public void inject(RegistrationCredentialFragment registrationCredentialFragment) {
    registrationCredentialFragmentMembersInjector.injectMembers(registrationCredentialFragment);
  }

  @Override
  public void inject(SecurityQuestionsFragment securityQuestionsFragment) {
    securityQuestionsFragmentMembersInjector.injectMembers(securityQuestionsFragment);
  }

  @Override
  public void inject(SecurityQuestionsSelectionList securityQuestionsSelectionList) {
    securityQuestionsSelectionListMembersInjector.injectMembers(securityQuestionsSelectionList);
  }

  @Override
  public void inject(NonPatientRegistrationFragment nonPatientRegistrationFragment) {
    nonPatientRegistrationFragmentMembersInjector.injectMembers(nonPatientRegistrationFragment);
  }

  /**
   * An accessor returns provider.get(). For a memoised provider this is the same instance that was
   * injected into activities and fragments, created on first use if no injector has asked for it
   * yet.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public AppPreference appPreference() {
    return provideAppPreferenceProvider.get();
  }

  @Override
  public IBroadcaster broadcaster() {
    return provideBroadcasterProvider.get();
  }

  @Override
  public AppointmentManager appointmentManager() {
    return provideAppointmentManagerProvider.get();
  }

  @Override
  public PastAppointmentManager pastAppointmentManager() {
    return providePastAppointmentManagerProvider.get();
  }

  @Override
  public MessagesManager messagesManager() {
    return provideMessagesManagerProvider.get();
  }

  @Override
  public RestClient restClient() {
    return provideRestClientProvider.get();
  }

  @Override
  public AccountsManager accountsManager() {
    return provideAccountsManagerProvider.get();
  }

  @Override
  public Logout logout() {
    return provideLogoutProvider.get();
  }

  @Override
  public PictureHandler pictureHandler() {
    return providePictureHandlerProvider.get();
  }

  /**
   * Collects the one required module; build is the only way to obtain a
   * DaggerApplicationComponent.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      // A missing module fails here with an IllegalStateException naming ApplicationModule,
      // instead of surfacing later as a null inside a factory.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws NullPointerException at once for a null module; calling this again
      // replaces the module held.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
