package com.ta.mhav.managers.labs;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.AbstractManager;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.MyLabs;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Manager to download all the labs for the user
 */
public class LabsManager extends AbstractManager {

    /**
     * Filled by DownloadLabs.onPostExecute, which replaces its entries.
     */
    private List<MyLabs> myLabs = new ArrayList<>();
    private RestClient restClient;

    public LabsManager(Context context, AppPreference appPreference, AccountsManager accountsManager, RestClient restClient){
        super(context, appPreference, accountsManager);
        this.restClient = restClient;
    }

    @Override
    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;
        DownloadLabs downloadLabs = new DownloadLabs();
        // The task passes the list on once it has finished.
        downloadLabs.execute();
    }

    public class DownloadLabs extends AsyncTask<String, Void, List<MyLabs>> {


        @Override
        protected List<MyLabs> doInBackground(String... params) {
            List<MyLabs> result = null;
            // False means the stored labs are returned with no server call.
            if(appPreference.fetchLabs()) {
                try {
                    boolean cancelDownload = authExpiredOrMhpidUnavailable();
                    // The outer LabsManager.myLabs field is left to onPostExecute.
                    if(!cancelDownload) {result = fetchData(); }
                    else { if(isCancelled()) return null; }
                }catch (RetrofitError error){
                    // A NETWORK kind error or no connectivity is treated as NO_INTERNET.
                    if(!error.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()){
                        // OK we have an internet connection.
                        // Check if the issue was caused because of expired token
                        if(error.getResponse().getStatus() == 403){
                            // HTTP Status code 403 <=> Forbidden access
                            // Request a new auth token & then fetch data
                            accountsManager.initiateNewAuthTokenIfRequired(true);
                            // Single retry after a forced token refresh. A second failure marks
                            // the download as failed.
                            try {
                                result = fetchData();
                            } catch (RetrofitError retryError) {
                                mDownloadStatus = DownloadStatus.FAILED;
                            }
                        }else if (error.getResponse().getStatus() == 401){
                            // Unauthorized, so logout
                            logout.logout();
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
                result = appPreference.getLabs();
            }
            return result;
        }

        private List<MyLabs> fetchData() {
            // This local shadows the outer field, which only onPostExecute changes.
            List<MyLabs> myLabs = null;
            try {
                myLabs = restClient.getApiService()
                        .getMyLabs(accountsManager.getLoginInfo().getAuthorization(),
                                accountsManager.getContextMhpid());
                // Cache and fetch time are set only after the call returns.
                appPreference.setMyLabs(myLabs);
                appPreference.setLabsFetchTime();
            } catch (RetrofitError error) {
                throw error;
            } catch (Exception e) {
                Logger.e(e.getMessage());
                if (StringUtils.matchIgnoreCase(Constants.UNAUTHORIZED, e.getMessage())) {
                }
                // Any other exception gives null, and the previous cache stays. A RetrofitError
                // goes to doInBackground.
                myLabs = null;
            }
            return myLabs;
        }

        @Override
        protected void onPostExecute(List<MyLabs> myLabsList) {

            // myLabs is the outer field. Null or empty input is skipped; anything else replaces
            // its entries.
            if (!ListPlus.isEmpty(myLabsList)) {
                myLabs.clear();
                myLabs.addAll(myLabsList);
            }
            // A failure status set in doInBackground stays.
            if (mDownloadStatus == DownloadStatus.PROCESSING)
                LabsManager.this.onPostExecute(myLabs);
        }
    }
}
