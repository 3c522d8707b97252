/*
 * Background job that loads account details into LoginInfo, then the context account's personal
 * info, and broadcasts USER_ACCOUNT_COMPLETED with a success flag and an optional message. It
 * forces a token refresh first, retries once after a forbidden reply, and passes an unauthorized
 * reply to Logout. Before broadcasting, it clears its slot in ThreadWrapper so another fetch can
 * be started.
 */
package com.ta.mhav.managers.accounts;

import com.google.gson.Gson;
import com.ta.mhav.R;
import com.ta.mhav.fragment.accounts.BroadcastEvent;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.authorizer.ITokenAuthorizer;
import com.ta.mhav.managers.accounts.authorizer.TokenAuthorizer;
import com.ta.mhav.model.PersonalInfo;
import com.ta.mhav.model.UserAccount;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserAccountThread implements Runnable
{
	public static final String ACCESS_LEVEL = "accessLevel";
	private ResponseValidator responseValidator;
	private final AppPreference appPreference;
	private LoginInfo loginInfo;
	private Logout logout;
	/**
	 * Holds the outcome of the last step that ran: each successful parse or personal-info fetch
	 * sets it true, any failure sets it false, and it stays false if the retry is forbidden again.
	 */
	private boolean status = false;
	private String message = null;
	private ThreadWrapper threadWrapper;
	private IBroadcaster broadcaster;

	public UserAccountThread(AppPreference appPreference, IBroadcaster broadcaster, LoginInfo loginInfo, Logout logout, ThreadWrapper threadWrapper)
	{
		this.appPreference = appPreference;
		this.broadcaster = broadcaster;
		this.loginInfo = loginInfo;
		this.logout = logout;
		this.threadWrapper = threadWrapper;
		responseValidator = new ResponseValidator();
	}

	@Override public void run()
	{
		ITokenAuthorizer tokenAuthorizer = new TokenAuthorizer(loginInfo, appPreference);
		tokenAuthorizer.refreshAuthToken(true);
		// The forced refresh left no valid token, so failure is reported at once; the no-internet
		// message is added only when the client reports no connection.
		if (tokenAuthorizer.authTokenExpired()) {
			threadWrapper.dereferenceUserAccountThread();
			if (!RestClient.isAvailable()) {
				message = appPreference.getString(R.string.no_internet_connection);
			}
			broadcaster.sendBroadcast(BroadcastEvent.USER_ACCOUNT_COMPLETED.name(), status, message);
			return;
		}
		try {
			Response res = fetchUserAccountDetails();
			if (responseValidator.isForbidden(res)) {
				// Token rejected: refresh it and retry once
				tokenAuthorizer.refreshAuthToken(true);
				try {
					// On this retry path only the account details are stored; personal info is not
					// fetched.
					res = fetchUserAccountDetails();
					if (!responseValidator.isForbidden(res)) {
						setUserAccountDetails(res);
					}
				} catch (RetrofitError | JSONException e) {
					// && binds tighter than ||, so the message is set for a network-kind
					// RetrofitError, or for any error while the client reports no connection.
					if (e instanceof RetrofitError && ((RetrofitError) e).getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
						message = appPreference.getString(R.string.no_internet_connection);
					}
					Logger.e("Unable to parse account details inner.");
					status = false;
				}
			} else if (responseValidator.isUnauthorized(res)) {
				// Returns straight after logout, skipping the slot clear and the broadcast below.
				logout.logout();
				return;
			} else {
				setUserAccountDetails(res);
				fetchPersonalInfo();
			}
		} catch (RetrofitError | JSONException e) {
			Logger.e("Unable to parse account details.");
			if (e instanceof RetrofitError && ((RetrofitError) e).getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
				message = appPreference.getString(R.string.no_internet_connection);
			}
			status = false;
		}
		threadWrapper.dereferenceUserAccountThread();
		broadcaster.sendBroadcast(BroadcastEvent.USER_ACCOUNT_COMPLETED.name(), status, message);
	}

	/**
	 * Parses the same body twice: once as a JSONObject for the two id fields, where getString
	 * throws JSONException on a missing key and leaves status false, and once through Gson into
	 * UserAccount.
	 */
	private void setUserAccountDetails(Response res) throws JSONException
	{
		Gson gson = new Gson();
		JSONObject jResponse = new JSONObject(RestClient.getResponseJson(res));
		loginInfo.setSelfMhpId(jResponse.getString("mhpid"));
		loginInfo.setSelfAccessRights(jResponse.getString("accessRights"));
		loginInfo.setUserAccount(gson.fromJson(RestClient.getResponseJson(res), UserAccount.class));
		status = true;
	}

	private Response fetchUserAccountDetails()
	{
		return ObjectFactory.getInstance().getRestClient().getApiService().userAccount(loginInfo.getLoginResponse().getAuthorization());
	}

	private void fetchPersonalInfo()
	{
		try {
			PersonalInfo personalInfo = ObjectFactory.getInstance().getRestClient().getApiService().personalInfo(loginInfo.getLoginResponse().getAuthorization(),
					loginInfo.getContextMhpid());
			// The fetched info also becomes the self info only when the context account id equals
			// the user's own id.
			if (loginInfo.getSelfMhpId().equals(loginInfo.getContextMhpid())) {
				loginInfo.setSelfPersonalInfo(personalInfo);
			}
			loginInfo.setContextPersonalInfo(personalInfo);
			status = true;
		} catch (Exception e) {
			status = false;
			message = "Unable to fetch personal details";
			Logger.e(e.getMessage());
		}
	}

}
