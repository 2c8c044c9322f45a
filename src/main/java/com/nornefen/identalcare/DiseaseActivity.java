/*
 * Shows the diseases a web service returns for one body part and gender, split into a common list
 * and an uncommon list, and opens DiseaseSymptoms for the one tapped. onCreate reads the intent
 * extras, wires the views and listeners, and starts the background task only when a connection is
 * present. The task's background step fills shared fields (the name and id lists and the per-list
 * models). onPostExecute on the main thread binds those fields to the two lists and sizes each
 * list to its content. The item listeners later read the same name and id lists by position.
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.adapters.SpecialistAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.Disease;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseActivity extends RightActivity {
	// ListView for queries
		ListView listCommon, listUncommon;
		String date, images, id, ids, titles, gender, part;

		String url;
		/**
		 * model keeps every row in server order; commonModel and uncommonModel hold title-only
		 * entries built for the two adapters.
		 */
		Disease[] model, commonModel, uncommonModel;
		/**
		 * commonArray and idCommon are filled together, so index i of one matches index i of the
		 * other; the same holds for uncommonArray and idUnCommon.
		 */
		ArrayList<String> uncommonArray, commonArray, idCommon,idUnCommon;
		Disease common, cat, uncommon;
		String Nav_title;
		SharedPreferences prefs;
		TextView headr, commonTxt, uncommonTxt;
		ProgressDialog pd;
		ImageView imgMenu;
		LinearLayout linear;

		// Internet Connection Detector Class
		ConnectionDetector cd;

		// JSON Parse
		JSONParser jParser;
		JSONArray jArray;
		JSONObject jObject;
		ScrollView mScrollView;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The menu opens from the right, and with TOUCHMODE_NONE a swipe over the content does
			// not open it, so imgMenu is the way in.
			getSlidingMenu().setMode(SlidingMenu.RIGHT);
	        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			setContentView(R.layout.common_uncommon);
			FontsOverride.setDefaultFont(this, "DEFAULT", "ufonts.com_gillsans.ttf");
			FontsOverride.setDefaultFont(this, "MONOSPACE", "ufonts.com_gillsans.ttf");
			FontsOverride.setDefaultFont(this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
			id = getIntent().getStringExtra("id");
			gender = getIntent().getStringExtra("gender");
			part = getIntent().getStringExtra("part");
			TextView headr = (TextView) findViewById(R.id.offerHeaderTxt);
			headr.setText(getResources().getString(R.string.symptoms));

			linear = (LinearLayout) findViewById(R.id.linearList);
			commonTxt = (TextView) findViewById(R.id.commonTxt);
			uncommonTxt = (TextView) findViewById(R.id.unCommonTxt);

			imgMenu=(ImageView)findViewById(R.id.imgMenu);
			imgMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showSecondaryMenu();
				}
			});
			
			prefs = getSharedPreferences("domain", MODE_PRIVATE);

			// Check for Connection Detection
			cd = new ConnectionDetector(getApplicationContext());
			// returns true if connected

			if (!cd.isConnectingToInternet()) {
				// Internet Connection is not present
				Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
			}

			// If Connection is available, run on Background
			else {
				// The lists are looked up below this call, but onPostExecute is posted to the main
				// thread and cannot run before onCreate returns, so they are assigned by then.
				new AsynTasks().execute();
			}


			// setting up the listviews
			listCommon = (ListView) findViewById(R.id.list1);
			listUncommon = (ListView) findViewById(R.id.list2);

			// A null divider gives a divider height of zero, so the divider term in
			// setListViewHeightBasedOnChildren adds nothing for these lists.
			listCommon.setDivider(null);
			listUncommon.setDivider(null);
			listCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					Intent ii = new Intent(DiseaseActivity.this, DiseaseSymptoms.class);
					// These lists have no header row, so the tapped position indexes idCommon and
					// commonArray directly, in the same order as commonModel.
					ii.putExtra("id", idCommon.get(position));
					ii.putExtra("disease", commonArray.get(position));
							
					Log.i("cat id", idCommon.get(position)+commonArray.get(position));
					startActivity(ii);
					
				}
			});
			
			listUncommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					Intent ii = new Intent(DiseaseActivity.this, DiseaseSymptoms.class);
					// Same position mapping as the common list, using the uncommon id and name
					// lists.
					ii.putExtra("id", idUnCommon.get(position));
					ii.putExtra("disease", uncommonArray.get(position));
					Log.i("cat id", idUnCommon.get(position)+uncommonArray.get(position));
					startActivity(ii);
					
				}
			});

		}

		// **********************************************************//
		// Asyntask Class to fetch data and show to UI
		// **********************************************************//
		private class AsynTasks extends AsyncTask<Void, Void, Disease[]> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Touches outside the dialog are ignored, but the back button can cancel it;
				// cancelling only closes the dialog, and the task keeps running.
				pd = ProgressDialog.show(DiseaseActivity.this, null, getResources().getString(R.string.loading), false);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(true);
			}

			@Override
			protected Disease[] doInBackground(Void... params) {
				try {

					prefs = getSharedPreferences("domain", MODE_PRIVATE);
					// The domain comes from preferences and the language from the default locale,
					// so a German phone in Austria sends lang=de_AT.
					url = "http://" + prefs.getString("domain", null) + "/index.php/ws/Dieseases?part_id=" + id +"&gender="+gender+"&lang="+Locale.getDefault();

					System.out.println(url);
					jParser = new JSONParser();
					jObject = jParser.getJSONFromUrl(url);
					// The reply must hold a top-level "data" array; if the parser returns null,
					// the resulting exception is caught below and commonModel stays null.
					jArray = jObject.getJSONArray("data");
					uncommonArray = new ArrayList<String>();
					commonArray = new ArrayList<String>();
					idCommon = new ArrayList<String>();
					idUnCommon = new ArrayList<String>();
					

					// One slot per row; a slot is filled only once every getString for that row
					// has succeeded.
					model = new Disease[jArray.length()];
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jj;
						jj = jArray.getJSONObject(i);

						cat = new Disease();
						cat.setId(jj.getString("disease_id"));
						cat.setDisease(jj.getString("disease"));
						cat.setType(jj.getString("type"));
						
						// The type match is exact, so a row with a type of "Common" lands in model
						// but in neither list.
						if (jj.getString("type").equals("uncommon")) {
							uncommon = new Disease();
							uncommon.setId(jj.getString("disease_id"));
							uncommon.setDisease(jj.getString("disease"));
							uncommon.setType(jj.getString("type"));
							
							idUnCommon.add(jj.getString("disease_id"));
							uncommonArray.add(jj.getString("disease"));							
							System.out.println("uncommon = " + jj.getString("disease"));
						}

						if (jj.getString("type").equals("common")) {

							common = new Disease();
							common.setId(jj.getString("disease_id"));
							common.setDisease(jj.getString("disease"));
							common.setType(jj.getString("type"));
							
							commonArray.add(jj.getString("disease"));
							idCommon.add(jj.getString("disease_id"));
							
							
							System.out.println("common = " + jj.getString("disease"));
						}

						model[i] = cat;

					}

					// This part runs only if the whole loop finished, so a non-null commonModel
					// shows that every row was read; entry i gets commonArray.get(i) as its title.
					commonModel = new Disease[commonArray.size()];
					
					for (int i = 0; i < commonArray.size(); i++) {
						Disease d = new Disease();
						d.setTitle(commonArray.get(i));
						commonModel[i] = d;
						
					}
					uncommonModel = new Disease[uncommonArray.size()];
					for (int i = 0; i < uncommonArray.size(); i++) {
						Disease d = new Disease();
						d.setTitle(uncommonArray.get(i));
						uncommonModel[i] = d;
						
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();

				} catch (Exception e) {
					// do nothing
				}
				// The result may be null or partly filled, but onPostExecute builds the lists from
				// commonModel and uncommonModel, not from it.
				return model;
			}

			@Override
			protected void onPostExecute(Disease[] result) {
				// the lists' models are made only once every disease has been read
				if (commonModel == null) {
					// A failed fetch and a failed parse end up here alike and show the same
					// message.
					Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
					pd.dismiss();
					return;
				}
				// Each heading is made visible only when its section has at least one entry;
				// otherwise it keeps whatever state the layout gave it.
				if (commonArray.size() > 0) {
					commonTxt.setVisibility(View.VISIBLE);
				}
				if (uncommonArray.size() > 0) {
					uncommonTxt.setVisibility(View.VISIBLE);
				}
				
				super.onPostExecute(result);
				System.out.println("com Length = " + commonArray.size() + " uncom length = " + uncommonArray.size());
				SpecialistAdapter comAdap = new SpecialistAdapter(getApplicationContext(), commonModel);
				SpecialistAdapter uncomAdap = new SpecialistAdapter(getApplicationContext(), uncommonModel);
				
				listCommon.setAdapter(comAdap);
				listUncommon.setAdapter(uncomAdap);
				linear.setVisibility(View.VISIBLE);
				// This must come after setAdapter, because the helper returns early when the list
				// has no adapter.
				setListViewHeightBasedOnChildren(listCommon);
				setListViewHeightBasedOnChildren(listUncommon);
				
				pd.dismiss();
			}

		}
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// After super.onBackPressed closes this screen, a new SymptomsActivity is started on
			// top.
			Intent i = new Intent(DiseaseActivity.this, SymptomsActivity.class);
			startActivity(i);
		};
		

		// Sizes the list to its full content height so it can sit inside a scroll view
		public static void setListViewHeightBasedOnChildren(ListView listView) {
		    // The cast limits this helper to lists backed by SpecialistAdapter; any other adapter
		    // type throws ClassCastException.
		    SpecialistAdapter listAdapter = (SpecialistAdapter) listView.getAdapter();
		    if (listAdapter == null)
		        return;

		    // Rows are measured no wider than the list; before the list has been laid out,
		    // getWidth returns 0.
		    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		    int totalHeight = 0;
		    View view = null;
		    for (int i = 0; i < listAdapter.getCount(); i++) {
		        // Each row is inflated afresh (no recycled view) and measured with unbounded
		        // height, so every row gets its natural height.
		        view = listAdapter.getView(i, null, listView);

		        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
		        totalHeight += view.getMeasuredHeight();
		    }
		    ViewGroup.LayoutParams params = listView.getLayoutParams();
		    // For example, 3 rows of 48 px with a 2 px divider give 144 + 2 × 2 = 148 px; with no
		    // rows the count term becomes -1, which subtracts nothing here because the divider
		    // height is zero.
		    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		    listView.setLayoutParams(params);
		    // requestLayout makes the new height take effect in the next layout pass.
		    listView.requestLayout();
		}
		
	}
