/*
 * Sets this screen's sliding menu to the right side with drag-to-open turned off, puts the same
 * font on the three Typeface defaults, then wires two buttons. The menu image opens the secondary
 * menu. The send button trims the text and stops with a toast when nothing is left; otherwise it
 * starts an ACTION_SEND intent with one recipient, a fixed subject and the text as its body.
 */
package com.nornefen.identalcare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * A text field whose text the send button hands to an email app, addressed like Ask a Doctor.
 * Empty text only toasts.
 */
public class SuggestionActivity extends RightActivity {

	EditText edtSuggestion;
	Button btnSend;
	ImageView imgMenu;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
		// TOUCHMODE_NONE keeps a swipe over the content from pulling the menu out, so it opens
		// through imgMenu's click below.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		setContentView(R.layout.suggestion_activity);
		// All three defaults take the same asset, so text drawn with any of them shows one face.
		FontsOverride.setDefaultFont(this, "DEFAULT",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF",
				"ufonts.com_gillsans.ttf");
		TextView head = (TextView) findViewById(R.id.txtSuggestionHead);
		head.setText(getResources().getString(R.string.suggestion));
		edtSuggestion = (EditText) findViewById(R.id.edtSuggestion);
		btnSend = (Button) findViewById(R.id.btnSendSuggestion);
		imgMenu = (ImageView) findViewById(R.id.imgMenu);

		imgMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSecondaryMenu();
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming comes first, so text made only of spaces or newlines counts as empty: "
				// \n" trims to length 0 and only the toast shows.
				String text = edtSuggestion.getText().toString().trim();
				if (text.length() == 0) {
					Toast.makeText(getApplicationContext(), "Please write your suggestion", Toast.LENGTH_SHORT).show();
					return;
				}
				// With type text/plain the system offers the apps that take plain text;
				// EXTRA_EMAIL has to be a String array, even for a single address.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				String[] aEmailList = { "doctor@clinic.example" };
				emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggestion");
				emailIntent.putExtra(Intent.EXTRA_TEXT, text);
				emailIntent.setType("text/plain");
				startActivity(emailIntent);
			}
		});
	}
}
