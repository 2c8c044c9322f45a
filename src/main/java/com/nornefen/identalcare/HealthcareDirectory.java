/*
 * Shows the healthcare entries of one directory type, fetched as JSON from the host stored under
 * "domain" in shared preferences, each tagged with its distance in kilometres from the device.
 * onCreate reads the type id and title from the launching intent, takes a GPS fix when one is
 * available and starts AsynLoad; pulling the list down runs AsynLoad again. AsynLoad fills the
 * shared fields model1 and modelArrylist on a background thread, then builds the adapter and
 * item-click handler on the UI thread. The map button hands model1 to LocationActivity, so it
 * carries whatever the latest finished load left there, or null before any.
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.adapters.HospitalAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.Healthcare;

import gpspkg.GPSTracker;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthcareDirectory extends RightActivity {
	
	double longitudeee;
	double latitudeee;
	 GPSTracker gps;
	 
	ImageView imgMenu;
	ProgressDialog pd;
	JSONParser jParser;
	JSONObject jObject;
	JSONArray jArray;
	ConnectionDetector cd;
	String url;
	ListView list;
	EditText edtSearch;

	private PullToRefreshListView mPullRefreshListView;
	// ArrayList for Listview
	ArrayList<Healthcare> modelArrylist;
	HospitalAdapter adapter;
	Healthcare model;

	/**
	 * Entries of the latest load, written by doInBackground and read by both the adapter and the
	 * map button.
	 */
	Healthcare model1[];
	String id,title;
	ListView listDoc;
	
	
	/**
	 * Device coordinates, read once in onCreate and reused by every refresh; they stay 0.0 when no
	 * fix is available, and each distance is then measured from latitude 0, longitude 0.
	 */
	Double latitude=0.0,longitude=0.0;
	GeoPoint startGP,startGP1;
	String dist;
	SharedPreferences prefs;
	ImageView imgRightMenu;
	Intent intent;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		setContentView(R.layout.ourdoctors_activity);

		FontsOverride.setDefaultFont(this, "DEFAULT", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
		prefs=this.getSharedPreferences("domain", MODE_PRIVATE);
		TextView header=(TextView)findViewById(R.id.txtOurDoctorsHead);
		LinearLayout linSearch=(LinearLayout)findViewById(R.id.linDoctorSearch);
		linSearch.setVisibility(View.GONE);
		
		imgRightMenu = (ImageView) findViewById(R.id.imgMenu);
		imgRightMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showSecondaryMenu();
			}
		});
		
		gps=new GPSTracker(this);
		// The type id is sent as type_id in the request; HospitalCategories supplies both this
		// extra and the title.
		id = getIntent().getStringExtra("id");
		title=getIntent().getStringExtra("title");
		
		edtSearch=(EditText)findViewById(R.id.edtOurDoctorSearch);
		imgMenu=(ImageView)findViewById(R.id.imgOurDoctorMenu);
		imgMenu.setVisibility(View.VISIBLE);
		header.setText(title);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lsComposer);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {

						new AsynLoad().execute();
					}
				});
		listDoc = mPullRefreshListView.getRefreshableView();
		listDoc.setDivider(null);
		cd = new ConnectionDetector(getApplicationContext());
		// Without a connection nothing is loaded and the list stays empty until a pull-down, which
		// runs AsynLoad without checking connectivity.
		if (!cd.isConnectingToInternet()) {
			Toast.makeText(getApplicationContext(),
					"Please check your internet connection", Toast.LENGTH_LONG)
					.show();
		} else {
			// Calling async task to get json
			if(gps.canGetLocation()){
				 

		           latitude = gps.getLatitude();
		           longitude = gps.getLongitude();

		       }else{
		           // can't get location
		           // GPS or Network is not enabled
		           
		           Toast.makeText(getApplicationContext(),
						"Please enable your GPS service", Toast.LENGTH_LONG)
						.show();
		       }
				 
	 
			new AsynLoad().execute();
		}
		imgMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(HealthcareDirectory.this, LocationActivity.class);
				Bundle bundl = new Bundle();
				bundl.putSerializable("locations", model1);
				in.putExtras(bundl);
				startActivity(in);
			}
		});
	}

		public class AsynLoad extends AsyncTask<Void, Void, Healthcare[]> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
	
				// The dialog can be closed with back but not by touching outside it; onPostExecute
				// dismisses it when the load ends.
				pd = ProgressDialog.show(HealthcareDirectory.this, null,
						getResources().getString(R.string.loading), false);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(true);
			}

			@Override
			protected Healthcare[] doInBackground(Void... arg0) {

				try {
					
					
					// Type id and locale (for example "en_US") are URL-encoded; String.valueOf
					// turns a missing id into the text "null" instead of throwing.
					url = "http://" + prefs.getString("domain",null)+ "/index.php/ws/hospitalDirectory/index?type_id=" + URLEncoder.encode(String.valueOf(id), "UTF-8") + "&lang="+URLEncoder.encode(String.valueOf(Locale.getDefault()), "UTF-8");
					jParser = new JSONParser();
					jObject = jParser.getJSONFromUrl(url);
					// The list is recreated for each load, so a refresh replaces the entries
					// rather than appending to them.
					modelArrylist = new ArrayList<Healthcare>();
					jArray = jObject.getJSONArray("data");
					model1 = new Healthcare[jArray.length()];

					// Every item must carry all the keys read below; getString throws
					// JSONException on a missing key, which ends the loop at that item.
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jj = jArray.getJSONObject(i);
						model = new Healthcare();
						
						model.setId(jj.getString("healthcare_id"));
						model.setName(jj.getString("healthcare name"));
						model.setAddress(jj.getString("healthcare address"));
						
						model.setCity(jj.getString("healthcare city"));
						model.setDesc(jj.getString("healthcare description"));
						
						model.setFax(jj.getString("fax"));
						model.setEmail(jj.getString("email"));
						model.setLatitude(jj.getString("latitude"));
						model.setLongitude(jj.getString("longitude"));
						model.setMobile(jj.getString("phone"));
						model.setOpnTime(jj.getString("opening time"));
						model.setCloseTime(jj.getString("closing time"));
						model.setWebsite(jj.getString("website"));
						model.setImage(jj.getString("images"));
						
					    // GeoPoint holds micro-degrees as int, so coordinates are scaled by 1e6
					    // and truncated: latitude 12.3456789 becomes 12345678 and is read back in
					    // CalculationByDistance as 12.345678. startGP is the same for every item.
					    startGP= new GeoPoint(
					      (int) (latitude * 1e6),
					      (int) (longitude * 1e6));

					    startGP1= new GeoPoint(
					      (int) (Double.valueOf(jj.getString("latitude")) * 1e6),
					      (int) (Double.valueOf(jj.getString("longitude")) * 1e6));
					    
						double d = CalculationByDistance(startGP, startGP1);
						// Rounds to two decimals: d = 3.14159 gives Math.round(314.159) = 314,
						// then 3.14, stored as the string "3.14".
						double roundOff = Math.round(d * 100.0) / 100.0;
						dist=""+roundOff;
						
						Log.i("Startgp", startGP.toString());
						Log.i("Startgp1", startGP1.toString());
						System.out.println("Startgp" + startGP);
						System.out.println("Startgp1" + startGP1);
						
						Log.i("Distance", dist);
						model.setDistance(dist);
						System.out.println("distance:-" + dist);
								
						model1[i] = model;
				modelArrylist.add(model);

					    
					    }

				} catch (JSONException e) {
						// Only JSON errors are logged; any other exception is dropped here, and a
						// fetch that returned nothing is told in onPostExecute.
						e.printStackTrace();
				} catch (Exception e) {
				}
				// Only the entries read whole are kept, so the failing item and those after it
				// leave no empty slots.
				model1 = modelArrylist.toArray(new Healthcare[modelArrylist.size()]);
				return model1;
			}

			/**
			 * Haversine great-circle distance in kilometres with an earth radius of 6378.1 km: a
			 * is the squared half-chord, c the central angle in radians. Two points one degree of
			 * latitude apart give c ≈ 0.017453, about 111.3 km.
			 */
			private double CalculationByDistance(GeoPoint StartP, GeoPoint EndP) {
			    double Radius = 6378.1;// radius of earth in Km
			    double lat1 = StartP.getLatitudeE6() / 1E6;
			    double lat2 = EndP.getLatitudeE6() / 1E6;
			    double lon1 = StartP.getLongitudeE6() / 1E6;
			    double lon2 = EndP.getLongitudeE6() / 1E6;
			    double dLat = Math.toRadians(lat2 - lat1);
			    double dLon = Math.toRadians(lon2 - lon1);
			    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
			      + Math.cos(Math.toRadians(lat1))
			      * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2)
			      * Math.sin(dLon / 2);
			    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
			     
			    return Radius * c;
			  }
			@Override
			protected void onPostExecute(final Healthcare[] result) {
				super.onPostExecute(result);
				// jObject holds the latest fetch; when it is null the toast appears but the
				// adapter is still built from whatever model1 holds.
				if (jObject == null) {
					Toast.makeText(getApplicationContext(),
							"Please check your internet connection", Toast.LENGTH_LONG)
							.show();
				}
				// A new adapter replaces the old one on each load; onRefreshComplete ends the
				// pull-down animation when the load came from a pull.
				adapter=new HospitalAdapter(HealthcareDirectory.this, model1);
				listDoc.setAdapter(adapter);
				mPullRefreshListView.onRefreshComplete();
				pd.dismiss();
				
				// Registered again after each load so the handler captures that load's result
				// array.
				listDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            @Override
		            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		            	
		            	Intent i = new Intent(HealthcareDirectory.this, HospitalDetailActivity.class);
		            	Bundle b = new Bundle();
						// the entries this list shows, even while a refresh refills model1
						b.putSerializable("data", result);
						i.putExtras(b);
						// Sent as a string one less than the ListView position: tapping position 1
						// sends "0".
						i.putExtra("post", String.valueOf(position-1));
						startActivity(i);
		            }
		        }); 
				}
		}
}
