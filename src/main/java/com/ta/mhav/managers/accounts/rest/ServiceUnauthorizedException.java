/*
 * Checked exception that RestCallHandler.update throws on an unauthorized reply; its four
 * constructors pass message and cause straight to Exception.
 */
package com.ta.mhav.managers.accounts.rest;

public class ServiceUnauthorizedException extends Exception
{
    public ServiceUnauthorizedException()
    {
        super();
    }

    public ServiceUnauthorizedException(String detailMessage)
    {
        super(detailMessage);
    }

    public ServiceUnauthorizedException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public ServiceUnauthorizedException(Throwable throwable)
    {
        super(throwable);
    }
}
