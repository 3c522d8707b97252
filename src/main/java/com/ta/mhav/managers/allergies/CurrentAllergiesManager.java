package com.ta.mhav.managers.allergies;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.AbstractManager;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.MyAllergy;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Manager to download allergies
 */
public class CurrentAllergiesManager extends AbstractManager{

    /**
     * Holds the latest non-empty result. Only the inner task's onPostExecute refills this list, and
     * it runs on the main thread.
     */
    private List<MyAllergy> allergies = new ArrayList<>();
    private final RestClient restClient;
    private DownloadCurrentAllergies downloadCurrentAllergies;

    public DownloadCurrentAllergies getDownloadCurrentAllergies() {
        return downloadCurrentAllergies;
    }

    /**
     * execute() starts its own task in a local variable and never stores it here, so this field
     * holds only what a caller sets.
     */
    public void setDownloadCurrentAllergies(DownloadCurrentAllergies pDownloadCurrentAllergies) {
        this.downloadCurrentAllergies = pDownloadCurrentAllergies;
    }

    public CurrentAllergiesManager(Context context, AppPreference appPreference, AccountsManager accountsManager, RestClient restClient){
        super(context, appPreference, accountsManager);
        this.restClient = restClient;
    }

    @Override
    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;

        DownloadCurrentAllergies downloadCurrentAllergies = new DownloadCurrentAllergies();
        // AsyncTask.execute returns at once. The task's onPostExecute reports the list once the
        // download has completed.
        downloadCurrentAllergies.execute();
    }

    public class DownloadCurrentAllergies extends AsyncTask<String, String, List<MyAllergy>> {

        private List<MyAllergy> myAllergies = new ArrayList<>();

        @Override
        protected List<MyAllergy> doInBackground(String... params) {
            List<MyAllergy> result = null;
            // Should we fetch from server? The check is done by appPreference
            if(appPreference.fetchCurrentAllergies()){
                try {
                    boolean cancelDownload = authExpiredOrMhpidUnavailable();
                    // If the check cancels the download, result stays null whether or not the task
                    // itself was cancelled.
                    if (!cancelDownload) { result = this.myAllergies = fetchData(); }
                    else { if (isCancelled()) return null;}
                }catch (RetrofitError error){
                    // A NETWORK kind error, or no connectivity, is reported as NO_INTERNET rather
                    // than as a server failure.
                    if(!error.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()){
                        // OK we have an internet connection.
                        // Check if the issue was caused because of expired token
                        if(error.getResponse().getStatus() == 403){
                            // HTTP Status code 403 <=> Forbidden access
                            // Request a new auth token & then fetch data
                            accountsManager.initiateNewAuthTokenIfRequired(true);
                            // Retried once only. A second failure marks the download as failed.
                            try {
                                result = this.myAllergies = fetchData();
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
                // Otherwise use the copy cached in AppPreference
                result = appPreference.getMyCurrentAllergies();
            }
            return result;
        }

        private List<MyAllergy> fetchData() {
            List<MyAllergy> myAllergies = null;
            try {
                // Uses the RestClient passed to the constructor, not a shared instance.
                myAllergies = restClient
                        .getApiService()
                        .getMyCurrentAllergies(accountsManager.getLoginInfo().getAuthorization(),
                                accountsManager.getContextMhpid());
                // cache it in appPreference
                appPreference.setMyCurrentAllergies(myAllergies);
                // Cache and fetch time are written only after the call returns, so a failed call
                // leaves the previous copy in place.
                appPreference.setCurrentAllergiesFetchTime();
            } catch (RetrofitError error) {
                throw error;
            } catch (Exception e) {
                Logger.e(e.getMessage());
                if (StringUtils.matchIgnoreCase(Constants.UNAUTHORIZED, e.getMessage())) {
                }
                // Any other exception ends as null. A RetrofitError goes to doInBackground.
                myAllergies = null;
            }
            return myAllergies;
        }

        @Override
        protected void onPostExecute(List<MyAllergy> pMyAllergies) {

            // Null or empty results change nothing, so an existing list keeps its entries when a
            // fetch fails. Anything else replaces the entries.
            if (!ListPlus.isEmpty(pMyAllergies)) {
                allergies.clear();
                allergies.addAll(pMyAllergies);
            }
            // A failure status set in doInBackground stays.
            if (mDownloadStatus == DownloadStatus.PROCESSING) {
                CurrentAllergiesManager.this.onPostExecute(allergies);
            }
        }
    }
}
