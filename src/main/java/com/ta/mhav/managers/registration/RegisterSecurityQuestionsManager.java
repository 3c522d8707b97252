/*
 * Submits the user's security-question answers and returns the service's RegistrationComplete
 * result from a background task. execute sets the inherited mDownloadStatus to PROCESSING and runs
 * Download with the constructor's answers. doInBackground calls fetchData and maps a RetrofitError
 * to a status by error kind and HTTP code, repeating the call once after a 403. onPostExecute
 * stores the result in the task's response field.
 */
package com.ta.mhav.managers.registration;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RegistrationAbstractManager;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.registration.RegistrationComplete;
import com.ta.mhav.model.registration.SecurityQuestions;
import com.ta.mhav.utils.Logger;

import retrofit.RetrofitError;

public class RegisterSecurityQuestionsManager extends RegistrationAbstractManager {

    /**
     * Answers to submit, captured at construction and handed to the task as params[0].
     */
    private SecurityQuestions securityQuestions;
    private RestClient.WebServiceApi webServiceApi;

    public RegisterSecurityQuestionsManager(Context context, SecurityQuestions securityQuestions, RestClient.WebServiceApi webServiceApi) {
        super(context);
        this.securityQuestions = securityQuestions;
        this.webServiceApi = webServiceApi;
    }

    @Override
    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;
        Download mDownloadQuest = new Download();
        mDownloadQuest.execute(securityQuestions);
    }

    public class Download extends AsyncTask<SecurityQuestions, Void, RegistrationComplete> {

        /**
         * Starts as an empty RegistrationComplete and is replaced in onPostExecute by the task's
         * result, which may be null.
         */
        private RegistrationComplete response = new RegistrationComplete();

        @Override
        protected RegistrationComplete doInBackground(SecurityQuestions... params) {
            RegistrationComplete registrationComplete = null;
            try {
                // If the task is cancelled before starting, it skips the request and yields null.
                if (!isCancelled()) {
                    registrationComplete = fetchData(params[0]);
                }
            } catch (RetrofitError error) {
                // Printed for every RetrofitError before it is classified.
                error.printStackTrace();
                // No connectivity or a NETWORK-kind failure maps to NO_INTERNET; other errors are
                // split by HTTP status when a response exists.
                if (!error.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()) {
                    if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                        // After a 403 the token is renewed and the answers are sent again. A
                        // RetrofitError on that retry sets FAILED, and the result stays null.
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        try {
                            registrationComplete = fetchData(params[0]);
                        } catch (RetrofitError retryError) {
                            mDownloadStatus = DownloadStatus.FAILED;
                        }
                    } else if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                        // A 401 logs the user out and reports UNAUTHORIZED.
                        logout.logout();
                        mDownloadStatus = DownloadStatus.UNAUTHORIZED;
                    } else {
                        mDownloadStatus = DownloadStatus.FAILED;
                    }
                } else {
                    mDownloadStatus = DownloadStatus.NO_INTERNET;
                }
            }

            return registrationComplete;
        }

        /**
         * A RetrofitError is rethrown to doInBackground; any other exception is printed, logged and
         * turned into a null result.
         */
        private RegistrationComplete fetchData(SecurityQuestions questions) {
            RegistrationComplete registrationComplete = null;
            try {
                registrationComplete = webServiceApi.registerSecurityQuestions(questions);
            } catch (RetrofitError error) {
                throw error;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }

            return registrationComplete;
        }

        @Override
        protected void onPostExecute(RegistrationComplete response) {
            // Runs on the main thread after doInBackground. The field takes the result as it is,
            // so a failed request leaves it null.
            this.response = response;
        }
    }
}
