package com.nornefen.identalcare.helpers;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads an image URL into an ImageView through the image loader, as soon as it is made.
 */
public class LazyLoadImage {

	public LazyLoadImage(ImageView view, String url) {
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(view.getContext()));
		ImageLoader.getInstance().displayImage(url, view,
				new DisplayImageOptions.Builder().cacheInMemory().build());
	}
}
