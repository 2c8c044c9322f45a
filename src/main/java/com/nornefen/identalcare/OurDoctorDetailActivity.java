/*
 * Shows one doctor's profile from values placed in the launching intent. Name, education, email
 * and phone go into text views, the background HTML into a web view, and the first image URL into
 * an image view. The extras are read once in onCreate and then only read back from the fields, so
 * the intent must carry them before launch. Tapping the previous-cases row forwards the stored
 * "prev" text to PreviousCaseActivity. The menu icon opens the right-hand sliding menu that
 * RightActivity builds.
 */
package com.nornefen.identalcare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.URLConnectionImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public class OurDoctorDetailActivity extends RightActivity {

	TextView txtName, txtExt, txtPhone, txtEmail, txtContent;
	RelativeLayout prevCases;
	LinearLayout linPhone, linMail;
	ImageView imgDoctor, imgMenu;
	ListView listDoc;
	ArrayAdapter arrayadpt;
	Intent intent, intent1;
	ListView list;
	WebView webview;
	String name, ext, phone, email, content, image, prevCase, image1;
	File cacheDir;
	int textsize;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so it overrides the base class's fullscreen touch mode;
		// the menu then opens only through the icon below, not by swiping.
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		setContentView(R.layout.doctors_details);
		FontsOverride.setDefaultFont(this, "DEFAULT",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF",
				"ufonts.com_gillsans.ttf");
		intent1 = getIntent();
		name = intent1.getStringExtra("name");
		// The "edu" extra carries the education text, which is shown in the view whose id says
		// service.
		ext = intent1.getStringExtra("edu");
		email = intent1.getStringExtra("email");
		phone = intent1.getStringExtra("phone");
		content = intent1.getStringExtra("content");
		image = intent1.getStringExtra("image");
		prevCase = intent1.getStringExtra("prev");

		txtName = (TextView) findViewById(R.id.txtDocDetailName);
		txtExt = (TextView) findViewById(R.id.txtDocDetailService);
		txtEmail = (TextView) findViewById(R.id.txtDocDetailEmail);
		txtPhone = (TextView) findViewById(R.id.txtDocDetailPhone);

		imgDoctor = (ImageView) findViewById(R.id.imgDocDetail);
		webview = (WebView) findViewById(R.id.webDrDetail);

		prevCases = (RelativeLayout) findViewById(R.id.linPrevCase);
		linPhone = (LinearLayout) findViewById(R.id.linPhone);
		linMail = (LinearLayout) findViewById(R.id.linMail);

		imgMenu = (ImageView) findViewById(R.id.imgMenu);

		imgMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSecondaryMenu();
			}
		});

		txtName.setText(name);
		txtExt.setText(ext);
		txtEmail.setText(email);
		txtPhone.setText(phone);

		textsize = getResources().getDimensionPixelSize(R.dimen.NormalTextSize);
		webview.setVisibility(View.VISIBLE);
		System.out.println("no: " + textsize);
		// The content extra is raw HTML from the doctors feed; wrapping it sets the body text
		// colour before the page is handed to the web view.
		content = "<html><body text=\"#003366\">"
				+ content
				+ "</body></html><head><style>* {font-family:Helvetica Neue}</style></head></body></html>";
		// With a null base URL the page loads as about:blank, so relative links or images inside
		// the content have nothing to resolve against.
		webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		webview.getSettings().setDefaultFontSize(textsize);
		// The alpha byte of 0x01 makes the web view background almost fully transparent, so the
		// layout behind it shows through.
		webview.setBackgroundColor(Color.parseColor("#01000000"));

		prevCases.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(OurDoctorDetailActivity.this,
						PreviousCaseActivity.class);
				// The raw previous-cases text travels under the same "prev" key that
				// PreviousCaseActivity reads.
				i.putExtra("prev", prevCase);
				startActivity(i);
			}
		});

		System.out.println("image:" + image);

		// The image extra is a JSON array string, and each pass reads element 0, so image1 ends up
		// holding the first entry. If the string is not valid JSON, the exception is printed, and
		// image1 stays null when it is passed to displayImage.
		try {
			JSONArray imageAr = new JSONArray(image);
			for (int i = 0; i < imageAr.length(); i++) {
				image1 = (imageAr.get(0).toString());
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		cacheDir = StorageUtils.getOwnCacheDirectory(
		getApplicationContext(), "GulfCup/Cache");
		// Get singleton instance of ImageLoader
		ImageLoader imageLoader = ImageLoader.getInstance();

		// Create default options which will be used for every
		// displayImage(...) call if no options will be passed to this method
		DisplayImageOptions options1 = new DisplayImageOptions.Builder()
		.cacheInMemory().cacheOnDisc().build();

		// Decoded images are capped at 480 by 800 pixels in memory, and disc copies are re-encoded
		// as JPEG at quality 75 under cacheDir with hash-based names. Three threads fetch with a 5
		// s connect timeout and a 20 s read timeout, and the weak memory cache lets bitmaps be
		// reclaimed under memory pressure.
		ImageLoaderConfiguration config1 = new ImageLoaderConfiguration.Builder(
		getApplicationContext())
		.memoryCacheExtraOptions(480, 800)
		// max width, max height
		.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)

		.threadPoolSize(3)
		.threadPriority(Thread.NORM_PRIORITY - 1)
		.denyCacheImageMultipleSizesInMemory()
		.offOutOfMemoryHandling()
		.memoryCache(new WeakMemoryCache())
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.imageDownloader(
		new URLConnectionImageDownloader(5 * 1000, 20 * 1000))
		.defaultDisplayImageOptions(options1)

		.enableLogging()
		.build();

		// The singleton is configured here, before the single displayImage call that loads the
		// doctor photo into imgDoctor off the UI thread.
		ImageLoader.getInstance().init(config1);
		ImageLoader.getInstance().displayImage(image1, imgDoctor, options1);
	}
}
