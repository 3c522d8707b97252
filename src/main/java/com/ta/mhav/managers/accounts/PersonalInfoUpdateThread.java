/*
 * Saves edited personal info in two steps, the email first and the rest of the profile only if the
 * email step succeeded. It then reloads the context profile and broadcasts
 * PERSONAL_INFO_UPDATE_COMPLETED. Both steps go through rest call handlers that report no
 * connection and unauthorized as their own exceptions. An unauthorized result hands control to
 * Logout and ends the run without an update broadcast. The token and self-id checks run before the
 * updates and again before the reload.
 */
package com.ta.mhav.managers.accounts;

import com.ta.mhav.R;
import com.ta.mhav.fragment.accounts.BroadcastEvent;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.rest.EmailRestCallHandler;
import com.ta.mhav.managers.accounts.rest.NoInternetConnectionException;
import com.ta.mhav.managers.accounts.rest.PersonalInfoRestCallHandler;
import com.ta.mhav.managers.accounts.rest.ServiceUnauthorizedException;
import com.ta.mhav.model.EmailWrapper;
import com.ta.mhav.model.PersonalInfo;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Logger;

import retrofit.RetrofitError;

public class PersonalInfoUpdateThread extends PersonalInfoThreadBase
        implements Runnable{

    /**
     * Edited values from the caller; only the email goes into the first request.
     */
    final PersonalInfo newPersonalInfo;

    public PersonalInfoUpdateThread(AppPreference appPreference,
                                    IBroadcaster broadcaster,
                                    LoginInfo loginInfo,
                                    Logout logout,
                                    PersonalInfo newPersonalInfo,
                                    ThreadWrapper threadWrapper)
    {
        super(appPreference,broadcaster,loginInfo,logout,threadWrapper);
        this.newPersonalInfo = newPersonalInfo;
    }

    @Override
    public void run() {

        boolean status = false;
        String message =  null;

        // Passes false here, whereas the fetch thread passes true.
        tokenAuthorizer.refreshAuthToken(false);

        super.fetchUserAccountDetailsIfRequired();

        // Status is still false and message is null, so the caller learns only that nothing was
        // saved.
        if (tokenAuthorizer.authTokenExpired() || !isMhpIdAvailable()) {
            Logger.e("Expired or No mhpId present.");
            threadWrapper.dereferencePersonalInfoUpdateThread();
            broadcaster.sendBroadcast(BroadcastEvent.PERSONAL_INFO_UPDATE_COMPLETED.name(), status, message);
            return;
        } else {
            EmailWrapper emailWrapper = new EmailWrapper();
            emailWrapper.setEmail(newPersonalInfo.getEmail());
            try {

                EmailRestCallHandler emailRestCallHandler = new EmailRestCallHandler(getServiceApi(), loginInfo, responseValidator, tokenAuthorizer, emailWrapper);

                // The handler returns the success flag, and false skips the profile step below.
                status = emailRestCallHandler.update();

            } catch (NoInternetConnectionException e) {

                message = appPreference.getString(R.string.no_internet_connection);
                status = false;

            } catch (ServiceUnauthorizedException e) {

                logout.logout();
                // Leaves without the update broadcast, because Logout sends IS_UNAUTHORIZED
                // instead.
                return;

            } catch (RetrofitError error) {
                Logger.e("Unable to parse update personalInfo response inner.");
                if (error.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                    message = appPreference.getString(R.string.no_internet_connection);
                }
                status = false;
            }

            // The profile is sent only after the email update succeeded, so a failed email step
            // leaves the rest unsaved.
            if (status) {
                try {
                    PersonalInfoRestCallHandler personalInfoRestCallHandler = new PersonalInfoRestCallHandler(getServiceApi(), loginInfo, responseValidator, tokenAuthorizer, newPersonalInfo);

                    status = personalInfoRestCallHandler.update();

                } catch (NoInternetConnectionException e) {

                    message = appPreference.getString(R.string.no_internet_connection);
                    status = false;

                } catch (ServiceUnauthorizedException e) {

                    logout.logout();
                    return;

                } catch (RetrofitError error) {
                    Logger.e("Unable to parse update personalInfo response inner.");
                    if (error.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                        message = appPreference.getString(R.string.no_internet_connection);
                    }
                    status = false;
                }

            }

            // Refreshed again before the reload; unlike the first check, only a missing self id
            // ends the run here, and the update status is kept.
            tokenAuthorizer.refreshAuthToken(false);
            super.fetchUserAccountDetailsIfRequired();

            if (!isMhpIdAvailable())
            {
                Logger.e("No mhpId present.");
                threadWrapper.dereferencePersonalInfoUpdateThread();
                broadcaster.sendBroadcast(BroadcastEvent.PERSONAL_INFO_UPDATE_COMPLETED.name(), status, message);
                return;
            }

            try {

                // The reload uses the context id, so listeners see the server's stored data rather
                // than newPersonalInfo; a null reply keeps the old info.
                PersonalInfo personalInfo = ObjectFactory.getInstance().getRestClient().getApiService()
                        .personalInfo(loginInfo.getLoginResponse().getAuthorization(), loginInfo.getContextMhpid());

                if (personalInfo != null) {
                    loginInfo.setContextPersonalInfo(personalInfo);
                }

            } catch (RetrofitError error) {
                // A reload failure leaves status unchanged, so the update can still report
                // success, with a no-connection message at most.
                Logger.e("Unable to fetch personal info.");

                if (error.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                    message = appPreference.getString(R.string.no_internet_connection);
                }
            }

            threadWrapper.dereferencePersonalInfoUpdateThread();
            broadcaster.sendBroadcast(BroadcastEvent.PERSONAL_INFO_UPDATE_COMPLETED.name(), status, message);
        }
    }

    private RestClient.WebServiceApi getServiceApi()
    {
        return ObjectFactory.getInstance().getRestClient().getApiService();
    }

}
