/*
 * Models a message thread: a conversation holds a basket reference, a subject and its entries.
 * Each entry carries content, sender, category, a date string and attachments. Create gathers the
 * fields for a new conversation through its constructor only and has no getters.
 */
package com.ta.mhav.model;

import com.ta.mhav.utils.Utils;

import java.util.List;

public class Conversation {

	private String id;
	private String basket;
	private List<Entry> entries;
	private String subject;

	public String getId() {
		return id;
	}

	public String getBasket() {
		return basket;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public String getSubject() {
		return subject;
	}

	public static class Entry {

		private String content;
		private List<Attachment> attachments;
		private String by;
		private String category;
		private String date;

		public String getContent() {
			return content;
		}

		public String getBy() {
			return by;
		}

		/**
		 * Returns by unchanged, the same value as getBy.
		 */
		public String getByFormatted() {
			return by;
		}

		public String getCategory() {
			return category;
		}

		public List<Attachment> getAttachments() {
			return attachments;
		}

		public String getDate() {
			return date;
		}
		
		/**
		 * Formatting is left to Utils.dateFormate; the raw string returned by getDate is not
		 * changed.
		 */
		public String getDateFormatted() {
			return Utils.dateFormate(date);
		}
	}

	public static class Attachment {

		private String url;
		private String title;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		/**
		 * Returns the title alone, so lists of attachments show titles; a null title yields null.
		 */
		@Override
		public String toString() {
			return title;
		}
	}

	public static class Create {

		private String provider;
		private String subject;
		private String basketId;
		private String basketValue;
		private String categoryId;
		private String body;

		/**
		 * basketId and basketValue are stored side by side, and nothing here checks that they
		 * match.
		 */
		public Create(String provider, String subject, String basketId, String basketValue, String categoryId, String body) {
			this.provider = provider;
			this.subject = subject;
			this.basketId = basketId;
			this.basketValue = basketValue;
			this.categoryId = categoryId;
			this.body = body;
		}
	}
}
