package com.ta.mhav.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reading of a vital. value is the text shown, such as "120/80" for blood pressure or 5' 10"
 * for height; time reads "HH:mm".
 */
public class MyVitalRecords implements Serializable, Cloneable {

	@SerializedName("value")
	@Expose
	private String value;

	@SerializedName("unit")
	@Expose
	private String unit;

	@SerializedName("date")
	@Expose
	private String date;

	@SerializedName("time")
	@Expose
	private String time;

	@SerializedName("position")
	@Expose
	private String position;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getPosition() {
		return position;
	}

	/**
	 * A shallow copy; every field is a String, so the copy can be changed on its own.
	 */
	@Override
	public MyVitalRecords clone() {
		try {
			return (MyVitalRecords) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

}
