package com.ta.mhav.managers.visitSummaries;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.AbstractManager;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.MyVisitSummaries;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Loads visit summaries, from the server or from the copy cached in appPreference, and collects
 * them in myVisitSummaries.
 */
public class VisitSummariesManager extends AbstractManager {

	private List<MyVisitSummaries> myVisitSummaries = new ArrayList<>();

	public VisitSummariesManager(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		mDownloadStatus = DownloadStatus.PROCESSING;
		DownloadVisitSummaries downloadVisitSummaries = new DownloadVisitSummaries();
		// The task runs asynchronously; it fills the outer list and passes it on once the
		// download finishes.
		downloadVisitSummaries.execute();
	}

	public class DownloadVisitSummaries extends AsyncTask<String, Void, List<MyVisitSummaries>> {
		/**
		 * This field hides the outer myVisitSummaries, so code in this class that means the outer
		 * list must qualify it.
		 */
		private List<MyVisitSummaries> myVisitSummaries = new ArrayList<>();

		@Override
		protected List<MyVisitSummaries> doInBackground(String... params) {
			List<MyVisitSummaries> result = null;

			// When fetchVisitSummaries() is false, the cached summaries are returned without a
			// request.
			if (appPreference.fetchVisitSummaries()) {
				try {
					boolean isInvalidCreds = authExpiredOrMhpidUnavailable();
					if (!isInvalidCreds) {
						myVisitSummaries = fetchData();
						result = myVisitSummaries;
					} else if (isCancelled()) {

					}
				} catch (RetrofitError e1) {
					if (e1.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
						mDownloadStatus = DownloadStatus.NO_INTERNET;
					} else if (e1.getResponse().getStatus() == 403) {
						// One retry with a new token; a failed retry marks the download as failed.
						accountsManager.initiateNewAuthTokenIfRequired(true);
						try {
							myVisitSummaries = fetchData();
							result = myVisitSummaries;
						} catch (RetrofitError retryError) {
							mDownloadStatus = DownloadStatus.FAILED;
						}
					} else if (e1.getResponse().getStatus() == 401) {
						logout.logout();
						mDownloadStatus = DownloadStatus.UNAUTHORIZED;
					} else {
						mDownloadStatus = DownloadStatus.FAILED;
					}
				}
			} else {
				result = appPreference.getVisitSummaries();
			}
			return result;
		}

		/**
		 * Returns null on any exception but a RetrofitError, which goes to doInBackground; only a
		 * successful call updates the cache and the fetch time.
		 */
		private List<MyVisitSummaries> fetchData() {
			List<MyVisitSummaries> result = null;
			try {
				result = ObjectFactory.getInstance().getRestClient().getApiService().getMyVisitSummaries(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
				appPreference.setMyVisitSummaries(result);
				appPreference.setVisitSummariesFetchTime();
			} catch (RetrofitError error) {
				throw error;
			} catch (Exception e1) {
				Logger.e(e1.getMessage());
				if (StringUtils.matchIgnoreCase(Constants.UNAUTHORIZED, e1.getMessage())) {
				}
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<MyVisitSummaries> resultList) {
			if (!ListPlus.isEmpty(resultList)) {
				// The explicit qualifier is needed here, since the plain name would refer to the
				// task's own field. Each non-empty result replaces the entries of earlier runs.
				VisitSummariesManager.this.myVisitSummaries.clear();
				VisitSummariesManager.this.myVisitSummaries.addAll(resultList);
			}
			// A failure status set in doInBackground stays.
			if (mDownloadStatus == DownloadStatus.PROCESSING) {
				VisitSummariesManager.this.onPostExecute(VisitSummariesManager.this.myVisitSummaries);
			}
		}
	}
}
