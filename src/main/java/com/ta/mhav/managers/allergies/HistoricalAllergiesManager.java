package com.ta.mhav.managers.allergies;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.AbstractManager;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.MyAllergy;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class HistoricalAllergiesManager extends AbstractManager {

    /**
     * Changes only through the inner task's onPostExecute, which replaces its entries.
     */
    private List<MyAllergy> allergies = new ArrayList<>();

    public HistoricalAllergiesManager(Context context){
        super(context);
    }

    @Override
    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;
        DownloadHistoricalAllergies downloadHistoricalAllergies = new DownloadHistoricalAllergies();
        // The task runs on a worker thread. Its onPostExecute passes the list on once the
        // download has completed.
        downloadHistoricalAllergies.execute();
    }

    public class DownloadHistoricalAllergies extends AsyncTask<String, Void, List<MyAllergy>> {

        private List<MyAllergy> myAllergies = new ArrayList<>();

        @Override
        protected List<MyAllergy> doInBackground(String... params) {
            List<MyAllergy> result = null;
            // False means the copy stored in AppPreference is returned as is, even if null.
            if(appPreference.fetchHistoricalAllergies()) {
                try {
                    boolean cancelDownload = authExpiredOrMhpidUnavailable();
                    // When the auth or mhpid check cancels, result is left null.
                    if(!cancelDownload){ result = this.myAllergies = fetchData(); }
                    else { if(isCancelled()) return null; }
                }catch (RetrofitError error){
                    // Either a NETWORK kind error or no connectivity maps to NO_INTERNET.
                    if(!error.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()){
                        // OK we have an internet connection.
                        // Check if the issue was caused because of expired token
                        if(error.getResponse().getStatus() == 403){
                            // HTTP Status code 403 <=> Forbidden access
                            // Request a new auth token & then fetch data
                            accountsManager.initiateNewAuthTokenIfRequired(true);
                            // The forced token refresh is followed by a single retry. A second
                            // failure marks the download as failed.
                            try {
                                result = this.myAllergies = fetchData();
                            } catch (RetrofitError retryError) {
                                mDownloadStatus = DownloadStatus.FAILED;
                            }
                        }else if (error.getResponse().getStatus() == 401){
                            // Unauthorized, so logout
                            logout.logout();
                            // Logout happens before the status is set.
                            mDownloadStatus = DownloadStatus.UNAUTHORIZED;
                        }else {
                            // By default mark the download status as failed
                            mDownloadStatus = DownloadStatus.FAILED;
                        }
                    }else {
                        mDownloadStatus = DownloadStatus.NO_INTERNET;
                    }

                }
            }else {
                result = appPreference.getMyHistoricalAllergies();
            }
            return result;
        }

        private List<MyAllergy> fetchData(){
            List<MyAllergy> myAllergies = null;
            try {
                // Takes the RestClient from the ObjectFactory singleton rather than one held by
                // this manager.
                myAllergies = ObjectFactory.getInstance().getRestClient().getApiService()
                        .getMyHistoricalAllergies(accountsManager.getLoginInfo().getAuthorization(),
                                accountsManager.getContextMhpid());
                appPreference.setMyHistoricalAllergies(myAllergies);
                appPreference.setHistoricalAllergiesFetchTime();
            } catch (RetrofitError error) {
                throw error;
            } catch (Exception e) {
                Logger.e(e.getMessage());
                if(StringUtils.matchIgnoreCase(Constants.UNAUTHORIZED, e.getMessage())){
                }
                // Any other exception gives null, and the stored list and fetch time stay as they
                // were. A RetrofitError goes to doInBackground.
                myAllergies = null;
            }
            return myAllergies;
        }

        @Override
        protected void onPostExecute( List<MyAllergy> pMyAllergies ) {
            // Null or empty results are ignored. Anything else replaces the entries.
            if (!ListPlus.isEmpty(pMyAllergies)) {
                allergies.clear();
                allergies.addAll(pMyAllergies);
            }
            // A failure status set in doInBackground stays.
            if (mDownloadStatus == DownloadStatus.PROCESSING)
                HistoricalAllergiesManager.this.onPostExecute(allergies);
        }
    }
}
