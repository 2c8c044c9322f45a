// Stand-in for Universal Image Loader 1.7's DisplayImageOptions: stub and empty-URI images, caching.
package com.nostra13.universalimageloader.core;

public class DisplayImageOptions {

	final int stubImage;
	final int imageForEmptyUri;
	final boolean cacheInMemory;
	final boolean cacheOnDisc;

	private DisplayImageOptions(Builder b) {
		stubImage = b.stubImage;
		imageForEmptyUri = b.imageForEmptyUri;
		cacheInMemory = b.cacheInMemory;
		cacheOnDisc = b.cacheOnDisc;
	}

	public static class Builder {
		private int stubImage;
		private int imageForEmptyUri;
		private boolean cacheInMemory;
		private boolean cacheOnDisc;

		/** Shown while the image loads. */
		public Builder showStubImage(int drawableRes) {
			stubImage = drawableRes;
			return this;
		}

		/** Shown for a null or empty URL, and when loading fails. */
		public Builder showImageForEmptyUri(int drawableRes) {
			imageForEmptyUri = drawableRes;
			return this;
		}

		public Builder cacheInMemory() {
			cacheInMemory = true;
			return this;
		}

		public Builder cacheOnDisc() {
			cacheOnDisc = true;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
