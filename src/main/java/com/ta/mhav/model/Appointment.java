/*
 * Carries one appointment's details as plain strings behind getters only; nothing in the class
 * assigns its fields. It is Serializable as a whole. The nested AppointmentRequest takes its ten
 * request fields in one constructor and exposes them read-only.
 */
package com.ta.mhav.model;

import java.io.Serializable;

public class Appointment implements Serializable {

	private String provider;
	private String phone;
	private String garage;
	private String mrn;
	private String location;
	private String time;
	/**
	 * Date and time are kept as separate raw strings, and nothing here parses or formats them.
	 */
	private String date;

	public String getProvider() {
		return provider;
	}

	public String getPhone() {
		return phone;
	}

	public String getGarage() {
		return garage;
	}

	public String getMrn() {
		return mrn;
	}

	public String getLocation() {
		return location;
	}

	public String getTime() {
		return time;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Being static, it needs no Appointment instance, and unlike the outer class it does not
	 * implement Serializable.
	 */
	public static class AppointmentRequest {

		private String problem;
		private String duration;
		private String referringPhysician;
		private String physicianType;
		private String insuranceCompany;
		private String insuredsName;
		private String insuredsId;
		private String groupName;
		private String groupId;
		private String phone;

		/**
		 * Arguments are stored exactly as passed, with no checks, and nulls pass through. All ten
		 * are Strings, so swapping two of them still compiles.
		 */
		public AppointmentRequest(String problem, String duration, String referringPhysician, String physicianType, String insuranceCompany, String insuredsName, String insuredsId, String groupName, String groupId, String phone) {
			this.problem = problem;
			this.duration = duration;
			this.referringPhysician = referringPhysician;
			this.physicianType = physicianType;
			this.insuranceCompany = insuranceCompany;
			this.insuredsName = insuredsName;
			this.insuredsId = insuredsId;
			this.groupName = groupName;
			this.groupId = groupId;
			this.phone = phone;
		}

		public String getProblem() {
			return problem;
		}

		public String getDuration() {
			return duration;
		}

		public String getReferringPhysician() {
			return referringPhysician;
		}

		public String getPhysicianType() {
			return physicianType;
		}

		public String getInsuranceCompany() {
			return insuranceCompany;
		}

		public String getInsuredsName() {
			return insuredsName;
		}

		public String getInsuredsId() {
			return insuredsId;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getGroupId() {
			return groupId;
		}

		public String getPhone() {
			return phone;
		}
	}
}
