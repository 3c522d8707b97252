/*
 * Lazily created process-wide singleton that hands out managers, the REST client and the picture
 * handler from an injected ApplicationComponent. setApplicationComponent must run before any
 * getter that reads the component, or those getters throw NullPointerException. The web service
 * API is held separately through its own setter and getter.
 */
package com.ta.mhav.managers;

import android.content.Context;

import com.ta.mhav.ApplicationComponent;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.pictures.PictureHandler;

public class ObjectFactory {

    private static ObjectFactory instance = null;
    private RestClient.WebServiceApi webServiceApi;
    private ApplicationComponent applicationComponent;

    public void setApplicationComponent(ApplicationComponent newApplicationComponent) {
        this.applicationComponent = newApplicationComponent;
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static ObjectFactory getInstance() {
        if (instance == null) {
            instance = new ObjectFactory();
        }
        return instance;
    }

    public AccountsManager getAccountsManager(Context context) {
        return applicationComponent.accountsManager();
    }

    public MessagesManager getMessagesManager(Context context) {
        return applicationComponent.messagesManager();
    }

    public AppointmentManager getAppointmentManager(Context context) {

        return applicationComponent.appointmentManager();
    }


    /**
     * Returns the component's past-appointments instance, typed as AppointmentManager.
     */
    public AppointmentManager getPastAppointmentManager(Context context) {

        return applicationComponent.pastAppointmentManager();
    }

    public RestClient getRestClient() {
        return applicationComponent.restClient();
    }

    public PictureHandler getPictureHandler() {
        return applicationComponent.pictureHandler();
    }

    /**
     * Null until setWebServiceAPi is called; this value does not come from the component.
     */
    public RestClient.WebServiceApi getWebServiceAPi(){
        return webServiceApi;
    }

    public void setWebServiceAPi(RestClient.WebServiceApi webServiceAPi) {
        this.webServiceApi = webServiceAPi;
    }

}
