/*
 * Sends the user's chosen credentials to the registration service on a background thread. execute
 * sets the inherited mDownloadStatus to PROCESSING and runs Download with the constructor's
 * credentials. fetchData reports whether the call returned without throwing, and doInBackground
 * maps any RetrofitError to a status, retrying once after a 403.
 */
package com.ta.mhav.managers.registration;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RegistrationAbstractManager;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.registration.RegistrationCredentials;
import com.ta.mhav.utils.Logger;

import retrofit.RetrofitError;

public class RegisterCredentialsManager extends RegistrationAbstractManager {

    /**
     * Credentials captured at construction and passed to the task as its only parameter.
     */
    private RegistrationCredentials credentials;
    private RestClient.WebServiceApi webServiceApi;


    public RegisterCredentialsManager(Context context, RegistrationCredentials credentials, RestClient.WebServiceApi webServiceApi) {
        super(context);
        this.credentials = credentials;
        this.webServiceApi = webServiceApi;
    }

    @Override
    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;
        // A fresh task is made each time because an AsyncTask can run only once.
        Download mDownloadCred = new Download();
        mDownloadCred.execute(credentials);
    }

    public class Download extends AsyncTask<RegistrationCredentials, Void, Boolean> {

        @Override
        protected Boolean doInBackground(RegistrationCredentials... params) {
            // Starts false, so a cancelled task or a failed request returns false rather than
            // null.
            Boolean success = false;
            try {
                if (!isCancelled()) {
                    success = fetchData(params[0]);
                }
            } catch (RetrofitError error) {
                // The stack trace is printed for every RetrofitError, whichever branch handles it
                // below.
                error.printStackTrace();
                if (!error.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()) {
                    // A 403 renews the token and resends the credentials once. For example, 403
                    // then success returns true, while a second RetrofitError returns false with
                    // FAILED.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        try {
                            success = fetchData(params[0]);
                        } catch (RetrofitError retryError) {
                            mDownloadStatus = DownloadStatus.FAILED;
                        }
                    } else if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                        // A 401 logs the user out and marks UNAUTHORIZED; the result stays false.
                        logout.logout();
                        mDownloadStatus = DownloadStatus.UNAUTHORIZED;
                    } else {
                        mDownloadStatus = DownloadStatus.FAILED;
                    }
                } else {
                    mDownloadStatus = DownloadStatus.NO_INTERNET;
                }
            }

            return success;
        }


        /**
         * Returns true only when registerCredentials returns without throwing; the returned value
         * is not inspected. A RetrofitError is rethrown to doInBackground; any other exception is
         * logged and yields false.
         */
        private Boolean fetchData(RegistrationCredentials creds) {
            Boolean success = false;
            try {
                webServiceApi.registerCredentials(creds);
                success = true;
            } catch (RetrofitError error) {
                throw error;
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean success) {

        }
    }
}
