/*
 * Loads the stored personal information of a non-patient user on a background thread and tracks
 * the outcome in the inherited mDownloadStatus. execute sets PROCESSING and runs
 * DownloadPersonalInfo. Its doInBackground maps request failures to a status, and its
 * onPostExecute sets OK on the main thread once a non-null result arrives.
 */
package com.ta.mhav.managers.registration;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RegistrationAbstractManager;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.registration.NonPatientInfo;

import retrofit.RetrofitError;

public class NonPatientPersonalInfoManager extends RegistrationAbstractManager {

    private RestClient.WebServiceApi webServiceApi;

    public NonPatientPersonalInfoManager(Context context, RestClient.WebServiceApi webServiceApi) {
        super(context);
        this.webServiceApi = webServiceApi;
    }

    @Override
    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;
        DownloadPersonalInfo download = new DownloadPersonalInfo();
        download.execute();
    }

    public class DownloadPersonalInfo extends AsyncTask<String, Void, NonPatientInfo> {

        @Override
        protected NonPatientInfo doInBackground(String... params) {
            NonPatientInfo nonPatientInfo = null;
            try {
                // A cancelled task returns null without calling the service.
                if (!isCancelled()) {
                    nonPatientInfo = fetchData();
                }
            } catch (RetrofitError error) {
                if (!error.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()) {
                    // A 403 triggers a token renewal and one repeat; any exception from the
                    // repeat, not only a RetrofitError, ends in FAILED.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        try {
                            nonPatientInfo = fetchData();
                        } catch (Exception retryError) {
                            mDownloadStatus = DownloadStatus.FAILED;
                        }
                    } else if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                        logout.logout();
                        mDownloadStatus = DownloadStatus.UNAUTHORIZED;
                    } else {
                        mDownloadStatus = DownloadStatus.FAILED;
                    }
                } else {
                    mDownloadStatus = DownloadStatus.NO_INTERNET;
                }
            } catch (Exception e) {
                mDownloadStatus = DownloadStatus.FAILED;
            }

            return nonPatientInfo;
        }

        private NonPatientInfo fetchData() {
            // There is no local catch here, so every exception from the service call reaches the
            // handlers in doInBackground.
            return webServiceApi.getNonPatientInfo();
        }

        @Override
        protected void onPostExecute(NonPatientInfo response) {
            // Only a non-null result upgrades the status. A null result keeps whatever status
            // doInBackground set; for example, after a 401 it stays UNAUTHORIZED.
            if (response != null) mDownloadStatus = DownloadStatus.OK;
        }
    }


}
