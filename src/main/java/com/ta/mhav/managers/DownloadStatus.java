package com.ta.mhav.managers;

/**
 * Outcome of an AbstractManager job; onPostExecute picks NOT_INITIALIZED, EMPTY or OK.
 */
public enum DownloadStatus {
	IDLE, // doing nothing, start status
	PROCESSING, NOT_INITIALIZED, // uninitialized info: context or mContext
	FAILED, // failed to fetch data
	EMPTY, OK, NO_INTERNET, UNAUTHORIZED
}
