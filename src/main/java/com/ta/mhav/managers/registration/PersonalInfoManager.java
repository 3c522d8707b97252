/*
 * Submits a user's personal details for a registration check. When the service classifies the
 * person as a patient, it also fetches their email address into the same response. execute sets
 * the inherited mDownloadStatus to PROCESSING and runs DownloadPersonalInfo with the constructor's
 * data. doInBackground calls fetchData and turns request failures into a status, including one
 * retry after a 403.
 */
package com.ta.mhav.managers.registration;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ta.mhav.fragment.registration.RegistrationStatus;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RegistrationAbstractManager;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.registration.RegistrationCheckResponse;
import com.ta.mhav.model.registration.RegistrationPersonalInfo;

import retrofit.RetrofitError;

public class PersonalInfoManager extends RegistrationAbstractManager {

    /**
     * The fully qualified class name, used as the tag for the Log.i calls.
     */
    private final static String LOG_TAG = PersonalInfoManager.class.getName();
    private RegistrationPersonalInfo registrationPersonalInfo;
    private RestClient.WebServiceApi webServiceApi;

    public PersonalInfoManager(Context context, RegistrationPersonalInfo registrationPersonalInfo, RestClient.WebServiceApi webServiceApi) {
        super(context);
        this.registrationPersonalInfo = registrationPersonalInfo;
        this.webServiceApi = webServiceApi;
    }

    @Override
    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;
        DownloadPersonalInfo download = new DownloadPersonalInfo();
        download.execute(registrationPersonalInfo);
    }

    public class DownloadPersonalInfo extends AsyncTask<RegistrationPersonalInfo, Void, RegistrationCheckResponse> {

        /**
         * Task-level copy of the response. The 403 retry path stores its result here as well as in
         * the local variable, and onPostExecute overwrites it with the final result.
         */
        private RegistrationCheckResponse registrationCheckResponse = new RegistrationCheckResponse();

        @Override
        protected RegistrationCheckResponse doInBackground(RegistrationPersonalInfo... params) {
            // This local shadows the field and is what the task returns.
            RegistrationCheckResponse registrationCheckResponse = null;
            try {
                if (!isCancelled()) {

                    registrationCheckResponse = fetchData(params[0]);
                }
            } catch (RetrofitError error) {
                // Lost connectivity or a NETWORK-kind error maps to NO_INTERNET before any HTTP
                // status is examined.
                if (!error.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()) {
                    if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        try {
                            // The retry writes the field first and then copies it to the local, so
                            // the returned value is the retry's result.
                            this.registrationCheckResponse = fetchData(params[0]);
                            registrationCheckResponse = this.registrationCheckResponse;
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

            return registrationCheckResponse;
        }

        private RegistrationCheckResponse fetchData(RegistrationPersonalInfo personalInfo) {
            Log.i(LOG_TAG, "Checking personal info");
            RegistrationCheckResponse response = webServiceApi.registerPersonalInfo(personalInfo);
            // The result is compared case-insensitively with the enum constant's name, so both
            // "patient" and "PATIENT" trigger the email lookup; any other result returns the check
            // response unchanged.
            if (response.getResult().equalsIgnoreCase(RegistrationStatus.PATIENT.name())) {
                Log.i(LOG_TAG, "Person is a patient. Fetching email address");
                // Only the email string is copied from the second call. If getEmail throws a
                // RetrofitError, it propagates to doInBackground and the check response from the
                // first call is not returned.
                response.setEmail(webServiceApi.getEmail().getEmail());
            }
            return response;
        }

        @Override
        protected void onPostExecute(RegistrationCheckResponse response) {
            registrationCheckResponse = response;
        }
    }


}
