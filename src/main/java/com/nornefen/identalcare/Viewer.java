/*
 * Builds an image pager from intent extras. The "images" extra is parsed as a JSON array of URLs.
 * Each URL gets its own ImageView page in the SwipeView, and the image loader fills each page in
 * the background, caching in memory and on disc. Once the pages exist, the PageControl is attached
 * and the view scrolls to the page whose index arrives as text in "post".
 */
package com.nornefen.identalcare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

/**
 * Shows every image of the "images" JSON array as a swipe page, starting at the "post" index.
 */
public class Viewer extends Activity {

	SwipeView mSwipeView;
	PageControl mPageControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewer);
		FontsOverride.setDefaultFont(this, "DEFAULT",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF",
				"ufonts.com_gillsans.ttf");
		mSwipeView = (SwipeView) findViewById(R.id.swipe_viewViewer);
		mPageControl = (PageControl) findViewById(R.id.page_controlViewer);

		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// displayImage needs the loader singleton initialised, so this runs before the loop.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		try {
			// When the text doesn't parse, no pages are added and the code still goes on to attach
			// the page control and scroll.
			JSONArray imgArray = new JSONArray(getIntent().getStringExtra("images"));
			for (int i = 0; i < imgArray.length(); i++) {
				// Each page is as wide as the SwipeView and as tall as it.
				ImageView img = new ImageView(this);
				mSwipeView.addView(img);
				imageLoader.displayImage(imgArray.getString(i), img, options);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Attached only after the loop, once every page is in the SwipeView.
		mSwipeView.setPageControl(mPageControl);
		mSwipeView.smoothScrollToPage(Integer.parseInt(getIntent().getStringExtra("post")));
	}
}
