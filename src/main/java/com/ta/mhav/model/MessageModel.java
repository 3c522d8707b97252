/*
 * A request body filled through setters. provider and basketValue can be set but not read back;
 * the other fields have getters too. Unset fields stay null, and no value is checked.
 */
package com.ta.mhav.model;

/**
 * Request body of a new, replied or forwarded message.
 */
public class MessageModel {

	private String provider;
	private String subject;
	private String basketId;
	private String basketValue;
	private String categoryId;
	private String body;

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBasketId() {
		return basketId;
	}

	public void setBasketId(String basketId) {
		this.basketId = basketId;
	}

	public void setBasketValue(String basketValue) {
		this.basketValue = basketValue;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

}
