package com.ta.mhav.managers.vitals;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.mhav.managers.AbstractManager;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.MyVital;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.Logger;
import com.ta.mhav.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Loads vitals, from the server or from the copy cached in appPreference, and collects them in
 * vitals.
 */
public class VitalsManager extends AbstractManager {

	private List<MyVital> vitals = new ArrayList<>();

	public VitalsManager(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		mDownloadStatus = DownloadStatus.PROCESSING;
		DownloadVitals downloadVitals = new DownloadVitals();
		// The task runs asynchronously; it fills vitals and passes it on once the download
		// finishes.
		downloadVitals.execute();
	}

	public class DownloadVitals extends AsyncTask<String, Void, List<MyVital>> {
		private List<MyVital> myVitals = new ArrayList<>();

		@Override
		protected List<MyVital> doInBackground(String... params) {
			List<MyVital> result = null;

			// When fetchVitals() is false, the cached vitals are returned and no request is made.
			if (appPreference.fetchVitals()) {
				try {
					boolean isInvalidCreds = authExpiredOrMhpidUnavailable();
					if (!isInvalidCreds) {
						myVitals = fetchData();
						result = myVitals;
					} else if (isCancelled()) {

					}
				} catch (RetrofitError e1) {
					if (e1.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
						mDownloadStatus = DownloadStatus.NO_INTERNET;
					} else if (e1.getResponse().getStatus() == 403) {
						// One retry with a new token; a failed retry marks the download as failed.
						accountsManager.initiateNewAuthTokenIfRequired(true);
						try {
							myVitals = fetchData();
							result = myVitals;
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
				result = appPreference.getVitals();
			}
			return result;
		}

		/**
		 * Returns null on any exception but a RetrofitError, which goes to doInBackground; only a
		 * successful call stores the list and the fetch time.
		 */
		private List<MyVital> fetchData() {
			List<MyVital> result = null;
			try {
				result = ObjectFactory.getInstance().getRestClient().getApiService().getMyVitals(accountsManager.getLoginInfo().getAuthorization(), accountsManager.getContextMhpid());
				appPreference.setVitals(result);
				appPreference.setVitalsFetchTime();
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
		protected void onPostExecute(List<MyVital> result) {
			if (!ListPlus.isEmpty(result)) {
				// Each non-empty result replaces the entries of earlier runs.
				vitals.clear();
				vitals.addAll(result);
			}
			// A failure status set in doInBackground stays.
			if (mDownloadStatus == DownloadStatus.PROCESSING) {
				VitalsManager.this.onPostExecute(vitals);
			}
		}
	}

}
