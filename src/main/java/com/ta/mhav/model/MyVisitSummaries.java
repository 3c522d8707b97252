/*
 * Describes one visit summary: its id, date string, VisitType, primary provider, description and
 * the list of documents attached to the visit.
 */
package com.ta.mhav.model;

import java.util.List;

public class MyVisitSummaries {

	/**
	 * Visit Summary Id
	 */
	private long visitSummaryId;
	/**
	 * Visit Date
	 */
	private String date ;
	/**
	 * Visit Type
	 */
	private VisitType visitType ;
	/**
	 * Primary Provider Name
	 */
	private String provider;
	/**
	 * Visit description
	 */
	private String description;

	/**
	 * Has no initializer, so getDocuments returns null until setDocuments is called.
	 */
	private List<VisitDocumentReference> documents;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the id stored by setVisitSummaryId.
	 */
	public long getVisitId() {
		return visitSummaryId;
	}

	public void setVisitSummaryId(long visitSummaryId) {
		this.visitSummaryId = visitSummaryId;
	}

	public VisitType getVisitType() {
		return visitType;
	}

	public void setVisitType(VisitType visitType) {
		this.visitType = visitType;
	}

	/**
	 * Returns the value stored by setProvider.
	 */
	public String getProviderName() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<VisitDocumentReference> getDocuments() {
		return documents;
	}

	public void setDocuments(List<VisitDocumentReference> documents) {
		this.documents = documents;
	}
}
