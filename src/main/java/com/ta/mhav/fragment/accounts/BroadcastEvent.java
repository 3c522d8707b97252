/*
 * Names of the completion and unauthorized signals, one constant per event.
 */
package com.ta.mhav.fragment.accounts;

public enum BroadcastEvent {
    IS_UNAUTHORIZED, LOGIN_COMPLETED, USER_ACCOUNT_COMPLETED, PERSONAL_INFO_FETCH_COMPLETED, PERSONAL_INFO_UPDATE_COMPLETED
}
