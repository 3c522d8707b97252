/*
 * Provides shared setup and checks for the personal-info fetch and update threads. It builds a
 * token authorizer and a response validator over the shared LoginInfo and preferences. It also
 * decides whether a self id is known, starting the user-account thread when the token is live but
 * the id is missing.
 */
package com.ta.mhav.managers.accounts;

import android.text.TextUtils;

import com.ta.mhav.managers.accounts.authorizer.ITokenAuthorizer;
import com.ta.mhav.managers.accounts.authorizer.TokenAuthorizer;
import com.ta.mhav.utils.AppPreference;

public class PersonalInfoThreadBase {

    protected final AppPreference appPreference;
    protected final IBroadcaster broadcaster;
    protected final LoginInfo loginInfo;
    protected final ThreadWrapper threadWrapper;
    protected final ITokenAuthorizer tokenAuthorizer;
    protected final ResponseValidator responseValidator;
    protected final Logout logout;

    public PersonalInfoThreadBase(AppPreference appPreference, IBroadcaster broadcaster, LoginInfo loginInfo, Logout logout, ThreadWrapper threadWrapper) {

        this.appPreference = appPreference;
        this.broadcaster = broadcaster;
        this.loginInfo = loginInfo;
        this.threadWrapper = threadWrapper;
        this.tokenAuthorizer = new TokenAuthorizer(loginInfo, appPreference);
        this.responseValidator = new ResponseValidator();
        this.logout = logout;
    }

    protected boolean isMhpIdAvailable() {
        // A null or empty self id counts as unavailable.
        return !TextUtils.isEmpty(loginInfo.getSelfMhpId());
    }

    protected void fetchUserAccountDetailsIfRequired()
    {
        // Only a live token combined with a missing self id starts the user-account thread; both
        // callers check isMhpIdAvailable again right after this call.
        if (!tokenAuthorizer.authTokenExpired())
        {
            if (!isMhpIdAvailable()) {
                threadWrapper.startUserAccountThread(logout,loginInfo);
            }

        }
    }
}
