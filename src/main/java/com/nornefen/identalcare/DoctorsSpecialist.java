/*
 * Lists doctor specializations fetched from the server in a pull-to-refresh list with a search
 * box, and opens OurDoctors for the tapped specialization. onCreate starts AsynTasks when a
 * connection is reported, and every pull starts it again. doInBackground builds the URL from the
 * "domain" preference and the device locale and turns each "data" entry into a Categories object.
 * onPostExecute then replaces the list adapter with a new one over modelArrylist. Typing in the
 * search box filters through that adapter, and a tap passes the url field, the title and the id to
 * OurDoctors.
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.adapters.DoctorsSpecialistsAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.BaseModel;
import com.nornefen.identalcare.models.Categories;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorsSpecialist extends RightActivity{

	
	ImageView imgMenu;
	ConnectionDetector cd;
	JSONParser jParser;
	JSONArray jArray;
	JSONObject jObject;
	SharedPreferences prefs;
	ProgressDialog pd;
	/**
	 * Backing list for the adapter; each load replaces it with a new list before parsing.
	 */
	ArrayList<BaseModel> modelArrylist;
	BaseModel[] model;
	DoctorsSpecialistsAdapter adap;
	EditText edtSearch;
	LinearLayout linSearch;
	String Nav_title;
	TextView headr;
	/**
	 * url holds the last request URL, which the click handler forwards to OurDoctors as the "url"
	 * extra.
	 */
	String url,date,titles,ids,images;
	ListView actualListView;
	Categories cat;
	private PullToRefreshListView mPullRefreshListView;
	private static final String TAG_ID="id";
	private static final String TAG_TITLE="title";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 getSlidingMenu().setMode(SlidingMenu.RIGHT);
		 getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		 setContentView(R.layout.ourdoctors_activity);
		 
		 FontsOverride.setDefaultFont(DoctorsSpecialist.this, "DEFAULT", "ufonts.com_gillsans.ttf");
			FontsOverride.setDefaultFont(DoctorsSpecialist.this, "MONOSPACE", "ufonts.com_gillsans.ttf");
			FontsOverride.setDefaultFont(DoctorsSpecialist.this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
		 TextView headTextView=(TextView)findViewById(R.id.txtOurDoctorsHead);
		
		 edtSearch=(EditText)findViewById(R.id.edtOurDoctorSearch);
		headTextView.setText(getResources().getString(R.string.doctors));
		
		 imgMenu=(ImageView)findViewById(R.id.imgMenu);
		 imgMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					showSecondaryMenu();
					
				}
			});
		 
		 prefs=getSharedPreferences("domain", MODE_PRIVATE);
		 cd=new ConnectionDetector(getApplicationContext());
		 if(!cd.isConnectingToInternet()){

				Toast.makeText(getApplicationContext(),"Please check your internet connection", Toast.LENGTH_LONG).show();

		}else{
			
			// Only the first load checks connectivity; a pull starts a load without checking.
			new AsynTasks().execute();
		}
		
		 // The list view is looked up after the task starts, which works because onPostExecute
		 // runs on the main thread only after onCreate has returned.
		 mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.lsComposer);
		 mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {

					new AsynTasks().execute();
				}
				
			});
	
		actualListView=mPullRefreshListView.getRefreshableView();

		// A null divider removes the separator lines between rows.
		actualListView.setDivider(null);
		 
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// the adapter exists only once the list has been loaded
				if (adap != null) {
					// Each keystroke passes the whole current text to the adapter's filter.
					adap.getFilter().filter(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The item is read through the parent's adapter, so it matches whatever that
				// adapter reports at the tapped position.
				BaseModel openClass = (BaseModel) parent.getItemAtPosition(position);
				System.out.println("opn " + openClass.getTitle());
				titles=openClass.getTitle();
				ids=openClass.getId();
				Log.i("cat id", ids);
				// OurDoctors receives three extras: "url", "title" and "id".
				Intent ii=new Intent(DoctorsSpecialist.this, OurDoctors.class);
				
				ii.putExtra("url",url);
				ii.putExtra("title", titles);
				ii.putExtra("id", ids);
				startActivity(ii);
			}
		});
	}

	private class AsynTasks extends AsyncTask<Void, Void, BaseModel[]>{

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A pull-to-refresh load also shows this blocking dialog, which back can cancel.
			pd = ProgressDialog.show(DoctorsSpecialist.this,null,  getResources().getString(R.string.loading), false);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
		}
		
		@Override
		protected BaseModel[] doInBackground(Void... params) {
			
			
			try {
				prefs=getSharedPreferences("domain", MODE_PRIVATE);

				
				// Same pattern as the other screens: the host from preferences, the specialization
				// path, and lang from the default locale such as en_US.
				url="http://"+prefs.getString("domain", null)+"/index.php/ws/doctors/Specialization/index?lang="+Locale.getDefault();
				
			
				jParser= new JSONParser();
				jObject = jParser.getJSONFromUrl(url);
				modelArrylist = new ArrayList<BaseModel>();
				// If getJSONFromUrl yields null, this line throws NullPointerException, caught by
				// the generic catch; modelArrylist is already a new empty list, so the screen
				// shows an empty list plus the toast.
				jArray= jObject.getJSONArray("data");
				model = new BaseModel[jArray.length()];
				for (int i = 0; i < jArray.length(); i++) {
		
					JSONObject jj=jArray.getJSONObject(i);
					
					// Only id and title are read from each entry.
					cat= new Categories();
					
					cat.setId(jj.getString("id"));
					
					cat.setTitle(jj.getString("title"));
					
					model[i]=cat;


					modelArrylist.add(cat);
				
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
			}
		return model;
		}
		@Override
		protected void onPostExecute(BaseModel[] result) {
			super.onPostExecute(result);
			// The toast depends on whether a response object arrived, not on whether parsing
			// succeeded.
			if (jObject == null) {
				Toast.makeText(getApplicationContext(),"Please check your internet connection", Toast.LENGTH_LONG).show();
			}

			// A new adapter is built on every load; text already in the search box is applied to
			// it only at the next keystroke.
			adap=new DoctorsSpecialistsAdapter(getApplicationContext(), modelArrylist);


			actualListView.setAdapter(adap);
			
			// Ends the pull indicator; when the load came from onCreate rather than a pull, this
			// has nothing visible to stop.
			mPullRefreshListView.onRefreshComplete();

			
			pd.dismiss();
		
		}

		

	}
	
}
