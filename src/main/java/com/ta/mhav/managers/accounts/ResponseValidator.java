package com.ta.mhav.managers.accounts;

import com.ta.mhav.utils.HttpResponseStatus;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Every check returns false for a null response, such as a RetrofitError raised without an HTTP
 * response.
 */
public class ResponseValidator {

    /**
     * Check if the Rest Response has a 403 status.
     */
    public boolean isForbidden(Response response)
    {
        return (response != null) && (response.getStatus() == HttpResponseStatus.FORBIDDEN.getValue());
    }

    /**
     * Check if the Rest Response has a 401 status.
     */
    public boolean isUnauthorized(Response response)
    {
        return (response != null) && (response.getStatus() == HttpResponseStatus.UNAUTHORIZED.getValue());
    }

    /**
     * Check if the Rest Response is OK or Accepted.
     */
    public boolean isAccepted(Response response)
    {
        // Only 200 and 202 count. Other 2xx codes, such as 204, return false.
        return ((response != null) && (
        ((response.getStatus() == HttpResponseStatus.OK.getValue())) ||
                (response.getStatus() == HttpResponseStatus.ACCEPTED.getValue())));
    }

    /**
     * Retrofit throws for every status outside 2xx, also where a call returns its Response. A 403
     * or 401 is handed back as the response, for the caller's token retry and logout; any other
     * failure is thrown on to the caller's catch.
     */
    public Response forbiddenOrUnauthorized(RetrofitError error)
    {
        if (isForbidden(error.getResponse()) || isUnauthorized(error.getResponse())) {
            return error.getResponse();
        }
        throw error;
    }
}
