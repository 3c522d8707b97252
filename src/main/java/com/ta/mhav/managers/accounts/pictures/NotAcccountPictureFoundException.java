/*
 * Checked exception with the usual four constructors, each passing message and cause straight to
 * Exception; the no-argument one sets neither.
 */
package com.ta.mhav.managers.accounts.pictures;

public class NotAcccountPictureFoundException extends Exception
{
	public NotAcccountPictureFoundException()
	{

	}

	public NotAcccountPictureFoundException(String detailMessage)
	{
		super(detailMessage);
	}

	public NotAcccountPictureFoundException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

	public NotAcccountPictureFoundException(Throwable throwable)
	{
		super(throwable);
	}
}
