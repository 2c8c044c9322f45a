package com.nornefen.identalcare;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Shows the "head" text as the header and loads the "link" URL inside the WebView. Opened without
 * a link, it loads nothing.
 */
public class WebActivity extends RightActivity {

	WebView webview;
	ImageView imgMenu;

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
		head.setText(getIntent().getStringExtra("head"));
		webview = (WebView) findViewById(R.id.webViewAbt);
		imgMenu = (ImageView) findViewById(R.id.imgMenu);

		imgMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSecondaryMenu();
			}
		});

		String link = getIntent().getStringExtra("link");
		if (link != null) {
			// Links followed in the page open here too, not in a browser.
			webview.setWebViewClient(new WebViewClient());
			webview.loadUrl(link);
		}
	}
}
