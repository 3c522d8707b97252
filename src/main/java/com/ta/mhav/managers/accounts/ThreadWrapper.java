/*
 * Keeps one background thread reference for each of four account jobs: login, user-account fetch,
 * personal-info fetch and personal-info update. Each start method creates and starts a thread only
 * when that job's slot is empty, passing itself to the runnable so the runnable can clear the slot
 * through the matching dereference method. The isX methods report whether a slot is filled, and
 * reset interrupts and clears all four.
 */
package com.ta.mhav.managers.accounts;

import com.ta.mhav.model.PersonalInfo;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Logger;

public class ThreadWrapper
{
	private final AppPreference appPreference;
	private final IBroadcaster broadcaster;
	/**
	 * Each slot is non-null from a successful start until its dereference method or reset runs,
	 * and that alone drives the isX checks and blocks duplicate starts.
	 */
	private Thread userAccountThread = null;
	private Thread personalInfoThread = null;
	private Thread personalInfoUpdateThread = null;
	private Thread loginThread = null;

	public ThreadWrapper(AppPreference appPreference, IBroadcaster broadcaster)
	{
		this.appPreference = appPreference;
		this.broadcaster = broadcaster;
	}

	public void startLoginThread(String user, String password, LoginInfo loginInfo)
	{
		// A second login request while one is pending is ignored without a log entry, unlike the
		// other start methods.
		if (loginThread == null) {
			loginThread = new Thread(new LoginThread(appPreference, broadcaster, user, password, loginInfo, this));
			loginThread.start();
		}
	}

	public void dereferenceLoginThread()
	{
		loginThread = null;
	}

	public void startUserAccountThread(Logout logout, LoginInfo loginInfo)
	{
		if (userAccountThread == null) {
			userAccountThread = new Thread(new UserAccountThread(appPreference, broadcaster, loginInfo, logout, this));
			userAccountThread.start();
		} else {
			Logger.w("Already fetching user accounts.");
		}
	}

	public void dereferenceUserAccountThread()
	{
		userAccountThread = null;
	}

	public void startPersonalInfoThread(Logout logout, LoginInfo loginInfo)
	{
		if (personalInfoThread == null) {
			personalInfoThread = new Thread(new PersonalInfoThread(appPreference, broadcaster, loginInfo, logout, this));
			personalInfoThread.start();
		} else {
			Logger.w("Already fetching personal info.");
		}
	}

	public void dereferencePersonalInfoThread()
	{
		personalInfoThread = null;
	}

	public void startPersonalInfoUpdateThread(Logout logout, LoginInfo loginInfo, PersonalInfo personalInfo)
	{
		if (personalInfoUpdateThread == null) {
			personalInfoUpdateThread = new Thread(new PersonalInfoUpdateThread(appPreference, broadcaster, loginInfo, logout, personalInfo, this));
			personalInfoUpdateThread.start();
		} else {
			Logger.w("Already updating personal info.");
		}
	}

	public void dereferencePersonalInfoUpdateThread()
	{
		personalInfoUpdateThread = null;
	}

	public void reset()
	{
		if (userAccountThread != null) {
			// Interrupt only requests a stop, and the slot is cleared right away, so a new thread
			// of the same kind can start while the interrupted one is still running.
			userAccountThread.interrupt();
			userAccountThread = null;
		}
		if (personalInfoThread != null) {
			personalInfoThread.interrupt();
			personalInfoThread = null;
		}
		if (personalInfoUpdateThread != null) {
			personalInfoUpdateThread.interrupt();
			personalInfoUpdateThread = null;
		}
		if (loginThread != null) {
			loginThread.interrupt();
			loginThread = null;
		}
	}

	public boolean isFetchingPersonalInfoUpdate()
	{
		return personalInfoUpdateThread != null;
	}

	public boolean isFetchingPersonalInfo()
	{
		return personalInfoThread != null;
	}

	public boolean isFetchingUserAccounts()
	{
		return userAccountThread != null;
	}

	public boolean isLogging()
	{
		return loginThread != null;
	}
}
