/*
 * Loads the grantor list and the personal info for the current context profile, then broadcasts
 * PERSONAL_INFO_FETCH_COMPLETED with a status and an optional message. It first forces a token
 * refresh and may start a user-account fetch through the base class; with an expired token or no
 * self id, it reports at once. A 403 triggers one token refresh and a full retry, while a 401
 * hands over to Logout instead of broadcasting. Results go into the shared LoginInfo and, when the
 * grantor list is freshly fetched, into preferences as well.
 */
package com.ta.mhav.managers.accounts;

import android.util.Log;

import com.ta.mhav.R;
import com.ta.mhav.fragment.accounts.AccountFragment;
import com.ta.mhav.fragment.accounts.BroadcastEvent;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.Grantor;
import com.ta.mhav.model.PersonalInfo;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;

import java.util.List;

import retrofit.RetrofitError;

public class PersonalInfoThread extends PersonalInfoThreadBase implements Runnable {
    private static final String LOG_TAG = AccountFragment.class.getSimpleName() ;
    /**
     * Set by fetchPersonalInfo and by the error paths; both values are read when the completion
     * broadcast is sent.
     */
    boolean status = false;
    String message = null;
    /**
     * Holds the same instance as the base class field, so the two are used interchangeably.
     */
    AppPreference appPreference ;

    public PersonalInfoThread(AppPreference appPreference, IBroadcaster broadcaster, LoginInfo loginInfo, Logout logout, ThreadWrapper threadWrapper) {
        super(appPreference,broadcaster,loginInfo,logout,threadWrapper);
        this.appPreference = appPreference;
    }

    @Override
    public void run() {
        // Passes true here, whereas the update thread passes false.
        tokenAuthorizer.refreshAuthToken(true);
        super.fetchUserAccountDetailsIfRequired();

        // Status is still false at this point, so this broadcast always reports failure, with a
        // message only when the client is unavailable.
        if (tokenAuthorizer.authTokenExpired() || !isMhpIdAvailable()) {
            Logger.e("Expired or No mhpId present.");
            threadWrapper.dereferencePersonalInfoThread();
            if (!RestClient.isAvailable()) {
                message = super.appPreference.getString(R.string.no_internet_connection);
            }
            super.broadcaster.sendBroadcast(BroadcastEvent.PERSONAL_INFO_FETCH_COMPLETED.name(), status, message);
            return;
        }

        try {
            // The grantors must load first, because fetchPersonalInfo's fallback searches this
            // list for the context id.
            loginInfo.setGrantorList(getGrantorsIncludingSelf());
            fetchPersonalInfo();
        } catch (RetrofitError e) {
            if (e.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                message = super.appPreference.getString(R.string.no_internet_connection);
            }

            // The retry repeats both steps after a forced token refresh; a second failure keeps
            // status false and is not retried again.
            if (responseValidator.isForbidden(e.getResponse())) {
                tokenAuthorizer.refreshAuthToken(true);
                try {
                    loginInfo.setGrantorList(getGrantorsIncludingSelf());
                    fetchPersonalInfo();
                } catch (RetrofitError eInner) {
                    if (eInner.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                        message = super.appPreference.getString(R.string.no_internet_connection);
                    }
                    status = false;
                }
            } else if (responseValidator.isUnauthorized(e.getResponse())) {
                logout.logout(); //No need to send broadcast, Logout sends its own.
                return;
            } else {
                status = false;
            }

        }

        threadWrapper.dereferencePersonalInfoThread();
        broadcaster.sendBroadcast(BroadcastEvent.PERSONAL_INFO_FETCH_COMPLETED.name(), status, message);
    }

    private List<Grantor> getGrantorsIncludingSelf() {
        List<Grantor> list;
        // Preferences decide whether the cached list is still usable; only a fresh server fetch
        // adds self to the list and rewrites the cache.
        if (appPreference.fetchGrantorsList()) {
            List<Grantor> grantorList = ObjectFactory.getInstance().getRestClient().getApiService()
                    .getGrantors(loginInfo.getLoginResponse().getAuthorization(), loginInfo.getSelfMhpId());
            list = addSelfToGrantorsList(grantorList);
        } else {
            list = appPreference.getGrantorsList();
        }
        return list;
    }

    private List<Grantor> addSelfToGrantorsList(List<Grantor> grantorList) {
        //add self info to the grantor-list as self can be a grantor also
        Grantor self = new Grantor();
        // Requires selfPersonalInfo to be loaded already, since its names and date of birth are
        // copied into the self entry.
        PersonalInfo personalInfo = loginInfo.getSelfPersonalInfo();

        self.setMhpid(loginInfo.getSelfMhpId());
        self.setFirstName(personalInfo.getFirstName());
        self.setLastName(personalInfo.getLastName());
        self.setDob(personalInfo.getDob());
        self.setAccessRights(loginInfo.getSelfAccessRights());
        // The patient flag is the inverse of the NonPatient access-level check.
        self.setIsPatient(!loginInfo.isNonPatient());

        // Adds to the list returned by the service, so that list must be modifiable.
        grantorList.add(self);
        loginInfo.setGrantorList(grantorList);
        appPreference.setGrantorsList(grantorList);
        // Records the fetch time so that preferences can later decide whether to fetch again.
        appPreference.setGrantorsListFetchTime();
        return grantorList;
    }

    private void fetchPersonalInfo() {
        try {
            PersonalInfo personalInfo = ObjectFactory.getInstance().getRestClient().getApiService()
                    .personalInfo(loginInfo.getLoginResponse().getAuthorization(), loginInfo.getContextMhpid());
            // The self copy is refreshed only when the context is self; the context copy is set
            // either way.
            if (loginInfo.getSelfMhpId().equals(loginInfo.getContextMhpid())) {
                loginInfo.setSelfPersonalInfo(personalInfo);
            }
            loginInfo.setContextPersonalInfo(personalInfo);
            status = true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception while fetching personal info for mhpid " + loginInfo.getContextMhpid() + " due to " + e.getMessage());

            List<Grantor> grantorList = loginInfo.getGrantorList();
            for (Grantor grantor : grantorList) {
                if (grantor.getMhpid().trim().equalsIgnoreCase(loginInfo.getContextMhpid().trim())) {
                    PersonalInfo personalInfo = new PersonalInfo();
                    personalInfo.setFirstName(grantor.getFirstName());
                    personalInfo.setLastName(grantor.getLastName());
                    personalInfo.setDob(grantor.getDob());
                    personalInfo.setEmail(grantor.getEmail());
                    personalInfo.setMiddleName(grantor.getMiddleName());
                    loginInfo.setContextPersonalInfo(personalInfo);
                    // Also sets the display name, so getDisplayName returns it instead of reading
                    // the personal info.
                    loginInfo.setDisplayName(getFirstAndLastName(grantor.getFirstName(), grantor.getLastName()));
                }
            }
            // Success is reported even when no grantor matched and the context info was left
            // unchanged.
            status = true;
        }
    }

    /**
     * A null first name gives only the last name; a null last name leaves a trailing space after
     * the first name; when both are null, nothing is appended.
     */
    private String getFirstAndLastName(String firstName, String lastName) {
        StringBuilder sb = new StringBuilder();

        if (firstName != null) {
            sb.append(StringUtils.capitalize(firstName)).append(" ");
        }

        if (lastName != null) {
            sb.append(StringUtils.capitalize(lastName));
        }

        return sb.toString();
    }

}
