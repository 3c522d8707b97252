/*
 * Sends a personal-info edit for the context account through RestCallHandler.update. That shared
 * flow calls executeRequest, retries once after a forbidden reply and raises exceptions for
 * unauthorized or offline results.
 */
package com.ta.mhav.managers.accounts.rest;

import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.LoginInfo;
import com.ta.mhav.managers.accounts.ResponseValidator;
import com.ta.mhav.managers.accounts.authorizer.ITokenAuthorizer;
import com.ta.mhav.model.PersonalInfo;

import retrofit.client.Response;

/*
* Upload personal info changes.
 */
public class PersonalInfoRestCallHandler extends RestCallHandler
{
    private PersonalInfo personalInfo;

    public PersonalInfoRestCallHandler(RestClient.WebServiceApi webServiceApi, LoginInfo loginInfo, ResponseValidator responseValidator, ITokenAuthorizer tokenAuthorizer, PersonalInfo personalInfo)
    {
        super(webServiceApi, loginInfo, responseValidator, tokenAuthorizer);
        this.personalInfo = personalInfo;
    }

    @Override
    protected Response executeRequest(RestClient.WebServiceApi restApi)
    {
        // The authorization is read from loginInfo on every call, so the retry after a forced
        // token refresh carries a token refreshed into loginInfo.
        return restApi.personalInfoEdit(loginInfo.getLoginResponse().getAuthorization(), loginInfo.getContextMhpid(), personalInfo);
    }
}
