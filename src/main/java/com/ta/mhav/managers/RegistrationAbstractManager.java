/*
 * Holds the same collaborators as AbstractManager for registration work, but has neither the auth
 * check nor onPostExecute, so a subclass's execute() sets mDownloadStatus itself. With a null
 * context every collaborator stays null.
 */
package com.ta.mhav.managers;

import android.content.Context;

import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.utils.AppPreference;

public abstract class RegistrationAbstractManager {

    private String LOG_TAG = AbstractManager.class.getSimpleName();
    public abstract void execute();
    protected DownloadStatus mDownloadStatus = DownloadStatus.IDLE;
    protected Context context;
    protected AppPreference appPreference;
    protected AccountsManager accountsManager;
    protected Logout logout;

    public RegistrationAbstractManager(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            appPreference = new AppPreference(context);
            accountsManager = ObjectFactory.getInstance().getAccountsManager(
                    context);
            logout = accountsManager.getLogout();
        }
    }

    /**
     * Uses the given collaborators, but logout is read from accountsManager, so accountsManager
     * must be non-null whenever context is.
     */
    public RegistrationAbstractManager(Context context, AppPreference appPreference,
                           AccountsManager accountsManager) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.appPreference = appPreference;
            this.accountsManager = accountsManager;
            this.logout = accountsManager.getLogout();
        }
    }
}
