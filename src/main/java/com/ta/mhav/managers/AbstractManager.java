/*
 * Base for managers that load data through the accounts layer. The constructors take the
 * application context and set up the preferences, the accounts manager and its logout handler. A
 * subclass implements execute() and can use the two helpers around its request:
 * authExpiredOrMhpidUnavailable() checks the token and mhpId first, and onPostExecute() turns the
 * returned list into mDownloadStatus. With a null context every collaborator stays null, and both
 * helpers test context before using them.
 */
package com.ta.mhav.managers;

import android.content.Context;
import android.util.Log;

import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.utils.AppPreference;

import java.util.List;

public abstract class AbstractManager {

    /**
     * Tag for the verbose log written when the auth check fails.
     */
    private String LOG_TAG = AbstractManager.class.getSimpleName();
    public abstract void execute();
    /**
     * Starts at IDLE. The auth check sets NO_INTERNET, and onPostExecute sets NOT_INITIALIZED,
     * EMPTY or OK.
     */
    protected DownloadStatus mDownloadStatus = DownloadStatus.IDLE;
    protected Context context;
    protected AppPreference appPreference;
    protected AccountsManager accountsManager;
    protected Logout logout;

    /**
     * Keeps the application context so the manager does not hold on to an activity. AppPreference,
     * however, is built from the context exactly as it was passed in.
     */
    public AbstractManager(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            appPreference = new AppPreference(context);
            accountsManager = ObjectFactory.getInstance().getAccountsManager(
                    context);
            logout = accountsManager.getLogout();
        }
    }

    /**
     * Uses the collaborators as given, but logout is still read from accountsManager, so
     * accountsManager must be non-null whenever context is.
     */
    public AbstractManager(Context context, AppPreference appPreference,
                           AccountsManager accountsManager) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.appPreference = appPreference;
            this.accountsManager = accountsManager;
            this.logout = accountsManager.getLogout();
        }
    }

    /**
     * Returns true when work should not go ahead: the context is null, or the token is still
     * expired after a non-forced refresh and a details fetch, or no mhpId is present. Status
     * becomes NO_INTERNET only when the network is unavailable; otherwise the status is left
     * unchanged.
     */
    protected boolean authExpiredOrMhpidUnavailable() {
        boolean errorOccured = true;
        if (context != null) {
            accountsManager.initiateNewAuthTokenIfRequired(false);
            accountsManager.fetchUserAccountDetailsIfRequired();

            if (accountsManager.isAuthTokenExpired()
                    || !accountsManager.isMhpIdAvailable()) {
                Log.v(LOG_TAG, "Expired or No mhpId present.");
                if (!RestClient.isAvailable()) {
                    mDownloadStatus = DownloadStatus.NO_INTERNET;
                }
            } else {
                errorOccured = false;
            }
        }
        return errorOccured;
    }

    /**
     * The checks run in order, so a null context gives NOT_INITIALIZED even for a non-empty list.
     * For example, a list of three items with a context gives OK, and an empty or null list gives
     * EMPTY.
     */
    protected void onPostExecute(List list) {

        if (context == null) {
            mDownloadStatus = DownloadStatus.NOT_INITIALIZED;
        } else if (list == null || list.size() == 0) {
            mDownloadStatus = DownloadStatus.EMPTY;
        } else {
            // Success
            mDownloadStatus = DownloadStatus.OK;
        }
    }
}
