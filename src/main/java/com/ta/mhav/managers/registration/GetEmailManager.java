/*
 * Fetches the user's email address from the web service on a background thread and reports
 * progress through the inherited mDownloadStatus field. execute marks the status PROCESSING and
 * starts a Download task. That task's doInBackground calls fetchData, and when the call fails with
 * a RetrofitError it picks a status from the error kind and HTTP code, repeating the request once
 * after a 403.
 */
package com.ta.mhav.managers.registration;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RegistrationAbstractManager;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.registration.EmailResponse;
import com.ta.mhav.utils.Logger;

import retrofit.RetrofitError;

public class GetEmailManager extends RegistrationAbstractManager {

    /**
     * Service proxy handed in by the caller; every network call of the task goes through it.
     */
    private RestClient.WebServiceApi webServiceApi;

    public GetEmailManager(Context context, RestClient.WebServiceApi webServiceApi) {
        super(context);
        this.webServiceApi = webServiceApi;
    }

    @Override
    public void execute() {
        // Set before the task starts, so a caller polling the status sees PROCESSING at once; in
        // this class later steps overwrite it only in the failure branches.
        mDownloadStatus = DownloadStatus.PROCESSING;
        // A new task is created per call, since an AsyncTask instance can be executed only once.
        Download mDownloadEmail = new Download();
        mDownloadEmail.execute();
    }

    public class Download extends AsyncTask<String, Void, EmailResponse> {

        @Override
        protected EmailResponse doInBackground(String... params) {
            EmailResponse emailResponse = null;
            try {
                // A task cancelled before it runs skips the request and returns null.
                if (!isCancelled()) {
                    emailResponse = fetchData();
                }
            } catch (RetrofitError error) {
                // A NETWORK-kind error, or RestClient.isAvailable() returning false, lands in
                // NO_INTERNET; only HTTP-level failures with connectivity reach the status checks
                // below.
                if (!error.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()) {
                    // On 403 the auth token is renewed and the request repeated once. For example,
                    // 403 then a good reply returns the email, while 403 then another
                    // RetrofitError leaves null and FAILED.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        try {
                            emailResponse = fetchData();
                        } catch (RetrofitError retryError) {
                            mDownloadStatus = DownloadStatus.FAILED;
                        }
                    } else if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                        // getResponse() is null-checked above because a RetrofitError may carry no
                        // HTTP response; a 401 logs the user out before the status becomes
                        // UNAUTHORIZED.
                        logout.logout();
                        mDownloadStatus = DownloadStatus.UNAUTHORIZED;
                    } else {
                        mDownloadStatus = DownloadStatus.FAILED;
                    }
                } else {
                    mDownloadStatus = DownloadStatus.NO_INTERNET;
                }
            }

            return emailResponse;
        }

        /**
         * A RetrofitError is rethrown to doInBackground; any other exception is logged and turned
         * into a null result.
         */
        private EmailResponse fetchData() {
            EmailResponse emailResponse = null;
            try {
                emailResponse = webServiceApi.getEmail();
            } catch (RetrofitError error) {
                throw error;
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }

            return emailResponse;
        }


    }
}
