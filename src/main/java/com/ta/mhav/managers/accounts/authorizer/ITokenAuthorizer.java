/*
 * Refreshes the access token and reports whether it has expired.
 */
package com.ta.mhav.managers.accounts.authorizer;

public interface ITokenAuthorizer
{
    void refreshAuthToken(boolean force);
    boolean authTokenExpired();
}
