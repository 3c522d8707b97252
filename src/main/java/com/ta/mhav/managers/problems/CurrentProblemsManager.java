/*
 * Loads the user's current problem list and hands it to the inherited onPostExecute. execute sets
 * the shared mDownloadStatus to PROCESSING and starts a background task. doInBackground either
 * calls the REST API, which also stores the result and its fetch time in appPreference, or reads
 * the stored list, and turns a RetrofitError into a status. The task's onPostExecute then runs on
 * the UI thread, copies a non-empty result into problems, and reports only while the status is
 * still PROCESSING.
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

public class CurrentProblemsManager extends AbstractManager {

    /**
     * The same list object is passed on every report, so a caller that keeps the reference sees
     * later refills and the clear done by reset.
     */
    private List<MyProblem> problems = new ArrayList<MyProblem>();

    public CurrentProblemsManager(Context context) {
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
        // The status has to be set before the task starts, because the final report depends on it;
        // a FAILED left over from an earlier run would block the report.
        mDownloadStatus = DownloadStatus.PROCESSING;
        DownloadCurrentProblems downloadCurrentProblems = new DownloadCurrentProblems();
        // The task fills the list and reports it once it completes.
        downloadCurrentProblems.execute();
    }

    public class DownloadCurrentProblems extends AsyncTask<String, Void, List<MyProblem>> {
        private List<MyProblem> myProblems = new ArrayList<MyProblem>();

        @Override
        protected List<MyProblem> doInBackground(String... params) {
            List<MyProblem> myProblems = null;

            // When this returns false there is no network call, and the copy kept by appPreference
            // is returned as it is.
            if (appPreference.fetchCurrentProblems()) {
                try {
                    // A true check gives a null result, so the old entries stay; the status is not
                    // changed here, so those old entries are still reported.
                    if (authExpiredOrMhpidUnavailable())
                        myProblems = null;
                    else {
                        myProblems = fetchData();
                    }
                } catch (RetrofitError error) {
                    // The network case is tested before getResponse() is read, since a Retrofit
                    // network error carries no HTTP response.
                    if ((error.getKind().equals(RetrofitError.Kind.NETWORK) ||
                            !RestClient.isAvailable()))
                        mDownloadStatus = DownloadStatus.NO_INTERNET;
                    else if (error.getResponse().getStatus() == 403) {
                        // The following method will initiate a new authentication token
                        accountsManager.initiateNewAuthTokenIfRequired(true);
                        // One retry with the new token. A second failure marks the download as
                        // failed.
                        try {
                            myProblems = fetchData();
                        } catch (RetrofitError retryError) {
                            mDownloadStatus = DownloadStatus.FAILED;
                        }
                    } else if (error.getResponse().getStatus() == 401) {
                        // A 401 ends the session and sets UNAUTHORIZED, so the final report is
                        // skipped and the list keeps its earlier entries.
                        logout.logout();
                        mDownloadStatus = DownloadStatus.UNAUTHORIZED;
                    } else {
                        // Any other HTTP status, such as 500, ends as FAILED with no report.
                        mDownloadStatus = DownloadStatus.FAILED;
                    }
                }
            } else {
                myProblems = appPreference.getMyCurrentProblems();
            }
            return myProblems;
        }

        private List<MyProblem> fetchData() {
            List<MyProblem> myProblems = null;
            // A RetrofitError goes to doInBackground; any other failure here yields null. The
            // cached problems and fetch time stay untouched.
            try {
                myProblems = ObjectFactory.getInstance().getRestClient().getApiService().getMyCurrentProblems(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
                appPreference.setMyCurrentProblems(myProblems);
                appPreference.setCurrentProblemsFetchTime();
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
            // A null or empty list changes nothing; anything else replaces the entries.
            if (!ListPlus.isEmpty(myProblems)) {
                problems.clear();
                problems.addAll(myProblems);
            }
            // A failure status set in doInBackground stays.
            if (mDownloadStatus == DownloadStatus.PROCESSING) {
                // The whole list is reported. For example, if 3 entries were loaded earlier and
                // this run returned an empty list, those 3 are reported again.
                CurrentProblemsManager.this.onPostExecute(problems);
            }
        }
    }

}
