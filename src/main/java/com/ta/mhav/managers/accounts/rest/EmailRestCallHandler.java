/*
 * Sends an email edit for the context account through RestCallHandler.update, which calls
 * executeRequest and handles accepted, forbidden, unauthorized and offline results.
 */
package com.ta.mhav.managers.accounts.rest;

import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.LoginInfo;
import com.ta.mhav.managers.accounts.ResponseValidator;
import com.ta.mhav.managers.accounts.authorizer.ITokenAuthorizer;
import com.ta.mhav.model.EmailWrapper;

import retrofit.client.Response;

/*
* Upload email changes.
 */
public class EmailRestCallHandler extends RestCallHandler
{
    private EmailWrapper emailWrapper;

    public EmailRestCallHandler(RestClient.WebServiceApi webServiceApi, LoginInfo loginInfo, ResponseValidator responseValidator, ITokenAuthorizer tokenAuthorizer, EmailWrapper emailWrapper)
    {
        super(webServiceApi, loginInfo, responseValidator, tokenAuthorizer);
        this.emailWrapper = emailWrapper;
    }

    @Override
    protected Response executeRequest(RestClient.WebServiceApi restApi)
    {
        // The authorization is read from loginInfo on each call, so a token refreshed into
        // loginInfo between attempts is used by the retry.
        return restApi.emailEdit(loginInfo.getLoginResponse().getAuthorization(), loginInfo.getContextMhpid(), emailWrapper);
    }
}
