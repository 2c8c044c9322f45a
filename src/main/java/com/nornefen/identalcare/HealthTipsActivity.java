/*
 * Shows health tips from the server as a numbered pull-to-refresh list. onCreate registers the
 * pull listener, sets the header, and runs AsynLoad once when a connection is reported. AsynLoad
 * builds its URL from the "domain" preference and the device locale and reads each "data" entry
 * into a DoUKnowModel whose title is prefixed with its 1-based position. onPostExecute hands
 * arrList to a new TipsAdapter.
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.adapters.TipsAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.DoUKnowModel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthTipsActivity extends RightActivity {
	ListView list;
	ImageView imgMenu;
	TipsAdapter adapter;
	TextView txtHead;
	JSONParser jParser;
	JSONArray jArray;
	JSONObject jObject;
	SharedPreferences prefs;
	ProgressDialog pd;
	ArrayList<DoUKnowModel> arrList;
	DoUKnowModel model;
	DoUKnowModel[] modelArry;
	ConnectionDetector cd;
	String url;
	private PullToRefreshListView mPullRefreshListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 getSlidingMenu().setMode(SlidingMenu.RIGHT);
		 getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// Reuses the offer_activity layout; its header text is replaced with the health tips title
		// below.
		setContentView(R.layout.offer_activity);
		FontsOverride.setDefaultFont(HealthTipsActivity.this, "DEFAULT", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(HealthTipsActivity.this, "MONOSPACE", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(HealthTipsActivity.this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
		prefs=getSharedPreferences("domain", MODE_PRIVATE);
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.lsComposer);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// A pull starts a load without the connectivity check used at startup.
				new AsynLoad().execute();
			}
			
		});

			list=mPullRefreshListView.getRefreshableView();
		
			// A null divider removes the separator lines between rows.
			list.setDivider(null);
		txtHead=(TextView)findViewById(R.id.offerHeaderTxt);
		txtHead.setText(getResources().getString(R.string.healthtip_home));	
		imgMenu=(ImageView)findViewById(R.id.imgMenu);
		imgMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			showSecondaryMenu();
				
			}
		});

		cd=new ConnectionDetector(getApplicationContext());
		 // Without a connection only the toast appears, and the list stays empty until the user
		 // pulls.
		 if(!cd.isConnectingToInternet()){

				Toast.makeText(getApplicationContext(),"Please check your internet connection", Toast.LENGTH_LONG).show();

		}else{
			
			new AsynLoad().execute();
		}
		

	}
	
	
	public class AsynLoad extends AsyncTask<Void, Void, DoUKnowModel[]>
	{
		@Override
		
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(HealthTipsActivity.this,null,  getResources().getString(R.string.loading), false);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
		}
		
		@Override
		protected DoUKnowModel[] doInBackground(Void... arg0) {
			try {
			// The host comes from the stored "domain" preference, and lang is the default locale
			// such as en_US.
			url="http://"+prefs.getString("domain", null)+"/index.php/ws/tips/index?lang="+Locale.getDefault();
			System.out.println(url);
			jParser= new JSONParser();
			jObject = jParser.getJSONFromUrl(url);
			// arrList is replaced before parsing, so when no response object arrives, the
			// NullPointerException on the next line is caught and an empty list is shown with the
			// toast.
			arrList= new ArrayList<DoUKnowModel>();
			jArray= jObject.getJSONArray("data");
			if(jArray!=null){
				modelArry= new DoUKnowModel[jArray.length()];
				
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jj=jArray.getJSONObject(i);
				
				model= new DoUKnowModel();
				model.setId(jj.getString("id"));
				// The prefix is the 1-based position, so the third entry titled "Floss" is listed
				// as "3. Floss".
				model.setTitle((i+1)+ ". "+ jj.getString("title"));
				model.setDesc(jj.getString("content"));
				modelArry[i]=model;
				arrList.add(model);
				System.out.println("id:" + jj.getString("id"));
				
				
			}
			}
			
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
			}
			return modelArry;
		}
		@Override
		protected void onPostExecute(DoUKnowModel[] result) {
			super.onPostExecute(result);
			// The toast depends only on whether a response object arrived.
			if (jObject == null) {
				Toast.makeText(getApplicationContext(),"Please check your internet connection", Toast.LENGTH_LONG).show();
			}

			// A new adapter over the freshly built list replaces the previous one on every load.
			adapter=new TipsAdapter(getApplicationContext(), arrList);
			list.setAdapter(adapter);
			
			
			// Stops the pull indicator and then closes the loading dialog once the new adapter is
			// in place.
			mPullRefreshListView.onRefreshComplete();
			pd.dismiss();
		
		}
		
		
	}

}
