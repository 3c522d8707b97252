/*
 * Asks the service whether a chosen username is valid and turns its JSON array reply into a
 * Boolean. execute sets the inherited mDownloadStatus to PROCESSING and runs Download with the
 * constructor's username. fetchData calls the service and reads the flag, while doInBackground
 * maps a RetrofitError to a status, retrying once after a 403. onPostExecute keeps the result in
 * validUsername.
 */
package com.ta.mhav.managers.registration;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RegistrationAbstractManager;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.utils.Logger;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class UserNameValidateManager extends RegistrationAbstractManager {

    private String username;
    private RestClient.WebServiceApi webServiceApi;

    public UserNameValidateManager(Context context, String username, RestClient.WebServiceApi webServiceApi) {
        super(context);
        this.username = username;
        this.webServiceApi = webServiceApi;
    }

    @Override
    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;
        Download download = new Download();
        download.execute(username);
    }

    public class Download extends AsyncTask<String, Void, Boolean> {

        private Boolean validUsername;

        @Override
        protected Boolean doInBackground(String... params) {
            // Defaults to false, so cancellation or any failure returns false instead of null.
            Boolean valid = false;
            try {
                if (!isCancelled()) {

                    valid = fetchData(params[0]);
                }
            } catch (RetrofitError error) {
                // Printed for every RetrofitError, before the branches below pick a status.
                error.printStackTrace();
                if (!error.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()) {
                    // A 403 renews the token and validates again once; a second RetrofitError
                    // leaves the result false with FAILED.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        try {
                            valid = fetchData(params[0]);
                        } catch (RetrofitError retryError) {
                            mDownloadStatus = DownloadStatus.FAILED;
                        }
                    } else if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                        // A 401 logs the user out and marks UNAUTHORIZED, and the username is
                        // reported as not valid.
                        logout.logout();
                        mDownloadStatus = DownloadStatus.UNAUTHORIZED;
                    } else {
                        mDownloadStatus = DownloadStatus.FAILED;
                    }
                } else {
                    mDownloadStatus = DownloadStatus.NO_INTERNET;
                }
            }

            return valid;
        }

        private Boolean fetchData(String username) {
            Boolean valid = false;
            try {
                JsonArray validUserArr = webServiceApi.validateUsername("userName", username);
                // Gson turns the array into a raw ArrayList, so JSON booleans come back as Boolean
                // objects and other elements keep Gson's default types.
                ArrayList rsp = new Gson().fromJson(validUserArr, ArrayList.class);
                // The response is expected as a two-element array whose second entry is the validity flag
                if (rsp != null && rsp.size() == 2) {
                    // For example, a two-element reply whose second entry is true gives true, and
                    // a one- or three-element reply leaves false. A second entry that is not a
                    // Boolean throws ClassCastException, which the generic catch logs before
                    // returning false.
                    valid = (Boolean) rsp.get(1);
                }
            } catch (RetrofitError error) {
                throw error;
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }

            return valid;
        }

        @Override
        protected void onPostExecute(Boolean response) {
            // Stores the final result in the task's field on the main thread.
            validUsername = response;
        }
    }

}
