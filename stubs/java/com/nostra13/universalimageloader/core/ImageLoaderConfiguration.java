// Stand-in for Universal Image Loader 1.7's ImageLoaderConfiguration: the loader's threads, caches
// and downloader.
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.download.URLConnectionImageDownloader;

public class ImageLoaderConfiguration {

	final int maxImageWidth;
	final int maxImageHeight;
	final int threadPoolSize;
	final int threadPriority;
	final WeakMemoryCache memoryCache;
	final UnlimitedDiscCache discCache;
	final HashCodeFileNameGenerator fileNameGenerator;
	final URLConnectionImageDownloader downloader;
	final DisplayImageOptions defaultDisplayImageOptions;
	final boolean logging;

	private ImageLoaderConfiguration(Builder b) {
		maxImageWidth = b.maxImageWidth;
		maxImageHeight = b.maxImageHeight;
		threadPoolSize = b.threadPoolSize;
		threadPriority = b.threadPriority;
		memoryCache = b.memoryCache != null ? b.memoryCache : new WeakMemoryCache();
		// A disc cache is used only when one is set here; Universal Image Loader builds a default
		// disc cache in the app's cache directory when none is given.
		discCache = b.discCache;
		fileNameGenerator = b.fileNameGenerator != null ? b.fileNameGenerator : new HashCodeFileNameGenerator();
		downloader = b.downloader != null ? b.downloader : new URLConnectionImageDownloader(5 * 1000, 20 * 1000);
		defaultDisplayImageOptions = b.defaultDisplayImageOptions != null
				? b.defaultDisplayImageOptions : new DisplayImageOptions.Builder().build();
		logging = b.logging;
	}

	/** Three threads, a weak memory cache, no disc cache. */
	public static ImageLoaderConfiguration createDefault(Context context) {
		return new Builder(context).build();
	}

	public static class Builder {
		private int maxImageWidth;
		private int maxImageHeight;
		private int threadPoolSize = 3;
		private int threadPriority = Thread.NORM_PRIORITY - 1;
		private WeakMemoryCache memoryCache;
		private UnlimitedDiscCache discCache;
		private HashCodeFileNameGenerator fileNameGenerator;
		private URLConnectionImageDownloader downloader;
		private DisplayImageOptions defaultDisplayImageOptions;
		private boolean logging;

		/**
		 * The context is ignored; the library's builder keeps it to place that default disc cache.
		 */
		public Builder(Context context) {
		}

		/** Images are decoded down to about this size. */
		public Builder memoryCacheExtraOptions(int maxWidth, int maxHeight) {
			maxImageWidth = maxWidth;
			maxImageHeight = maxHeight;
			return this;
		}

		/** Disc copies keep the downloaded bytes as they are, so these are not used. */
		public Builder discCacheExtraOptions(int maxWidth, int maxHeight, Bitmap.CompressFormat format, int quality) {
			// Universal Image Loader instead decodes images down to these bounds and writes them
			// recompressed with the given format and quality.
			return this;
		}

		public Builder threadPoolSize(int size) {
			threadPoolSize = size;
			return this;
		}

		public Builder threadPriority(int priority) {
			threadPriority = priority;
			return this;
		}

		/** The memory cache holds one bitmap per URL already. */
		public Builder denyCacheImageMultipleSizesInMemory() {
			return this;
		}

		/** An out-of-memory error fails the load (FailReason OUT_OF_MEMORY). */
		public Builder offOutOfMemoryHandling() {
			return this;
		}

		public Builder memoryCache(WeakMemoryCache cache) {
			memoryCache = cache;
			return this;
		}

		public Builder discCache(UnlimitedDiscCache cache) {
			discCache = cache;
			return this;
		}

		public Builder discCacheFileNameGenerator(HashCodeFileNameGenerator generator) {
			fileNameGenerator = generator;
			return this;
		}

		public Builder imageDownloader(URLConnectionImageDownloader imageDownloader) {
			downloader = imageDownloader;
			return this;
		}

		public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
			defaultDisplayImageOptions = options;
			return this;
		}

		/** Failed loads are logged. */
		public Builder enableLogging() {
			logging = true;
			return this;
		}

		public ImageLoaderConfiguration build() {
			return new ImageLoaderConfiguration(this);
		}
	}
}
