/*
 * Maps one vital-sign group from JSON through Gson, with keys named by @SerializedName and
 * inclusion marked by @Expose. It holds a name, a last-record summary, a has-record flag, two
 * info-button links and the MyVitalRecords readings that Vitals later turns into chart series.
 */
package com.ta.mhav.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyVital {

	@SerializedName("lastRecord")
	@Expose
	private String lastRecord;

	/**
	 * Primitive, so it reads as false when the JSON key is absent; the boolean getter is named
	 * isHasRecord to match.
	 */
	@SerializedName("hasRecord")
	@Expose
	private boolean hasRecord;

	@SerializedName("infoButtonUrl")
	@Expose
	private String infoButtonUrl;

	@SerializedName("infoButtonDisplayUrl")
	@Expose
	private String infoButtonDisplayUrl;

	/**
	 * Starts as an empty list, so getRecords returns an empty list rather than null until
	 * setRecords replaces it; the getter hands back the live list.
	 */
	@SerializedName("records")
	@Expose
	private List<MyVitalRecords> records = new ArrayList<>();

	@SerializedName("name")
	@Expose
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfoButtonUrl() {
		return infoButtonUrl;
	}

	public void setInfoButtonUrl(String infoButtonUrl) {
		this.infoButtonUrl = infoButtonUrl;
	}

	public String getInfoButtonDisplayUrl() {
		return infoButtonDisplayUrl;
	}

	public void setInfoButtonDisplayUrl(String infoButtonDisplayUrl) {
		this.infoButtonDisplayUrl = infoButtonDisplayUrl;
	}

	public String getLastRecord() {
		return lastRecord;
	}

	public void setLastRecord(String lastRecord) {
		this.lastRecord = lastRecord;
	}

	public boolean isHasRecord() {
		return hasRecord;
	}

	public void setHasRecord(boolean hasRecord) {
		this.hasRecord = hasRecord;
	}

	public List<MyVitalRecords> getRecords() {
		return records;
	}

	public void setRecords(List<MyVitalRecords> records) {
		this.records = records;
	}

}
