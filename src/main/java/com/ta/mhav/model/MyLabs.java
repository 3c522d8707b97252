package com.ta.mhav.model;

import org.joda.time.format.ISODateTimeFormat;

import java.io.Serializable;

/**
 * One lab result. Natural order is by result time, oldest first; resultDateTimeStr is an ISO
 * date-time with millis and offset, such as 2017-03-05T14:30:00.000-05:00.
 */
public class MyLabs implements Serializable, Comparable<MyLabs> {

	private String displayName;
	private String longDisplayName;
	private String panelName;
	private String value;
	private String unit;
	private String rangeLow;
	private String rangeHigh;
	private String resultDateTimeStr;
	private boolean abnormalResult;

	public String getDisplayName() {
		return displayName;
	}

	public String getLongDisplayName() {
		return longDisplayName;
	}

	public String getPanelName() {
		return panelName;
	}

	public String getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}

	public String getRangeLow() {
		return rangeLow;
	}

	public String getRangeHigh() {
		return rangeHigh;
	}

	public String getResultDateTimeStr() {
		return resultDateTimeStr;
	}

	public boolean isAbnormalResult() {
		return abnormalResult;
	}

	/**
	 * Compares result times as instants. A result without a time sorts before any dated one.
	 */
	@Override
	public int compareTo(MyLabs other) {
		long time = millis(resultDateTimeStr);
		long otherTime = millis(other.resultDateTimeStr);
		return time < otherTime ? -1 : (time == otherTime ? 0 : 1);
	}

	private static long millis(String dateTime) {
		return dateTime == null ? Long.MIN_VALUE : ISODateTimeFormat.dateTime().parseDateTime(dateTime).getMillis();
	}

}
