package com.ta.mhav.managers.reports;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.AbstractManager;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.MyReport;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Loads the user's reports, from the server or from the copy cached in appPreference, and collects
 * them in reportsList.
 */
public class ReportsManager extends AbstractManager {

	private List<MyReport> reportsList = new ArrayList<>();

	public ReportsManager(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		mDownloadStatus = DownloadStatus.PROCESSING;
		DownloadReports downloadReports = new DownloadReports();
		// The download runs asynchronously; the task fills reportsList and hands it over once it
		// finishes.
		downloadReports.execute();
	}

	public class DownloadReports extends AsyncTask<String, Void, List<MyReport>> {
		private List<MyReport> myReports = new ArrayList<>();

		@Override
		protected List<MyReport> doInBackground(String... params) {
			List<MyReport> result = null;

			// When fetchReports() is false, the cached reports are returned and no request is
			// made.
			if (appPreference.fetchReports()) {
				try {
					boolean isInvalidCreds = authExpiredOrMhpidUnavailable();
					if (!isInvalidCreds) {
						myReports = fetchData();
						result = myReports;
					} else if (isCancelled()) {

					}
				} catch (RetrofitError e1) {
					if (e1.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
						mDownloadStatus = DownloadStatus.NO_INTERNET;
					} else if (e1.getResponse().getStatus() == 403) {
						// One retry with a new token; a second failure marks the download as
						// failed.
						accountsManager.initiateNewAuthTokenIfRequired(true);
						try {
							myReports = fetchData();
							result = myReports;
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
				result = appPreference.getReports();
			}
			return result;
		}

		/**
		 * Returns null on any exception but a RetrofitError, which goes to doInBackground; on
		 * success it also caches the list and the fetch time.
		 */
		private List<MyReport> fetchData() {
			List<MyReport> result = null;
			try {
				result = ObjectFactory.getInstance().getRestClient().getApiService().getMyReports(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
				appPreference.setReports(result);
				appPreference.setReportsFetchTime();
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
		protected void onPostExecute(List<MyReport> reports) {
			if (!ListPlus.isEmpty(reports)) {
				// Each non-empty result replaces the entries of earlier runs.
				reportsList.clear();
				reportsList.addAll(reports);
			}
			// A failure status set in doInBackground stays.
			if (mDownloadStatus == DownloadStatus.PROCESSING) {
				ReportsManager.this.onPostExecute(reportsList);
			}
		}
	}
}
