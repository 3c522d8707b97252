package com.ta.mhav.managers.accounts.rest;

/**
 * Thrown by RestCallHandler.update when the retry fails for want of a network connection.
 */
public class NoInternetConnectionException extends Exception
{
    public NoInternetConnectionException()
    {
        super();
    }
}
