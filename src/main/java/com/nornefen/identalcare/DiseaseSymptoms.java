/*
 * Lists the entries a web service returns for one disease id, each with a name, description,
 * tests, treatment and images, in a pull-to-refresh list, and opens SymptomDetails for the one
 * tapped. onCreate reads the intent extras, sets up the list and starts a load only when
 * connected. Each pull starts another load. Each load rebuilds the shared model field in the
 * background, and onPostExecute binds the returned array to the list. The click listener reads
 * model directly, so it sees the array from the latest finished load.
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.adapters.SpecialistAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.BaseModel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseSymptoms extends RightActivity {
	// ListView for queries
	private PullToRefreshListView mPullRefreshListView;
	ListView actualListView;
	String date, images, id, ids, titles, disease;
	SpecialistAdapter adap;
	String url;
	BaseModel[] model, commonModel, uncommonModel;
	ArrayList<String> uncommonArray, commonArray, array;
	BaseModel common, cat, uncommon;
	String Nav_title;
	SharedPreferences prefs;
	TextView headr;
	ProgressDialog pd;
	ImageView imgMenu;
	// Internet Connection Detector Class
	ConnectionDetector cd;

	// JSON Parse
	JSONParser jParser;
	JSONArray jArray;
	JSONObject jObject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		setContentView(R.layout.offer_activity);
		FontsOverride.setDefaultFont(this, "DEFAULT", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
		id = getIntent().getStringExtra("id");
		disease = getIntent().getStringExtra("disease");
		TextView headr = (TextView) findViewById(R.id.offerHeaderTxt);
		headr.setText(getResources().getString(R.string.diseases));

		imgMenu=(ImageView)findViewById(R.id.imgMenu);
		imgMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSecondaryMenu();
			}
		});
		
		
		
		prefs = getSharedPreferences("domain", MODE_PRIVATE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lsComposer);
		// A pull starts a new task without the connection check, and that task shows its own
		// progress dialog.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				new AsynTasks().execute();
			}
		});

		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setDivider(null);

		// Check for Connection Detection
		cd = new ConnectionDetector(getApplicationContext());
		// returns true if connected

		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
		}

		// If Connection is available, run on Background
		else {
			// When there is no connection, the first load waits for the user to pull.
			new AsynTasks().execute();
		}




		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// positions are offset by one for the pull-to-refresh header
				Intent ii = new Intent(DiseaseSymptoms.this, SymptomDetails.class);
				// Row i of model appears at list position i + 1, so tapping position 1 opens
				// model[0].
				ii.putExtra("title", model[position-1].getTitle());
				ii.putExtra("test", model[position-1].getTest());
				ii.putExtra("treatment", model[position-1].getTreatment());
				ii.putExtra("desc", model[position-1].getDesc());
				ii.putExtra("img", model[position-1].getImage());
				startActivity(ii);
				
			}
		});
		

	}

	// **********************************************************//
	// Asyntask Class to fetch data and show to UI
	// **********************************************************//
	private class AsynTasks extends AsyncTask<Void, Void, BaseModel[]> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same dialog setup as in DiseaseActivity: outside touches are ignored, and back
			// closes only the dialog.
			pd = ProgressDialog.show(DiseaseSymptoms.this, null, getResources().getString(R.string.loading), false);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
		}

		@Override
		protected BaseModel[] doInBackground(Void... params) {
			try {

				prefs = getSharedPreferences("domain", MODE_PRIVATE);
				// For disease id 7 on an English US phone the query is disease_id=7&lang=en_US.
				url = "http://" + prefs.getString("domain", null) + "/index.php/ws/Dieseases/Causes?disease_id=" + id +"&lang="+Locale.getDefault();

				System.out.println(url);
				jParser = new JSONParser();
				jObject = jParser.getJSONFromUrl(url);
				jArray = jObject.getJSONArray("data");
				uncommonArray = new ArrayList<String>();
				commonArray = new ArrayList<String>();
				

				array = new ArrayList<String>();
				// The array is replaced on every load; if the fetch throws before this point,
				// model keeps the previous load's array, or null on the first load.
				model = new BaseModel[jArray.length()];
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jj;
					jj = jArray.getJSONObject(i);

					// Every row needs all seven keys; a missing one throws JSONException, which
					// stops the loop and leaves the later slots null.
					cat = new BaseModel();
					cat.setId(jj.getString("symptom_id"));
					cat.setTitle(jj.getString("name"));
					cat.setType(jj.getString("type"));					
					cat.setDesc(jj.getString("description"));
					cat.setTest(jj.getString("tests"));
					cat.setTreatment(jj.getString("treatment"));
					// The images value is stored as the raw string and passed unchanged to
					// SymptomDetails as "img".
					cat.setImage(jj.getString("images"));					
					array.add(jj.getString("name"));
					
					// Rows of any type, including values other than these two, still reach model
					// and so appear in the list.
					if (jj.getString("type").equals("uncommon")) {
						uncommon = new BaseModel();
						uncommon.setId(jj.getString("symptom_id"));
						uncommon.setTitle(jj.getString("name"));
						uncommon.setType(jj.getString("type"));
						uncommon.setDesc(jj.getString("description"));
						uncommon.setTest(jj.getString("tests"));
						uncommon.setTreatment(jj.getString("treatment"));
						uncommonArray.add(jj.getString("name"));

						System.out.println("uncommon = " + jj.getString("name"));
					}

					if (jj.getString("type").equals("common")) {

						common = new BaseModel();
						common.setId(jj.getString("symptom_id"));
						common.setTitle(jj.getString("name"));
						common.setType(jj.getString("type"));
						common.setDesc(jj.getString("description"));
						common.setTest(jj.getString("tests"));
						common.setTreatment(jj.getString("treatment"));
						commonArray.add(jj.getString("name"));

						System.out.println("common = " + jj.getString("name"));
					}

					model[i] = cat;

				}

			} catch (JSONException e) {
				e.printStackTrace();

			} catch (Exception e) {
				// do nothing
			}
			// The result is whatever model holds at this point, which is how a failed load can
			// hand back an older or partly filled array.
			return model;
		}

		@Override
		protected void onPostExecute(BaseModel[] result) {
			// The refresh indicator is stopped before any other step, so a pull also ends when the
			// load fails.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
			// jObject is null only when the parser returned nothing; the adapter below is still
			// rebuilt from result.
			if (jObject == null) {
				Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
			}

			adap = new SpecialistAdapter(getApplicationContext(), result);
			actualListView.setAdapter(adap);
			pd.dismiss();
		}

	}
		
}
