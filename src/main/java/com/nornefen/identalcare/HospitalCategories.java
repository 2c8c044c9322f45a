/*
 * Lists the hospital directory categories fetched as JSON from the host stored under "domain" in
 * shared preferences, and opens HealthcareDirectory for the tapped category with its type id and
 * name. onCreate starts AsynTasks when a connection is present, and a pull-down runs it again.
 * AsynTasks parses the "data" array into Categories on a background thread, then replaces the list
 * adapter on the UI thread. Text typed into the search field goes to that adapter's filter.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.adapters.HospitalCategoryAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.BaseModel;
import com.nornefen.identalcare.models.Categories;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalCategories extends RightActivity {

	/**
	 * Key names of each category object; doInBackground uses the same strings as literals.
	 */
	private static final String TAG_ID = "type_id";
    private static final String TAG_TITLE = "name";
    ProgressDialog pd; 
    JSONParser jParser;
	JSONObject jObject;
	JSONArray jArray;
	String url;
	TextView headr;
	EditText edtSearch;
	ImageView imgMenu;
	/**
	 * Both this array and modelArrylist receive each parsed category; onPostExecute builds the
	 * adapter from the list, not from this array or the task's result.
	 */
	BaseModel model[];
	Categories cat;
	ArrayList<BaseModel> modelArrylist;
	
	ConnectionDetector cd;
	String ids;
	String titles,date,images;
	HospitalCategoryAdapter  adap; 
	
	ListView actualListView;
	private PullToRefreshListView mPullRefreshListView;
	SharedPreferences prefs;
	
	String Nav_title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
		
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		setContentView(R.layout.ourdoctors_activity);
		
		FontsOverride.setDefaultFont(this, "DEFAULT", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
		
		TextView headTextView = (TextView) findViewById(R.id.txtOurDoctorsHead);
		headTextView.setText(getResources().getString(R.string.hospitals));
		
        edtSearch=(EditText)findViewById(R.id.edtOurDoctorSearch);
        imgMenu=(ImageView)findViewById(R.id.imgMenu);
        imgMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showSecondaryMenu();
			}
		});
        prefs=this.getSharedPreferences("domain", MODE_PRIVATE);
		cd = new ConnectionDetector(getApplicationContext());
		// Without a connection no load starts; a later pull-down still runs AsynTasks.
		if (!cd.isConnectingToInternet()) {
			Toast.makeText(getApplicationContext(),
					"Please check your internet connection", Toast.LENGTH_LONG)
					.show();
		} else {
			// Calling async task to get json
			
			new AsynTasks().execute();
			
			
		}
       
		// Filters through whichever adapter the most recent completed load created; before the
		// first load there is none.
		edtSearch.addTextChangedListener(new TextWatcher()
          {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count)
              {
            
            	  
                  if (adap != null) {
                      adap.getFilter().filter(s);
                  }
              }
              @Override
              public void afterTextChanged(Editable s) { }
          });
		 mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lsComposer);
			mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					new AsynTasks().execute();
				}
			});
			actualListView = mPullRefreshListView.getRefreshableView();
			actualListView.setDivider(null);
		
			
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View container, int position,long id) {
              
              // The tapped item is looked up through parent.getItemAtPosition rather than by index
              // into the array.
              BaseModel openClass = (BaseModel)parent.getItemAtPosition(position) ;
              System.out.println("opn "+openClass.getTitle());
              
              titles=openClass.getTitle();
              ids=openClass.getId();
              Log.i("cat id",ids);
              Intent ii = new Intent(HospitalCategories.this, HealthcareDirectory.class);
              // url is the request AsynTasks built last, or null if no load has run;
              // HealthcareDirectory reads the id as its type id and the title as its header.
              ii.putExtra("url", url);
              ii.putExtra("title", titles);
              ii.putExtra("id", ids);
              startActivity(ii);
          }
       });
       
     
     
	}
    
	 private class  AsynTasks extends AsyncTask<Void, Void, BaseModel[]> { 
	        
		 
		 @Override
			protected void onPreExecute(){
				super.onPreExecute();
					// A new dialog on each run, kept in the shared pd field for onPostExecute to
					// dismiss.
					pd = ProgressDialog.show(HospitalCategories.this, null,getResources().getString(R.string.loading),false);
					pd.setCanceledOnTouchOutside(false);
					pd.setCancelable(true);
			}
		 
	        @Override
	        protected BaseModel[] doInBackground(Void... params) {
	        
	        	try{
	        		
	        		// Preferences are read again on each run, so a domain stored since onCreate is
	        		// picked up.
	        		prefs=HospitalCategories.this.getSharedPreferences("domain", MODE_PRIVATE);
	    			
	    			  
	    			  // The locale is appended as is, for example "en_US", without the
	    			  // URL-encoding HealthcareDirectory applies.
	    			  url= "http://" + prefs.getString("domain",null) + "/index.php/ws/hospitalDirectory/HealthCareDirectory/index?"+"lang="
		        				+Locale.getDefault();
		        	   
	        		// Creating new JSON Parser
		        	   jParser = new JSONParser();
		               jObject = jParser.getJSONFromUrl(url);
		               modelArrylist = new ArrayList<BaseModel>();
		               // If the fetch returned null, this call throws NullPointerException, which
		               // the general catch absorbs after modelArrylist was reset, so the list
		               // shows empty.
		               jArray = jObject.getJSONArray("data");
		               model = new BaseModel[jArray.length()];
		          
		               // looping through All jArray
		               for (int i = 0; i < jArray.length(); i++) {
		            	
		            	   
		                JSONObject jj = jArray.getJSONObject(i);
		                cat = new Categories();
						// Each object needs type_id and name; a missing key throws JSONException
						// and stops the loop, leaving earlier categories in the list and later
						// array slots null.
						cat.setId(jj.getString("type_id"));
		                cat.setTitle(jj.getString("name"));
		                model[i] = cat;
		                modelArrylist.add(cat);
		                
		            }
	        	}
	        	catch(JSONException e){
	        		
	        		e.printStackTrace();
	        	}
	        	catch(Exception e){
	        		
	        	}
		          
	            // onPostExecute receives this array but draws from modelArrylist instead.
	            return model;
	            
	        }
	        @Override
			  protected void onPostExecute(BaseModel[] result) {
			    super.onPostExecute(result);
			    // The toast appears, but the adapter is still rebuilt from modelArrylist, which is
			    // empty after a null fetch.
			    if (jObject == null) {
			        Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
			    }
			    		
			   	 
			            
			             // Each load makes a new adapter, and the search watcher always filters
			             // whichever one adap holds at that moment.
			             adap = new HospitalCategoryAdapter(getApplicationContext(), modelArrylist);

			            actualListView.setAdapter(adap);
			            
			            mPullRefreshListView.onRefreshComplete();
			            
			              
			 
			            // Dismisses the dialog pd holds now, the one opened by the latest
			            // onPreExecute.
			            pd.dismiss();
			   
	                }
	 } 

  
    	
	
}
