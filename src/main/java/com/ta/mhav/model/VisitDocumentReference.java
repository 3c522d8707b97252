/*
 * Points to one document attached to a visit, by its type and by two ids: one used on the patient
 * side and one on the provider side.
 */
package com.ta.mhav.model;

public class VisitDocumentReference {

	/**
	 * Type of document
	 */
	private String documentType;
	/**
	 * Patient portal based document id
	 */
	private String patientDocumentId;
	/**
	 * Provider portal based document id
	 */
	private String providerDocumentId;

	/**
	 * Primitive, so it starts as false until setHistorical is called.
	 */
	private boolean historical;

	public void setHistorical(boolean historical) {
		this.historical = historical;
	}

	public boolean isHistorical() {
		return historical;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getPatientDocumentId() {
		return patientDocumentId;
	}

	public void setPatientDocumentId(String patientDocumentId) {
		this.patientDocumentId = patientDocumentId;
	}

	public String getProviderDocumentId() {
		return providerDocumentId;
	}

	public void setProviderDocumentId(String providerDocumentId) {
		this.providerDocumentId = providerDocumentId;
	}
}
