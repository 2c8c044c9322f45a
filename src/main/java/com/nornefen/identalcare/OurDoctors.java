/*
 * Lists the doctors of one specialty, fetched from a JSON web service, with text search and
 * pull-to-refresh, and opens the detail screen for a tapped doctor. onCreate reads the specialty
 * id and title from the intent and starts AsynLoad only if a connection is present; each refresh
 * starts another AsynLoad. The task builds the URL from the saved "domain" preference and parses
 * the "data" array into DoctorsModel objects in the background. Back on the UI thread it replaces
 * the adapter that the search box filters. Fields such as jObject, modelArrylist and adapter are
 * shared between the task and the activity.
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.adapters.DoctorsAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.DoctorsModel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OurDoctors extends RightActivity {

	TextView txtHead;
	JSONParser jParser;
	EditText edtSearch;
	JSONObject jObject;
	JSONArray jArray;
	ProgressDialog pd;
	String url, id, title;
	DoctorsModel model;
	SharedPreferences prefs;
	DoctorsAdapter adapter;
	DoctorsModel[] modelArray;
	ConnectionDetector cd;
	ImageView imgMenu;
	ArrayList<DoctorsModel> modelArrylist;
	private PullToRefreshListView mPullRefreshListView;

	ArrayAdapter arrayadpt;
	Intent intent;
	ListView listDoc, list;
	String listArry[] = { "Home", "Login", "HeartBeat", "Schedular",
			"Our Services", "Promotions", "Book an Appointment", "Tutorial",
			"Know our Doctors", "Loyalty", "Feedback", "Complaint", "Library",
			"Insurance", "Snapshot", "Locations", "About Us", "Appointment" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		setContentView(R.layout.ourdoctors_activity);
		FontsOverride.setDefaultFont(this, "DEFAULT",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF",
				"ufonts.com_gillsans.ttf");
		prefs = getSharedPreferences("domain", MODE_PRIVATE);
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		edtSearch = (EditText) findViewById(R.id.edtOurDoctorSearch);
		txtHead = (TextView) findViewById(R.id.txtOurDoctorsHead);
		txtHead.setText(title);

		imgMenu = (ImageView) findViewById(R.id.imgMenu);

		imgMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSecondaryMenu();
			}
		});

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// the adapter exists only once the list has been loaded
				if (adapter != null) {
					// Each change passes the whole current text to the adapter's filter, which
					// narrows the loaded list.
					adapter.getFilter().filter(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lsComposer);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Pulling starts a new AsynLoad without the connectivity check made at
						// start-up; the task ends the refresh indicator in onPostExecute.
						new AsynLoad().execute();
					}
				});

		listDoc = mPullRefreshListView.getRefreshableView();
		listDoc.setDivider(null);

		cd = new ConnectionDetector(getApplicationContext());

		// With no connection at start-up nothing is loaded, and the list has no adapter until the
		// user pulls to refresh.
		if (!cd.isConnectingToInternet()) {
			Toast.makeText(getApplicationContext(),
					"Please check your internet connection", Toast.LENGTH_LONG)
					.show();
		} else {

			new AsynLoad().execute();

		}

	}

	/**
	 * Runs one fetch per execute: onPreExecute shows a progress dialog, doInBackground does the
	 * network call and parsing, and onPostExecute rebuilds the list on the UI thread.
	 */
	public class AsynLoad extends AsyncTask<Void, Void, DoctorsModel[]> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(OurDoctors.this, null, getResources()
					.getString(R.string.loading), false);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
		}

		@Override
		protected DoctorsModel[] doInBackground(Void... params) {
			try {
				url = "http://"
						+ prefs.getString("domain", null)
						+ "/index.php/ws/doctors/index?sp_id=" + id + "&lang="
						+ Locale.getDefault();
				jParser = new JSONParser();
				jObject = jParser.getJSONFromUrl(url);
				// Once this list exists, a later parsing failure leaves the adapter with an empty
				// or partly filled list rather than null.
				modelArrylist = new ArrayList<DoctorsModel>();
				jArray = jObject.getJSONArray("data");
				modelArray = new DoctorsModel[jArray.length()];
				// Every key read here, including those with spaces, must match the service's field
				// names exactly. A missing key throws JSONException, which ends the loop and keeps
				// only the doctors read so far.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jj = jArray.getJSONObject(i);
					model = new DoctorsModel();
					model.setDocId(jj.getString("doctor_id"));
					model.setDocName(jj.getString("doctors name"));
					model.setDocEducation(jj.getString("doctors education"));
					model.setDocPrevCase(jj.getString("doctors previouscases"));
					model.setDocContent(jj.getString("doctors background"));
					model.setDocEmail(jj.getString("email"));
					model.setDocMobile(jj.getString("phone"));
					model.setDocExt(jj.getString("specialization"));
					model.setDocImage(jj.getString("images"));
					modelArray[i] = model;
					modelArrylist.add(model);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			return modelArray;
		}

		@Override
		protected void onPostExecute(DoctorsModel[] result) {
			super.onPostExecute(result);
			// jObject is null when the fetch returned nothing; the warning is shown, but an
			// adapter is still built from modelArrylist.
			if (jObject == null) {
				Toast.makeText(getApplicationContext(),
						"Please check your internet connection", Toast.LENGTH_LONG)
						.show();
			}
			// Each load replaces the previous adapter, so search text already in the box is not
			// reapplied to the new list.
			adapter = new DoctorsAdapter(OurDoctors.this, modelArrylist);
			listDoc.setAdapter(adapter);
			// Ending the pull indicator and dismissing the dialog here covers both the initial
			// load and a pull-to-refresh.
			mPullRefreshListView.onRefreshComplete();
			pd.dismiss();
			listDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DoctorsModel openClass = (DoctorsModel) parent
							.getItemAtPosition(position);
					System.out.println("opn " + openClass.getDocName());
					Intent ii = new Intent(OurDoctors.this,
							OurDoctorDetailActivity.class);
					// These extra keys are the ones OurDoctorDetailActivity reads; the images
					// value is passed as the raw JSON string that screen parses.
					ii.putExtra("prev", openClass.getDocPrevCase());
					ii.putExtra("name", openClass.getDocName());
					ii.putExtra("edu", openClass.getDocEducation());
					ii.putExtra("email", openClass.getDocEmail());
					ii.putExtra("phone", openClass.getDocMobile());
					ii.putExtra("content", openClass.getDocContent());
					ii.putExtra("image", openClass.getDocImage());
					startActivity(ii);
				}
			});
		}

	}

}
