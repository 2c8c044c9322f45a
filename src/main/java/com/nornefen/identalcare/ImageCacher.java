package com.nornefen.identalcare;

import android.content.Context;

/**
 * Holds the context and cache size a screen gives it; -1 means the default size.
 */
public class ImageCacher {

	Context context;
	int cacheSize;

	public ImageCacher(Context context, int cacheSize) {
		this.context = context;
		this.cacheSize = cacheSize;
	}
}
