/*
 * Holds the values for opening the comment screen as immutable fields. Builder takes the two
 * required values in its constructor, and its setters chain by returning the builder. build copies
 * the builder's current values into a new CommentItem, so a builder can be changed and built again
 * without touching items made earlier.
 */
package com.fenretra.app.lib.dataset;

/**
 * What the comment screen is opened for: the item type and id (both required), and the optional
 * image, title and input hint. Made with CommentItem.Builder.
 */
public class CommentItem {
	private final String type;
	private final String id;
	private final String imgUrl;
	private final String title;
	private final String hintReview;

	private CommentItem(Builder builder) {
		this.type = builder.type;
		this.id = builder.id;
		this.imgUrl = builder.imgUrl;
		this.title = builder.title;
		this.hintReview = builder.hintReview;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getHintReview() {
		return hintReview;
	}

	public static class Builder {
		private final String type;
		private final String id;
		private String imgUrl;
		private String title;
		private String hintReview;

		/**
		 * A null type or id is stored as given; nothing here rejects it.
		 */
		public Builder(String type, String id) {
			this.type = type;
			this.id = id;
		}

		public Builder imgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
			return this;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder hintReview(String hintReview) {
			this.hintReview = hintReview;
			return this;
		}

		/**
		 * Each call makes a separate item; later setter calls on this builder do not reach it.
		 */
		public CommentItem build() {
			return new CommentItem(this);
		}
	}
}
