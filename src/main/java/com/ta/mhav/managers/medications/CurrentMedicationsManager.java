package com.ta.mhav.managers.medications;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.AbstractManager;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.MyMedication;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Holds the current medication list and fills it through a background task, from the server or
 * from the copy stored in preferences.
 */
public class CurrentMedicationsManager extends AbstractManager {

    private List<MyMedication> medications = new ArrayList<MyMedication>();

    public CurrentMedicationsManager(Context context) {
        super(context);
    }

    public void reset() {
        mDownloadStatus = DownloadStatus.IDLE;
        medications.clear();
    }

    public DownloadStatus getmDownloadStatus() {
        return mDownloadStatus;
    }

    @Override
    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;
        DownloadCurrentMedications downloadCurrentMedications = new DownloadCurrentMedications();
        // The task fills the list later, on the UI thread, and then reports it.
        downloadCurrentMedications.execute();
    }

    public class DownloadCurrentMedications extends AsyncTask<String, Void, List<MyMedication>> {
        private List<MyMedication> myMedications = new ArrayList<MyMedication>();

        @Override
        protected List<MyMedication> doInBackground(String... params) {
            List<MyMedication> myMedications = null;

            if (appPreference.fetchCurrentMedications()) {
                try {
                    if (authExpiredOrMhpidUnavailable())
                        myMedications = null;
                    else {
                        myMedications = fetchData();
                    }
                } catch (RetrofitError error) {
                    // Network errors carry no HTTP response, so this test must stay ahead of the
                    // status checks below.
                    if ((error.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()))
                        mDownloadStatus = DownloadStatus.NO_INTERNET;
                    else if (error.getResponse().getStatus() == 403) {
                        // The following method will initiate a new authentication token
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        // This retries once after asking for a new token. If the retry fails, the
                        // download is marked as failed.
                        try {
                            myMedications = fetchData();
                        } catch (RetrofitError retryError) {
                            mDownloadStatus = DownloadStatus.FAILED;
                        }
                    } else if (error.getResponse().getStatus() == 401) {
                        logout.logout();
                        mDownloadStatus = DownloadStatus.UNAUTHORIZED;
                    } else {
                        mDownloadStatus = DownloadStatus.FAILED;
                    }
                }
            } else {
                myMedications = appPreference.getMyCurrentMedications();
            }
            return myMedications;
        }

        /**
         * Returns null on any exception but a RetrofitError, which goes to doInBackground. The
         * stored list and its fetch time are then left as they were.
         */
        private List<MyMedication> fetchData() {
            List<MyMedication> myMedications = null;
            try {
                myMedications = ObjectFactory.getInstance().getRestClient().getApiService().getMyCurrentMedications(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
                appPreference.setMyCurrentMedications(myMedications);
                appPreference.setCurrentMedicationsFetchTime();
            } catch (RetrofitError error) {
                throw error;
            } catch (Exception e) {
                Logger.e(e.getMessage());
                StringUtils.matchIgnoreCase(Constants.UNAUTHORIZED, e.getMessage());
                myMedications = null;
            }
            return myMedications;
        }

        @Override
        protected void onPostExecute(List<MyMedication> myMedications) {
            // A null or empty result leaves the list as it was; anything else replaces it.
            if (!ListPlus.isEmpty(myMedications)) {
                medications.clear();
                medications.addAll(myMedications);
            }
            // A failure status set in doInBackground stays.
            if (mDownloadStatus == DownloadStatus.PROCESSING) {
                CurrentMedicationsManager.this.onPostExecute(medications);
            }
        }
    }

}
