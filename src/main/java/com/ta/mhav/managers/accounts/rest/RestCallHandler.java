/*
 * Template for edit calls: each subclass supplies one request through executeRequest, and update
 * sends it. An accepted response counts as success and marks loginInfo as needing action. A
 * forbidden reply forces a token refresh and one retry, an unauthorized reply raises
 * ServiceUnauthorizedException, and any other reply returns false.
 */
package com.ta.mhav.managers.accounts.rest;

import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.LoginInfo;
import com.ta.mhav.managers.accounts.ResponseValidator;
import com.ta.mhav.managers.accounts.authorizer.ITokenAuthorizer;
import com.ta.mhav.utils.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class RestCallHandler
{
    protected RestClient.WebServiceApi webServiceApi;
    protected LoginInfo loginInfo;
    protected ResponseValidator responseValidator;
    protected ITokenAuthorizer tokenAuthorizer;

    public RestCallHandler(RestClient.WebServiceApi webServiceApi, LoginInfo loginInfo, ResponseValidator responseValidator,ITokenAuthorizer tokenAuthorizer)
    {
        this.webServiceApi = webServiceApi;
        this.loginInfo = loginInfo;
        this.responseValidator = responseValidator;
        this.tokenAuthorizer = tokenAuthorizer;
    }

    protected abstract Response executeRequest(RestClient.WebServiceApi webServiceApi);

    public boolean update() throws ServiceUnauthorizedException, NoInternetConnectionException
    {
        boolean updated = true;
        // A RetrofitError from this first attempt is not caught here and reaches the caller
        // unchanged.
        Response res = executeRequest(webServiceApi);
        if (responseValidator.isAccepted(res)) {
            loginInfo.setActionNeeded(true);
        } else {
            if (responseValidator.isForbidden(res)) {
                // Token rejected: refresh it and retry once
                tokenAuthorizer.refreshAuthToken(true);
                try {
                    res = executeRequest(webServiceApi);
                    if (responseValidator.isAccepted(res)) {
                        loginInfo.setActionNeeded(true);
                    } else {
                        // A retry that is forbidden or unauthorized again counts as a plain
                        // failure, with no second refresh and no exception.
                        updated = false;
                    }
                } catch (RetrofitError error) {
                    Logger.e("Unable to parse update personalInfo response inner.");
                    // A network-kind error or a missing connection becomes
                    // NoInternetConnectionException; any other RetrofitError on the retry just
                    // returns false.
                    if (error.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
                        throw new NoInternetConnectionException();
                    }
                    return false;
                }
            } else if (responseValidator.isUnauthorized(res)) {
                throw new ServiceUnauthorizedException();
            }
            else {
                updated = false;
            }
        }
        return updated;
    }
}
