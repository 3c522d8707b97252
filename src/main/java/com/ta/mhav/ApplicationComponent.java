/*
 * Declares the application-wide dependency graph that Dagger builds from ApplicationModule. The
 * inject methods take an already-created activity or fragment and fill its injectable members from
 * the graph. The no-argument methods hand out the graph's objects directly. Because the component
 * carries @Singleton and the module's providers use the same scope, each scoped object is created
 * once per component instance and shared by every injection target and accessor.
 */
package com.ta.mhav;

import android.content.Context;

import com.ta.mhav.activity.MainActivity;
import com.ta.mhav.fragment.GeneInformationDetailsFragment;
import com.ta.mhav.fragment.GeneInformationFragment;
import com.ta.mhav.fragment.HomeFragment;
import com.ta.mhav.fragment.LoginFragment;
import com.ta.mhav.fragment.MyCurrentAllergiesTabFragment;
import com.ta.mhav.fragment.MyImmunizationsFragment;
import com.ta.mhav.fragment.MyVisitSummariesFragment;
import com.ta.mhav.fragment.labs.MyLabsFragment;
import com.ta.mhav.fragment.registration.NonPatientRegistrationFragment;
import com.ta.mhav.fragment.registration.RegistrationCredentialFragment;
import com.ta.mhav.fragment.registration.RegistrationLinkRecordFragment;
import com.ta.mhav.fragment.registration.SecurityQuestionsFragment;
import com.ta.mhav.fragment.registration.SecurityQuestionsSelectionList;
import com.ta.mhav.fragment.registration.UserAgreementFragment;
import com.ta.mhav.fragment.reports.MyReportsFragment;
import com.ta.mhav.managers.AppointmentManager;
import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.PastAppointmentManager;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.IBroadcaster;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.managers.accounts.pictures.PictureHandler;
import com.ta.mhav.utils.AppPreference;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Dependency Injection to specify application level injectable dependencies
 */

@Singleton
@Component(
        modules = ApplicationModule.class
)
public interface ApplicationComponent {
    /**
     * Dagger injects members of the declared parameter type and its supertypes, but not of
     * subclasses. A new fragment therefore needs its own overload here before its injected fields
     * are set.
     */
    void inject(LoginFragment fragment);

    void inject(MainActivity mainActivity);

    void inject(MyVisitSummariesFragment myVisitSummariesFragment);

    void inject(MyCurrentAllergiesTabFragment myCurrentAllergiesTabFragment);

    void inject(MyImmunizationsFragment myImmunizationFragment);

    void inject(MyReportsFragment myReportsFragment);

    void inject(MyLabsFragment myLabsFragment);

    void inject(GeneInformationFragment geneInformationFragment);

    void inject(GeneInformationDetailsFragment fragment);

    void inject(HomeFragment homeFragment);

    void inject(UserAgreementFragment userAgreementFragment);

    void inject(RegistrationLinkRecordFragment registrationLinkRecordFragment);

    void inject(RegistrationCredentialFragment registrationCredentialFragment);

    void inject(SecurityQuestionsFragment securityQuestionsFragment);
    void inject(SecurityQuestionsSelectionList securityQuestionsSelectionList);

    void inject(NonPatientRegistrationFragment nonPatientRegistrationFragment);


    /**
     * Provision methods expose graph objects to code that is not itself injected; each returns the
     * same scoped instance that injection targets receive.
     */
    Context context();

    AppPreference appPreference();

    IBroadcaster broadcaster();

    AppointmentManager appointmentManager();

    PastAppointmentManager pastAppointmentManager();

    MessagesManager messagesManager();

    RestClient restClient();

    AccountsManager accountsManager();

    Logout logout();

    PictureHandler pictureHandler();


}
