/*
 * Ends the session by broadcasting IS_UNAUTHORIZED with a false flag and a fixed expiry message
 * for listeners to act on.
 */
package com.ta.mhav.managers.accounts;

import com.ta.mhav.fragment.accounts.BroadcastEvent;

public class Logout {

	private final IBroadcaster broadcaster;
	public Logout(IBroadcaster broadcaster) {
		this.broadcaster = broadcaster;
	}

	public void logout() {
		broadcaster.sendBroadcast(BroadcastEvent.IS_UNAUTHORIZED.name(), false,
				"Authorization expired. Please login to continue.");
	}
}
