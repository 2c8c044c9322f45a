/*
 * Shows the about-us page. On creation it sets up the right-side sliding menu, the fonts and the
 * heading, then starts AsynLoad only when a connection is detected. AsynLoad shows a progress
 * dialog and fetches HTML with a plain HTTP GET from the domain stored in the "domain"
 * preferences. On the UI thread it wraps that HTML in a page and loads it into the WebView. A null
 * fetch result is reported with a toast and leaves the WebView untouched.
 */
package com.nornefen.identalcare;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.helpers.ConnectionDetector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AboutUsActivity extends RightActivity {

	SharedPreferences prefs;
	int textsize;
	WebView mWebView;
	TextView tv;
	ProgressDialog pd;
	String serviceUrl;
	ConnectionDetector cd;
	ImageView iconRotate, imgMenu, iconRotateOuter;
	RelativeLayout iconBg;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// menu on the right side, no touch gesture to open it
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		setContentView(R.layout.web_activity);

		// set Font
		FontsOverride.setDefaultFont(this, "DEFAULT",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF",
				"ufonts.com_gillsans.ttf");

		cd = new ConnectionDetector(getApplicationContext());

		mWebView = (WebView) findViewById(R.id.webViewAbt);
		imgMenu = (ImageView) findViewById(R.id.imgMenu);
		// With touch opening disabled, this click handler is what opens the right-hand menu.
		imgMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSecondaryMenu();

			}
		});

		String heading = getResources().getString(R.string.aboutus_heading);

		prefs = getSharedPreferences("domain", MODE_PRIVATE);

		tv = (TextView) findViewById(R.id.linkTxt);

		tv.setText(heading);
		// Read once as a pixel size here and applied later in onPostExecute as the WebView's
		// default font size.
		textsize = getResources().getDimensionPixelSize(
				R.dimen.NormalTextSize);

		// Passed to execute as a placeholder; doInBackground ignores its params.
		String cms = "";

		// When offline, no task or progress dialog starts, so the WebView keeps whatever state the
		// layout gives it.
		if (!cd.isConnectingToInternet()) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Please check your internet connection", Toast.LENGTH_LONG);
			toast.show();
		} else {
			AsynLoad as = new AsynLoad();
			as.execute(cms);
		}
	}

	protected class AsynLoad extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// Stored on the activity so onPostExecute can dismiss it; the back key can cancel it
			// but an outside touch cannot.
			pd = ProgressDialog.show(AboutUsActivity.this, null, getResources()
					.getString(R.string.loading), false);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
		}

		@Override
		protected String doInBackground(String... params) {

			return fetchContent();
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// fetchContent yields null when the request throws or the body cannot be read; the
			// dialog is dismissed before returning so it does not stay on screen.
			if (result == null) {
				Toast.makeText(getApplicationContext(),
						"Please check your internet connection", Toast.LENGTH_LONG).show();
				pd.dismiss();
				return;
			}

			Log.i("CmsContent", result);

			// The fetched text is inserted as it is, so its markup is rendered as HTML with a
			// dark-blue body text colour.
			String unencodedHtml = "<html><body text=\"#003366\">"
					+ result + "</body></html>"
					+ "<head><style>* {font-family:Helvetica Neue}</style></head></body></html>";

			// With no base URL and no history URL, the page is loaded as text/html decoded as
			// UTF-8.
			mWebView.loadDataWithBaseURL(null, unencodedHtml, "text/html",
					"UTF-8", null);

			mWebView.setVisibility(WebView.VISIBLE);

			mWebView.getSettings().setDefaultFontSize(textsize);

			// nearly transparent background
			mWebView.setBackgroundColor(Color.parseColor("#01000000"));

			pd.dismiss();

		}

		public String fetchContent() {

			String result = null;

			serviceUrl = "http://"	+ prefs.getString("domain", null)
					+ "/index.php/ws/aboutus/index?lang=" + Locale.getDefault();

			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(serviceUrl);
			Log.i("ServiceUrl", serviceUrl);
			Log.i("RequestSent", httpclient.getParams().toString());

			HttpResponse response = null;
			try {
				System.out.println(httpget);
				// A protocol or I/O failure returns null here, before the response is touched.
				response = httpclient.execute(httpget);
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
				return result;
			} catch (IOException e1) {
				e1.printStackTrace();
				return result;
			}

			HttpEntity entity = response.getEntity();

			try {
				// Stays null if getContent throws or readStream hits its own read error.
				result = readStream(entity.getContent());
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;

		}

		protected String readStream(InputStream is) {
			// try-with-resources closes the reader and the stream under it; readLine drops line
			// endings, so "a\nb" comes back as "ab".
			try (BufferedReader reader = new BufferedReader(
						new InputStreamReader(is))) {
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				return sb.toString();
			} catch (IOException e) {
				Log.i("RequestException", e.getStackTrace().toString());
			}
			return null;
		}

	}

	class Cms {

		String cms;

		public Cms(String id) {

			this.cms = id;
		}

		public String getCms() {
			return this.cms;
		}

	}

}
