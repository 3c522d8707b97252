/*
 * Lists the visit kinds, each paired with the exact display string used to parse it back.
 */
package com.ta.mhav.model;

public enum VisitType {

	INPATIENT ("Inpatient"),
	OUTPATIENT ("Outpatient");

	private final String value;

	private VisitType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive: "Inpatient" gives INPATIENT, while "inpatient", null
	 * or any other string throws IllegalArgumentException.
	 */
	public static VisitType fromValue(String v) {
		for (VisitType c: VisitType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
