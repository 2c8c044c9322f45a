/*
 * Base activity that gives the app's screens a sliding menu with sixteen icon rows. onCreate puts
 * the menu layout behind the content, fills its list with localized labels and icons, and maps
 * each tapped position to a screen, an email draft or a share intent. The subclasses shown call
 * super.onCreate first, then set their own content view and menu mode, and open the menu through
 * showSecondaryMenu.
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nornefen.identalcare.adapters.MenuAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;

public class RightActivity extends SlidingFragmentActivity {

	Intent intent;
	SharedPreferences prefs;
	MenuAdapter adapter;
	String[] arrModules;

	Boolean select = false;
	ConnectionDetector cd;
	ListView lv;
	ProgressDialog pd;
	protected ListFragment mFrag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The behind view must be set before the findViewById below, because the menu list lives
		// in this layout, not in the content view that subclasses set later.
		setBehindContentView(R.layout.menu_activity);
		SlidingMenu sm = getSlidingMenu();
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		// Subclasses shown here switch this to TOUCHMODE_NONE and right-side mode after calling
		// super.onCreate.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		FontsOverride.setDefaultFont(this, "DEFAULT",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF",
				"ufonts.com_gillsans.ttf");
		// This is the same "domain" preferences file that OurDoctors reads its service host from.
		prefs = getSharedPreferences("domain", MODE_PRIVATE);
		lv = (ListView) findViewById(R.id.lstMenu);
		arrModules = getResources().getStringArray(R.array.menu_items);
		// Icons are paired with menu_items by order, and the click handler dispatches on the same
		// positions 0 to 15, so adding or moving a row means changing the labels, the icons and
		// the handler together.
		int menuIcon[] = { R.drawable.menu_home, R.drawable.menu_aboutus,
				R.drawable.menu_doctors, R.drawable.menu_facilities,
				R.drawable.menu_treatment, R.drawable.menu_symptoms,
				R.drawable.menu_oral, R.drawable.menu_healthtips,
				R.drawable.menu_doyouknow, R.drawable.menu_askdoctors,
				R.drawable.menu_facebook, R.drawable.menu_twitter,
				R.drawable.menu_youtube, R.drawable.menu_instagram,
				R.drawable.menu_suggestion, R.drawable.menu_share };

		adapter = new MenuAdapter(getApplicationContext(), arrModules, menuIcon);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				// Screen entries start the target activity and finish this one, so menu navigation
				// replaces the current screen instead of stacking; toggle then closes the menu.
				if (position == 0) {
					intent = new Intent(RightActivity.this,
							HealthCareActivity.class);
					startActivity(intent);
					finish();
					toggle();
				} else if (position == 1) {
					intent = new Intent(RightActivity.this, AboutUsActivity.class);
					startActivity(intent);
					finish();
					toggle();
				} else if (position == 2) {
					intent = new Intent(RightActivity.this,
							DoctorsSpecialist.class);
					startActivity(intent);
					finish();
					toggle();
				}
				else if (position == 3) {
					intent = new Intent(RightActivity.this, HospitalCategories.class);
					startActivity(intent);
					finish();
					toggle();
				} else if (position == 4) {
					intent = new Intent(RightActivity.this, NewsActivity.class);
					intent.putExtra("activity", "activity");
					startActivity(intent);
					finish();
					toggle();
				} else if (position == 5) {
					intent = new Intent(RightActivity.this,
							SymptomsActivity.class);
					startActivity(intent);
					finish();
					toggle();
				} else if (position == 6) {
					intent = new Intent(RightActivity.this, OffersActivity.class);
					startActivity(intent);
					finish();
					toggle();
				} else if (position == 7) {
					intent = new Intent(RightActivity.this,
							HealthTipsActivity.class);
					startActivity(intent);
					finish();
					toggle();
				} else if (position == 8) {
					intent = new Intent(RightActivity.this, DoUKnow.class);
					startActivity(intent);
					finish();
					toggle();
				} else if (position == 9) {
					// The email and share entries start a send intent without finishing, so this
					// screen is still underneath when the mail or share app returns.
					Intent emailIntent = new Intent(
							Intent.ACTION_SEND);
					String[] aEmailList = { "doctor@clinic.example" };
					emailIntent.putExtra(Intent.EXTRA_EMAIL,
							aEmailList);
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Ask a Doctor");
					emailIntent.setType("text/plain");
					startActivity(emailIntent);
				} else if (position == 10) {
					// The social entries open WebActivity with a header string under "head" and a
					// page address under "link".
					intent = new Intent(RightActivity.this, WebActivity.class);
					intent.putExtra("head", getResources().getString(R.string.facebook));
					intent.putExtra("link", "https://www.facebook.com/exampleclinic");
					startActivity(intent);
					finish();
					toggle();
				}
				else if (position == 11) {
					intent = new Intent(RightActivity.this, WebActivity.class);
					intent.putExtra("head", getResources().getString(R.string.twitter));
					intent.putExtra("link", "https://twitter.com/exampleclinic");
					startActivity(intent);
					finish();
					toggle();
				}
				else if (position == 12) {
					intent = new Intent(RightActivity.this, WebActivity.class);
					intent.putExtra("head", getResources().getString(R.string.youtube));
					intent.putExtra("link", "http://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
					startActivity(intent);
					finish();
					toggle();
				}
				else if (position == 13) {
					intent = new Intent(RightActivity.this, WebActivity.class);
					intent.putExtra("head", getResources().getString(R.string.instagram));
					intent.putExtra("link", "http://instagram.com/exampleclinic");
					startActivity(intent);
					finish();
					toggle();
				}
				else if (position == 14) {
					intent = new Intent(RightActivity.this, SuggestionActivity.class);
					startActivity(intent);
					finish();
					toggle();
				}
				else if (position == 15) {
					// This local intent shadows the field of the same name.
					// FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET keeps the share target from staying in
					// this app's task when the task is reset from the launcher.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "Check Out Our New App!!!!");
				    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text));
				    startActivity(intent);
				}
			}
		});

	}

}
