package com.ta.mhav.managers.immunizations;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.AbstractManager;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.MyImmunization;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ImmunizationsManager extends AbstractManager {

    /**
     * Filled only by DownloadImmunizations.onPostExecute, which replaces its entries.
     */
    private List<MyImmunization> immunizations = new ArrayList<>();

    public ImmunizationsManager(Context context){
        super(context);
    }

    @Override
    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;
        DownloadImmunizations downloadImmunizations = new DownloadImmunizations();
        // Returns without waiting. The inner task's result reaches this list later on the main
        // thread, and is reported there.
        downloadImmunizations.execute();
    }

    public class DownloadImmunizations extends AsyncTask<String, Void, List<MyImmunization>> {

        private List<MyImmunization> myImmunizations = new ArrayList<>();

        @Override
        protected List<MyImmunization> doInBackground(String... params) {
            List<MyImmunization> result = null;
            // When false, the stored immunizations are returned and no server call or status
            // change happens.
            if(appPreference.fetchImmunizations()) {
                try {
                    boolean cancelDownload = authExpiredOrMhpidUnavailable();
                    // A cancelled check leaves result null whether or not isCancelled() is true.
                    if(!cancelDownload) { result = this.myImmunizations = fetchData(); }
                    else { if(isCancelled()) return null; }
                }catch (RetrofitError error){
                    // NETWORK kind errors and lost connectivity are both reported as NO_INTERNET.
                    if(!error.getKind().equals(RetrofitError.Kind.NETWORK) && RestClient.isAvailable()){
                        // OK we have an internet connection.
                        // Check if the issue was caused because of expired token
                        if(error.getResponse().getStatus() == 403){
                            // HTTP Status code 403 <=> Forbidden access
                            // Request a new auth token & then fetch data
                            accountsManager.initiateNewAuthTokenIfRequired(true);
                            // One retry after forcing a new token. A second failure marks the
                            // download as failed.
                            try {
                                result = this.myImmunizations = fetchData();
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
                result = appPreference.getImmunizations();
            }
            return result;
        }

        private List<MyImmunization> fetchData(){
            List<MyImmunization> myImmunizations = null;
            try {
                // Client comes from the ObjectFactory singleton.
                myImmunizations = ObjectFactory.getInstance().getRestClient().getApiService()
                        .getMyImmunizations(accountsManager.getLoginInfo().getAuthorization(),
                                accountsManager.getContextMhpid());
                appPreference.setImmunizations(myImmunizations);
                // Reached only if the call returned, so the fetch time marks the last successful
                // download.
                appPreference.setImmunizationsFetchTime();
            } catch (RetrofitError error) {
                throw error;
            } catch (Exception e) {
                Logger.e(e.getMessage());
                if(StringUtils.matchIgnoreCase(Constants.UNAUTHORIZED, e.getMessage())){
                }
                // Any other exception ends as null here. A RetrofitError goes to doInBackground.
                myImmunizations = null;
            }
            return myImmunizations;
        }

        @Override
        protected void onPostExecute(List<MyImmunization> immunizations) {
            // The parameter shadows the field, hence the qualified ImmunizationsManager.this
            // below. Null or empty input changes nothing; anything else replaces the entries.
            if (!ListPlus.isEmpty(immunizations)) {
                ImmunizationsManager.this.immunizations.clear();
                ImmunizationsManager.this.immunizations.addAll(immunizations);
            }
            // A failure status set in doInBackground stays.
            if (mDownloadStatus == DownloadStatus.PROCESSING)
                ImmunizationsManager.this.onPostExecute(ImmunizationsManager.this.immunizations);
        }
    }
}
