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
 * Holds the historical medication list and fills it through a background task, from the server or
 * from the copy stored in preferences.
 */
public class HistoricalMedicationsManager extends AbstractManager {

    private List<MyMedication> medications = new ArrayList<MyMedication>();

    public HistoricalMedicationsManager(Context context) {
        super(context);
    }

    /**
     * Empties the list and sets the status back to IDLE.
     */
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
        DownloadHistoricalMedications downloadHistoricalMedications = new DownloadHistoricalMedications();
        // The task's onPostExecute reports the list once the download has completed.
        downloadHistoricalMedications.execute();
    }

    public class DownloadHistoricalMedications extends AsyncTask<String, Void, List<MyMedication>> {
        private List<MyMedication> myMedications = new ArrayList<MyMedication>();

        @Override
        protected List<MyMedication> doInBackground(String... params) {
            List<MyMedication> myMedications = null;

            // When no fetch is due, the stored list is returned and the network is not used.
            if (appPreference.fetchHistoricalMedications()) {
                try {
                    if (authExpiredOrMhpidUnavailable())
                        myMedications = null;
                    else {
                        myMedications = fetchData();
                    }
                } catch (RetrofitError error) {
                    // A network error has no response, so getResponse() would be null below. This
                    // check must come first.
                    if ((error.getKind().equals(RetrofitError.Kind.NETWORK) ||
                            !RestClient.isAvailable()))
                        mDownloadStatus = DownloadStatus.NO_INTERNET;
                    else if (error.getResponse().getStatus() == 403) {
                        // The following method will initiate a new authentication token
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        // One retry with the new token. A second failure marks the download as
                        // failed.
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
                myMedications = appPreference.getMyHistoricalMedications();
            }
            return myMedications;
        }

        private List<MyMedication> fetchData() {
            List<MyMedication> myMedications = null;

            // The result is stored, and then the fetch time is set, only when the call returns
            // without throwing. On failure the old stored list stays in place, and a RetrofitError
            // goes to doInBackground.
            try {
                myMedications = ObjectFactory.getInstance().getRestClient().getApiService().getMyHistoricalMedications(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
                appPreference.setMyHistoricalMedications(myMedications);
                appPreference.setHistoricalMedicationsFetchTime();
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
            // Runs on the UI thread. Null or empty input changes nothing; anything else replaces
            // the entries.
            if (!ListPlus.isEmpty(myMedications)) {
                medications.clear();
                medications.addAll(myMedications);
            }
            // A failure status set in doInBackground stays.
            if (mDownloadStatus == DownloadStatus.PROCESSING) {
                HistoricalMedicationsManager.this.onPostExecute(medications);
            }
        }
    }

}
