/*
 * Registers a non-patient user and then reads back their email address, both inside one background
 * task. execute sets the inherited mDownloadStatus to PROCESSING and passes the constructor's
 * NonPatientInfo into DownloadPersonalInfo. doInBackground runs both service calls and turns
 * failures into a status, and onPostExecute sets OK when the email response is non-null.
 */
package com.ta.mhav.managers.registration;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RegistrationAbstractManager;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.registration.EmailResponse;
import com.ta.mhav.model.registration.NonPatientInfo;

import retrofit.RetrofitError;

public class NonPatientRegistrationManager extends RegistrationAbstractManager {

    /**
     * Data to register, held from construction until execute hands it to the task as its single
     * parameter.
     */
    private NonPatientInfo nonPatientRegistration;
    private RestClient.WebServiceApi webServiceApi;

    public NonPatientRegistrationManager(Context context, NonPatientInfo nonPatientRegistration, RestClient.WebServiceApi webServiceApi) {
        super(context);
        this.nonPatientRegistration = nonPatientRegistration;
        this.webServiceApi = webServiceApi;
    }

    @Override
    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;
        DownloadPersonalInfo download = new DownloadPersonalInfo();
        // The info travels as the task's varargs parameter and is read back as params[0].
        download.execute(nonPatientRegistration);
    }

    public class DownloadPersonalInfo extends AsyncTask<NonPatientInfo, Void, EmailResponse> {

        @Override
        protected EmailResponse doInBackground(NonPatientInfo... params) {
            EmailResponse emailResponse = null;
            try {
                if (!isCancelled()) {
                    emailResponse = fetchData(params[0]);
                }
            } catch (RetrofitError error) {
                if (!error.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()) {
                    // On 403 the token is renewed and both calls in fetchData are repeated, so the
                    // registration request is sent a second time before the email is read.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        try {
                            emailResponse = fetchData(params[0]);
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

            return emailResponse;
        }

        private EmailResponse fetchData(NonPatientInfo personalInfo) {
            // The registration call's result is discarded; success is judged only by the email
            // call that follows. If this call throws, getEmail is not reached.
            webServiceApi.registerNonPatient(personalInfo);
            return webServiceApi.getEmail();
        }

        @Override
        protected void onPostExecute(EmailResponse response) {
            // A null response keeps the status set in doInBackground; a non-null one marks OK.
            if (response != null) mDownloadStatus = DownloadStatus.OK;
        }
    }


}
