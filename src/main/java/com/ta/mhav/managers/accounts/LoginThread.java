/*
 * Performs one username-and-password login and reports the outcome as a LOGIN_COMPLETED broadcast
 * that carries a success flag and an optional message. A parsed response is stored, together with
 * its time, in the shared LoginInfo, and its refresh token is saved to preferences. Failures map
 * to either a no-connection message or a credential message. The wrapper's reference to this
 * runnable is released before the broadcast is sent.
 */
package com.ta.mhav.managers.accounts;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ta.mhav.R;
import com.ta.mhav.fragment.accounts.BroadcastEvent;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.ErrorModel;
import com.ta.mhav.model.Login;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginThread implements Runnable {
	public static final String KEY_IS_SUCCESS = "KEY_IS_SUCCESS";
	public static final String KEY_MESSAGE = "KEY_MESSAGE";
	private ResponseValidator responseValidator;

	private AppPreference appPreference;
	private IBroadcaster broadcaster;
	private String username;
	private String password;
	private LoginInfo loginInfo;
	private ThreadWrapper threadWrapper;

	public LoginThread(AppPreference appPreference, IBroadcaster broadcaster, String username, String password,
			LoginInfo loginInfo, ThreadWrapper threadWrapper) {

		this.appPreference = appPreference;
		this.loginInfo = loginInfo;
		this.threadWrapper = threadWrapper;
		this.username = username;
		this.password = password;
		this.broadcaster = broadcaster;
		this.responseValidator = new ResponseValidator();
	}

	@Override
	public void run() {
		boolean status = false;
		String message = null;
		Login.LoginResponse loginResponse = null;
		try {
			Response res = ObjectFactory.getInstance().getRestClient().getApiService()
					.login(new Login.LoginRequest(username, password));

			// A 403 reply triggers one more identical login attempt, and that attempt's result
			// replaces the first whatever it is.
			if (responseValidator.isForbidden(res)) {
				res = ObjectFactory.getInstance().getRestClient().getApiService()
						.login(new Login.LoginRequest(username, password));
			}

			final String json = RestClient.getResponseJson(res);
			loginResponse = null;
			try {
				// A parse failure leaves loginResponse null, so status stays false and no message
				// is set.
				loginResponse = new Gson().fromJson(json, Login.LoginResponse.class);
			} catch (JsonSyntaxException ex) {
				Logger.e("Unable to parse login response.");
			}

			if (loginResponse != null) {
				// Save refresh information in loginInfo.
				loginInfo.setRefreshTimeInMillis(System.currentTimeMillis());
				loginInfo.setLoginResponse(loginResponse);
				// Read back through loginInfo, which was set on the line above, so it is never
				// null here.
				appPreference.setRefreshToken(loginInfo.getLoginResponse().getRefreshToken());
				status = true;
			}
		} catch (RetrofitError error) {
			// A network-kind error, or a client that reports itself unavailable, gives the
			// no-connection string from resources; any other error starts with the credential
			// message.
			if (error.getKind().equals(RetrofitError.Kind.NETWORK) || !RestClient.isAvailable()) {
				message = appPreference.getString(R.string.no_internet_connection);
			} else {
				message = "Invalid user name or password.";
				try {
					final String json = RestClient.getResponseJson(error.getResponse());
					ErrorModel errorModel = new Gson().fromJson(json, ErrorModel.class);
					// Only a locked-account error body replaces that message, using the server's
					// result text.
					if (errorModel != null && errorModel.isAccountLocked()) {
						message = errorModel.getResult();
					}
				} catch (JsonSyntaxException ex) {
					Logger.e("Unable to parse login error response.");
				}
			}

			status = false;
		}
		// Runs after both the success path and the RetrofitError path, before listeners are told.
		threadWrapper.dereferenceLoginThread();
		broadcaster.sendBroadcast(BroadcastEvent.LOGIN_COMPLETED.name(), status, message);
	}
}
