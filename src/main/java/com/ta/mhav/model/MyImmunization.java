/*
 * Maps one immunization group from JSON through Gson: @SerializedName ties each field to its JSON
 * key, and @Expose marks the fields a Gson built with excludeFieldsWithoutExposeAnnotation will
 * read and write. The group carries a name, a last-record summary, a has-record flag, two
 * info-button links and its list of MyImmunizationRecord entries.
 */
package com.ta.mhav.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyImmunization {

	@SerializedName("lastRecord")
	@Expose
	private String lastRecord;

	/**
	 * Boxed, so it stays null when the key is absent, unlike the primitive hasRecord in MyVital.
	 */
	@SerializedName("hasRecord")
	@Expose
	private Boolean hasRecord;

	@SerializedName("infoButtonUrl")
	@Expose
	private String infoButtonUrl;

	@SerializedName("infoButtonDisplayUrl")
	@Expose
	private String infoButtonDisplayUrl;

	/**
	 * Starts as an empty list, so getRecords returns an empty list rather than null when nothing
	 * has replaced it; setRecords(null) does make it null.
	 */
	@SerializedName("records")
	@Expose
	private List<MyImmunizationRecord> records = new ArrayList<>();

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
		return this.infoButtonUrl;
	}

	public void setInfoButtonUrl(String infoButtonUrl) {
		this.infoButtonUrl = infoButtonUrl;
	}

	public String getInfoButtonDisplayUrl() {
		return this.infoButtonDisplayUrl;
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

	public Boolean getHasRecord() {
		return hasRecord;
	}

	public void setHasRecord(Boolean hasRecord) {
		this.hasRecord = hasRecord;
	}

	/**
	 * Returns the live list, so callers adding to or removing from it change this object.
	 */
	public List<MyImmunizationRecord> getRecords() {
		return records;
	}

	public void setRecords(List<MyImmunizationRecord> records) {
		this.records = records;
	}

}
