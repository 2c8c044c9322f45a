/*
 * Shows a doctor's previous-cases text, received as HTML under the "prev" extra, in a web view
 * below a fixed cases heading. The menu icon opens the right-hand sliding menu from RightActivity,
 * whose swipe gesture is turned off here.
 */
package com.nornefen.identalcare;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class PreviousCaseActivity extends RightActivity {

	WebView webview;
	String content;
	ImageView imgMenu;
	int textsize;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		setContentView(R.layout.web_activity);
		FontsOverride.setDefaultFont(this, "DEFAULT",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF",
				"ufonts.com_gillsans.ttf");
		TextView head = (TextView) findViewById(R.id.linkTxt);
		head.setText(getResources().getString(R.string.cases));
		content = getIntent().getStringExtra("prev");
		webview = (WebView) findViewById(R.id.webViewAbt);
		imgMenu = (ImageView) findViewById(R.id.imgMenu);

		imgMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSecondaryMenu();
			}
		});

		textsize = getResources().getDimensionPixelSize(R.dimen.NormalTextSize);
		System.out.println("no: " + textsize);
		// Wrapping sets the body text colour; if no "prev" extra was sent, string concatenation
		// inserts the text null into the page.
		content = "<html><body text=\"#2e343d\">"
				+ content
				+ "</body></html><head><style>* {font-family:Helvetica Neue}</style></head></body></html>";
		webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		webview.setVisibility(View.VISIBLE);
		webview.getSettings().setDefaultFontSize(textsize);
		// A transparent background lets the screen's layout show behind the page.
		webview.setBackgroundColor(Color.TRANSPARENT);
	}
}
