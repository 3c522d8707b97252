/*
 * Tells Dagger how to build the app's shared services from one application Context. Most providers
 * are @Singleton, so Dagger calls each at most once per component and passes the result into later
 * providers. AppPreference, IBroadcaster, RestClient and Logout feed AccountsManager, which in
 * turn feeds the appointment and message managers. Dagger, not this class, decides the call order
 * from these parameter lists, so a cycle among them would fail the build.
 */
package com.ta.mhav;

import android.content.Context;

import com.ta.mhav.controller.GeneInformationController;
import com.ta.mhav.managers.AppointmentManager;
import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.PastAppointmentManager;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.Broadcaster;
import com.ta.mhav.managers.accounts.IBroadcaster;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.managers.accounts.pictures.PictureHandler;
import com.ta.mhav.utils.AppPreference;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dependency Injection to specify application level injectable dependencies
 */

@dagger.Module
public class ApplicationModule {
    private final Context context;

    /**
     * Stores getApplicationContext() rather than the argument, so the long-lived singletons built
     * from it never hold on to an Activity or other short-lived context.
     */
    public ApplicationModule(Context context) {
        this.context = context.getApplicationContext();
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    public IBroadcaster provideBroadcaster() {
        return new Broadcaster(context);
    }

    @Provides
    @Singleton
    public AppPreference provideAppPreference() {
        return new AppPreference(context);
    }

    @Provides
    @Singleton
    public AccountsManager provideAccountsManager(AppPreference preference, IBroadcaster broadcaster, RestClient restClient, Logout logout) {
        return new AccountsManager(preference, broadcaster, restClient, logout);
    }

    /**
     * The appointment and past-appointment managers get the same dependencies and differ only in
     * the final boolean, which is true here and false below.
     */
    @Provides
    @Singleton
    public AppointmentManager provideAppointmentManager(AppPreference preference, IBroadcaster broadcaster, AccountsManager accountsManager, Logout logout) {
        return new AppointmentManager(preference, broadcaster, accountsManager,logout, true);
    }
    @Provides
    @Singleton
    public PastAppointmentManager providePastAppointmentManager(AppPreference preference, IBroadcaster broadcaster, AccountsManager accountsManager, Logout logout) {
        return new PastAppointmentManager(preference, broadcaster, accountsManager,logout, false);
    }

    @Provides
    @Singleton
    public MessagesManager provideMessagesManager(AppPreference preference, IBroadcaster broadcaster, AccountsManager accountsManager, RestClient restClient,Logout logout) {
        return new MessagesManager(preference, broadcaster, accountsManager, restClient, logout);
    }

    @Provides
    @Singleton
    public RestClient provideRestClient() {
        return new RestClient();
    }

    /**
     * Builds a separate RestClient to obtain the WebServiceApi, so this API object does not come
     * from the instance that provideRestClient returns.
     */
    @Provides
    @Singleton
    public RestClient.WebServiceApi provideRestSessionClient() {
        return new RestClient().getApiService();
    }

    @Provides
    @Singleton
    public Logout provideLogout(IBroadcaster broadcaster) {
        return new Logout(broadcaster);
    }

    @Provides
    @Singleton
    public PictureHandler providePictureHandler() {
        return new PictureHandler(context);
    }
    /**
     * Unscoped, so every injection of GeneInformationController receives a new instance.
     */
    @Provides
    public GeneInformationController geneInformationController() {
        return new GeneInformationController();
    }

}
