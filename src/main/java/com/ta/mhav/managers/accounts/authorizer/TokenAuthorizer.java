/*
 * Refreshes the access token held in LoginInfo using the stored refresh token, and judges expiry
 * from the time of the last refresh. Refresh failures are only logged, so callers check
 * authTokenExpired afterwards to learn whether a usable token exists.
 */
package com.ta.mhav.managers.accounts.authorizer;

import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.LoginInfo;
import com.ta.mhav.model.Login;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Logger;

import retrofit.RetrofitError;

public class TokenAuthorizer implements ITokenAuthorizer
{
    /**
     * Safety margin in seconds: the token counts as expired this long before expiresIn runs out.
     */
    private static final int OFFSET = 5;
    private LoginInfo loginInfo;
    private final AppPreference appPreference;

    public TokenAuthorizer(LoginInfo loginInfo,AppPreference appPreference)
    {
        this.loginInfo = loginInfo;
        this.appPreference = appPreference;
    }

    @Override public void refreshAuthToken(boolean force)
    {
        if (force || authTokenExpired()) {
            if (!appPreference.haveRefreshToken()) {
                Logger.e("No refresh token.");
            } else {
                // Up to five refresh attempts
                for (int i = 0; i < 5; ++i) {
                    try {
                        Login.LoginResponse response = ObjectFactory.getInstance().getRestClient().getApiService().refreshToken(appPreference.getRefreshToken());
                        if (response != null) {
                            // Recording the time first makes authTokenExpired measure from this
                            // refresh.
                            loginInfo.setRefreshTimeInMillis(System.currentTimeMillis());
                            if (loginInfo.getLoginResponse() == null) {
                                loginInfo.setLoginResponse(response);
                            } else {
                                loginInfo.getLoginResponse().update(response.getAccessToken(), response.getExpiresIn(), response.getTokenType());
                            }
                            return;
                        }
                    } catch (RetrofitError error) {
                        Logger.e("Failed to refresh token.");
                    }
                }
            }
        }
    }

    @Override public boolean authTokenExpired()
    {
        boolean expired = true;

        if (loginInfo.getLoginResponse() != null) {
            // Example: expiresIn 3600 and a refresh 3595 s ago gives 3595 ≤ 3595, still valid; at
            // 3596 s the token is expired. With no login response, it always counts as expired.
            int diff = (int) ((System.currentTimeMillis() - loginInfo.getRefreshTimeInMillis()) / 1000);
            if (diff <= (loginInfo.getLoginResponse().getExpiresIn() - OFFSET)) {
                expired = false;
            }
        }
        return expired;
    }
}
