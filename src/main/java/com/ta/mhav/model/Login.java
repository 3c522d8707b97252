package com.ta.mhav.model;

import com.google.gson.annotations.SerializedName;

/**
 * Groups the body sent to and the answer read from /rest/auth/offline. It is never instantiated.
 */
public class Login {

	/**
	 * Posted as {"username", "password"}.
	 */
	public static class LoginRequest {

		private String username;
		private String password;

		public LoginRequest(String username, String password) {
			this.username = username;
			this.password = password;
		}
	}

	/**
	 * An OAuth2-style token answer. expiresIn is in seconds.
	 */
	public static class LoginResponse {

		@SerializedName("access_token")
		private String accessToken;

		@SerializedName("token_type")
		private String tokenType;

		@SerializedName("expires_in")
		private int expiresIn;

		@SerializedName("refresh_token")
		private String refreshToken;

		public String getAccessToken() {
			return accessToken;
		}

		public String getTokenType() {
			return tokenType;
		}

		public int getExpiresIn() {
			return expiresIn;
		}

		public String getRefreshToken() {
			return refreshToken;
		}

		/**
		 * The whole Authorization header value, such as "Bearer abc".
		 */
		public String getAuthorization() {
			return tokenType + " " + accessToken;
		}

		/**
		 * Takes a refreshed token. The refresh token is kept.
		 */
		public void update(String accessToken, int expiresIn, String tokenType) {
			this.accessToken = accessToken;
			this.expiresIn = expiresIn;
			this.tokenType = tokenType;
		}
	}

}
