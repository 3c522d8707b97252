/*
 * Loads the user's historical problem list in the background and hands it to the inherited
 * onPostExecute. It follows a fixed order: execute marks the shared mDownloadStatus as PROCESSING,
 * then doInBackground fetches the list from the API or reads the stored list. The task's
 * onPostExecute then refreshes problems and reports only when no failure status was set. A fetch
 * that succeeds also updates the stored list and its fetch time in appPreference, so later runs
 * can skip the network. reset returns the status and the list to their idle state.
 */
package com.ta.mhav.managers.problems;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.AbstractManager;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.MyProblem;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class HistoricalProblemsManager extends AbstractManager {

    /**
     * Keeps the most recent non-empty result across runs. An empty or failed run never clears it;
     * only reset does.
     */
    private List<MyProblem> problems = new ArrayList<MyProblem>();

    public HistoricalProblemsManager(Context context) {
        super(context);
    }

    /**
     * Empties the list and sets the status back to IDLE.
     */
    public void reset() {
        mDownloadStatus = DownloadStatus.IDLE;
        problems.clear();
    }

    public DownloadStatus getmDownloadStatus() {
        return mDownloadStatus;
    }

    @Override
    public void execute() {
        // The failure statuses below are set from the background thread. The task's onPostExecute
        // sets the status for success once it completes.
        mDownloadStatus = DownloadStatus.PROCESSING;
        DownloadHistoricalProblems downloadHistoricalProblems = new DownloadHistoricalProblems();
        downloadHistoricalProblems.execute();
    }

    public class DownloadHistoricalProblems extends AsyncTask<String, Void, List<MyProblem>> {
        private List<MyProblem> myProblems = new ArrayList<MyProblem>();

        @Override
        protected List<MyProblem> doInBackground(String... params) {
            List<MyProblem> myProblems = null;

            // When this is true the list comes from the API. When it is false the stored
            // historical list is used as it is.
            if (appPreference.fetchHistoricalProblems()) {
                try {
                    // If this check is true the result is null, and the earlier entries are
                    // reported again unless the status has changed.
                    if (authExpiredOrMhpidUnavailable())
                        myProblems = null;
                    else {
                        myProblems = fetchData();
                    }
                } catch (RetrofitError error) {
                    // Network failures are handled first, because a Retrofit network error has no
                    // response whose status could be read.
                    if ((error.getKind().equals(RetrofitError.Kind.NETWORK) ||
                            !RestClient.isAvailable()))
                        mDownloadStatus = DownloadStatus.NO_INTERNET;
                    else if (error.getResponse().getStatus() == 403) {
                        // The following method will initiate a new authentication token
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        // This is one retry with a fresh token. A failure on the retry marks the
                        // download as failed.
                        try {
                            myProblems = fetchData();
                        } catch (RetrofitError retryError) {
                            mDownloadStatus = DownloadStatus.FAILED;
                        }
                    } else if (error.getResponse().getStatus() == 401) {
                        // A 401 logs out and sets UNAUTHORIZED. onPostExecute then sees a status
                        // other than PROCESSING and sends no report.
                        logout.logout();
                        mDownloadStatus = DownloadStatus.UNAUTHORIZED;
                    } else {
                        // Any status other than 403 or 401, for example 404, leaves FAILED and the
                        // old list in place.
                        mDownloadStatus = DownloadStatus.FAILED;
                    }
                }
            } else {
                myProblems = appPreference.getMyHistoricalProblems();
            }
            return myProblems;
        }

        private List<MyProblem> fetchData() {
            List<MyProblem> myProblems = null;
            // A RetrofitError is thrown again so that doInBackground can choose the status. Any
            // other exception is logged and gives null, which is treated like an empty result.
            try {
                myProblems = ObjectFactory.getInstance().getRestClient().getApiService().getMyHistoricalProblems(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
                // The store and the fetch-time update happen only after the call has returned, so
                // a call that throws leaves both as they were.
                appPreference.setMyHistoricalProblems(myProblems);
                appPreference.setHistoricalProblemsFetchTime();
            } catch (RetrofitError error) {
                throw error;
            } catch (Exception e) {
                Logger.e(e.getMessage());
                StringUtils.matchIgnoreCase(Constants.UNAUTHORIZED, e.getMessage());
                myProblems = null;
            }
            return myProblems;
        }

        @Override
        protected void onPostExecute(List<MyProblem> myProblems) {
            // A null or empty list is ignored, so earlier entries are kept. Anything else
            // replaces them.
            if (!ListPlus.isEmpty(myProblems)) {
                problems.clear();
                problems.addAll(myProblems);
            }
            // A failure status set in doInBackground stays.
            if (mDownloadStatus == DownloadStatus.PROCESSING) {
                // The same problems instance is passed each time, holding either the new entries
                // or the ones kept from before.
                HistoricalProblemsManager.this.onPostExecute(problems);
            }
        }
    }

}
