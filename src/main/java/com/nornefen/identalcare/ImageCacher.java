package com.nornefen.identalcare;

import android.content.Context;

/**
 * Made with a context and a cache size (-1 for the default); the image loader does the caching, so
 * it keeps nothing.
 */
public class ImageCacher {

	public ImageCacher(Context context, int cacheSize) {
	}
}
