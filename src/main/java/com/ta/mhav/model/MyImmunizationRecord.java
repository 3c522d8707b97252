package com.ta.mhav.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One dose of an immunization. date is an ISO date-time with millis and offset; age and ageUnit
 * read together, as in "2 months".
 */
public class MyImmunizationRecord implements Serializable {

	@SerializedName("date")
	@Expose
	private String date;

	@SerializedName("age")
	@Expose
	private String age;

	@SerializedName("ageUnit")
	@Expose
	private String ageUnit;

	public String getDate() {
		return date;
	}

	public String getAge() {
		return age;
	}

	public String getAgeUnit() {
		return ageUnit;
	}

}
