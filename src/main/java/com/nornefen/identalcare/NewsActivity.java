/*
 * Lists treatment items fetched from the server in a pull-to-refresh list, with a right-side
 * sliding menu. onCreate sets up the menu, reads the "activity" extra and the saved domain, and
 * starts AsynLoadNewss when online; pulling the list starts it again. The task builds the URL from
 * the domain and device locale and parses the "data" array into News_Offer_Model objects, kept in
 * both newsList and arrList. When opened with "push" it also opens the matching item's details.
 * onPostExecute binds arrList to the list and sets a click handler that passes the whole array and
 * the tapped item's fields to NewsDetails.
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.adapters.NewsListAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.BaseModel;
import com.nornefen.identalcare.models.News_Offer_Model;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends RightActivity {

	NewsListAdapter adapter;
	ProgressDialog pd;
	/**
	 * arrList and newsList receive the same items in the same order; the adapter reads the list
	 * and the click handler the array.
	 */
	ArrayList<News_Offer_Model> arrList;
	News_Offer_Model[] newsList;
	BaseModel[] tmpList;
	News_Offer_Model newsItem;
	ConnectionDetector cd;
	private PullToRefreshListView mPullRefreshListView;
	ListView actualListView,lv;
	JSONArray newsArry;	
	ImageButton map,refrsh,more;
	EditText search;
	TextView tv;
	LinearLayout moreRel;
	ImageView photo;
	RelativeLayout.LayoutParams lp;
	SharedPreferences prefs;
	String name,id,date,activity,images,img;
	JSONArray imgArr;
	int j;
	ImageView imgMenu;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With TOUCHMODE_NONE the menu can't be swiped open, only opened by imgMenu calling
		// showSecondaryMenu.
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// set the Above View
		setContentView(R.layout.offer_activity);
		FontsOverride.setDefaultFont(this, "DEFAULT", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
		TextView headr=(TextView)findViewById(R.id.offerHeaderTxt);
		headr.setText(getResources().getString(R.string.treatment_home));
		imgMenu=(ImageView)findViewById(R.id.imgMenu);
		imgMenu.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				showSecondaryMenu();	
			}
		});

		// Compared with "push" inside the loading task to decide whether to jump straight to one
		// item.
		activity=getIntent().getStringExtra("activity");
		prefs=getSharedPreferences("domain", MODE_PRIVATE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lsComposer);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new AsynLoadNewss().execute();
			}
		});

		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setDivider(null);
		cd = new ConnectionDetector(getApplicationContext());
		// Offline at start only a toast appears; a later pull still runs the task.
		if (!cd.isConnectingToInternet()) {
			Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
		} else {
			new AsynLoadNewss().execute();
		}
	}

	protected class AsynLoadNewss extends AsyncTask<Void, Void, News_Offer_Model[]> {

		@Override
		protected void onPreExecute() {
			// Back can cancel the dialog but a touch outside can't; onPostExecute dismisses it.
			pd=ProgressDialog.show(NewsActivity.this, null, getResources().getString(R.string.loading), false);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
		}

		@Override
		protected News_Offer_Model[] doInBackground(Void... params) {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			@SuppressWarnings("unused")
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				// The lang parameter is Locale.toString, e.g. en_US for US English; the host is
				// read from the "domain" key of the "domain" preferences.
				String url = "http://"+prefs.getString("domain", null)+"/index.php/ws/treatment/index?lang="+Locale.getDefault();
				System.out.println(url);
				JSONParser jParser = new JSONParser();
				JSONObject json = jParser.getJSONFromUrl(url);

				arrList = new ArrayList<News_Offer_Model>();
				
				// A JSONException inside the loop is only logged, so the returned array keeps null
				// slots for items not reached; any other exception returns null.
				newsArry = json.getJSONArray("data");
				newsList = new News_Offer_Model[newsArry.length()];
				for (int i = 0; i < newsArry.length(); i++) {

					JSONObject aa = newsArry.getJSONObject(i);

					newsItem = new News_Offer_Model();
					newsItem.setId(aa.getString("id"));
					
					// get(...).toString() gives the string "null" for a JSON null value, and a
					// missing key throws JSONException.
					newsItem.setTitle(aa.get("title").toString());
					newsItem.setDescription(aa.get("content").toString());
					newsItem.setAuthor(aa.get("author").toString());
					newsItem.setUrl(aa.get("source").toString());
					
					// The images value is kept as its raw JSON array string on the model; without
					// the key the model's image is null.
					if(aa.has("images")){
						
						img=aa.get("images").toString();
						imgArr=new JSONArray(img);
						for(int j=0; j<imgArr.length(); j++){
							
							images=imgArr.getString(j);
						
						}
						
					}else{
						img=null;
						images=null;
					}
					newsItem.setImage(img);

					// opened from a push notification: go straight to the matching item
					if(activity.equals("push")){
						String id=getIntent().getStringExtra("id");
						if(id.equals(aa.getString("id"))){
							Intent ii=new Intent(NewsActivity.this,NewsDetails.class);
							ii.putExtra("position", String.valueOf(i));
							ii.putExtra("id", id);
							ii.putExtra("title", newsItem.getTitle());		        
							ii.putExtra("category", newsItem.getCategory_name());
							ii.putExtra("descrp", newsItem.getDescription());				
							ii.putExtra("url", newsItem.getUrl());
							ii.putExtra("author", newsItem.getAuthor());
							ii.putExtra("create_date", newsItem.getCreate_date());
							ii.putExtra("img", newsItem.getImage());

							startActivity(ii);
						}
					}

					newsList[i] = newsItem;
					arrList.add(newsItem);
				}
			}catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// a fetch that returned nothing is told in onPostExecute
				newsList = null;
			}
			return newsList;
		}

		@Override
		protected void onPostExecute(final News_Offer_Model[] result) {
			super.onPostExecute(result);
			// A null result only adds a toast; the adapter is still built from arrList and the
			// refresh indicator reset.
			if (result == null) {
				Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
			}
				adapter = new NewsListAdapter(NewsActivity.this, arrList);
				actualListView.setAdapter(adapter);
				pd.dismiss();
				mPullRefreshListView.onRefreshComplete();

			actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent ii=new Intent(NewsActivity.this,NewsDetails.class);

					Bundle bun = new Bundle();
					// The whole array is passed under "model" together with the tapped item's
					// fields.
					bun.putSerializable("model", result);

					ii.putExtras(bun);
					// the pull-to-refresh header takes list position 0
					ii.putExtra("position", String.valueOf(position-1));
					// Tapping the first item gives position 1, which reads result[0].
					ii.putExtra("id", result[position-1].getId());
					ii.putExtra("title", result[position-1].getTitle());		        
					ii.putExtra("category", result[position-1].getCategory_name());	        
					ii.putExtra("descrp", result[position-1].getDescription());	
					ii.putExtra("author", result[position-1].getAuthor());			
					ii.putExtra("url", result[position-1].getUrl());
			        ii.putExtra("img", result[position-1].getImage());

					startActivity(ii);
				}
			});
		}
	}
}
