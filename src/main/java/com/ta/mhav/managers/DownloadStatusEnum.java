package com.ta.mhav.managers;

/**
 * Same constants as DownloadStatus, but visible only in this package.
 */
enum DownloadStatusEnum {
	IDLE, // doing nothing, start status
	PROCESSING, 
	NOT_INITIALIZED, // uninitialized info: context or mContext
	FAILED, // failed to fetch data
	EMPTY, 
	OK, 
	NO_INTERNET,
	UNAUTHORIZED
}
