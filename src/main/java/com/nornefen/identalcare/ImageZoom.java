/*
 * Displays one image, whose URL arrives in the "img" extra, full screen in a touch-zoomable view.
 * The shared image loader is given a cache-backed configuration before the display call, so later
 * loads reuse the memory and disk caches set up here.
 */
package com.nornefen.identalcare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.nornefen.identalcare.helpers.TouchImageView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.URLConnectionImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageZoom extends Activity {
	
	String image;
	TouchImageView img;
	File cacheDir;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoom_img);
		FontsOverride.setDefaultFont(this, "DEFAULT",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF",
				"ufonts.com_gillsans.ttf");
		
		image= getIntent().getStringExtra("img");
		
		img= (TouchImageView)findViewById(R.id.snoop);
		// The zoom limit is set before any image is loaded into the view.
		img.setMaxZoom(4f);
		  // Create global configuration and initialize ImageLoader with this
		// configuration
		cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"GulfCup/Cache");

		ImageLoader.getInstance();
		
		// Every display through these options caches the bitmap in memory and on disk.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
 
		
		// Decoded bitmaps are capped at 480x800 in memory, and files are stored on disk as JPEG at
		// quality 75. Three download threads run just below normal priority, with a 5 s connect
		// and 20 s read timeout. Cached files are named by URL hash code in the app's own cache
		// directory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.memoryCacheExtraOptions(480, 800)
		.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)
		.threadPoolSize(3)
		.threadPriority(Thread.NORM_PRIORITY - 1)
		.denyCacheImageMultipleSizesInMemory()
		.offOutOfMemoryHandling()
		.memoryCache(new WeakMemoryCache())
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.imageDownloader(new URLConnectionImageDownloader(5 * 1000, 20 * 1000))
		.defaultDisplayImageOptions(defaultOptions)
		.enableLogging()
		.build();
		
		ImageLoader.getInstance().init(config);
		
		ImageLoader.getInstance().displayImage(image, img, defaultOptions);

	}

}
