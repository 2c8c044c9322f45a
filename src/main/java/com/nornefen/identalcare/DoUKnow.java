/*
 * Shows server-provided "did you know" entries one at a time in a WebView, with next and previous
 * buttons and SMS or email sharing of the entry on screen. onCreate binds the views and starts
 * AsyncLoading only when ConnectionDetector reports a connection. doInBackground builds the
 * request from the "domain" preference and the device locale and parses the response's "data"
 * array into modelList. onPostExecute renders entry i and only then attaches the button listeners,
 * so the buttons get their handlers only after a non-empty load. The field i is the cursor shared
 * by all handlers: next and previous keep it within 0..length-1, and every render and share reads
 * modelList[i].
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.DoUKnowModel;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoUKnow extends RightActivity{

	
	ImageView imgMenu;
	WebView mWebView;
	Button prev;
	Button next;
	Button sms;
	Button mail;
	/**
	 * Holds the "data" array of the last response; it stays null if the request fails before that
	 * array is read.
	 */
	JSONArray know = null;
	SharedPreferences prefs;
	
	TextView descText;
	ConnectionDetector cd;
	DoUKnowModel item;
	 /**
	  * Pixel size read from a dimension resource and passed to the WebView as its default font
	  * size on every render.
	  */
	 int textsize;
	String data;
	 ArrayList<DoUKnowModel> arrList;
	/**
	 * Filled by doInBackground and indexed by i in every click handler; it is null until a
	 * response has been parsed.
	 */
	protected DoUKnowModel[] modelList;
	/**
	 * Index of the entry on screen; starting at 0 makes the first entry appear after loading.
	 */
	int i=0;
	ProgressDialog pd;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The menu slides in from the right, and dragging over the content does not open it, so
		 // imgMenu's click is the way to reach it.
		 getSlidingMenu().setMode(SlidingMenu.RIGHT);
		 getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		 setContentView(R.layout.do_u_know);
		 FontsOverride.setDefaultFont(DoUKnow.this, "DEFAULT", "ufonts.com_gillsans.ttf");
			FontsOverride.setDefaultFont(DoUKnow.this, "MONOSPACE", "ufonts.com_gillsans.ttf");
			FontsOverride.setDefaultFont(DoUKnow.this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
		 
		 mWebView=(WebView)findViewById(R.id.webView1);
		
		 descText=(TextView)findViewById(R.id.doUKnwTxt);
		 next=(Button)findViewById(R.id.next);
		 prev=(Button)findViewById(R.id.prev);
		sms=(Button)findViewById(R.id.smsBtn);
		mail=(Button)findViewById(R.id.mailBtn);
		imgMenu=(ImageView)findViewById(R.id.imgMenu);
		
		imgMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			showSecondaryMenu();
				
			}
		});
		// The "domain" key of this preferences file supplies the host part of the request URL.
		prefs=getSharedPreferences("domain", MODE_PRIVATE);
		 textsize=getResources().getDimensionPixelSize(R.dimen.NormalTextSize);
		 cd=new ConnectionDetector(getApplicationContext());
		 // Without a connection only the toast appears, no load is started, and the WebView and
		 // buttons stay without content or handlers.
		 if(!cd.isConnectingToInternet()){

				Toast.makeText(getApplicationContext(),"Please check your internet connection", Toast.LENGTH_LONG).show();

		}else{
			
			 new AsyncLoading().execute();
		}
		 
		

	}
	
	 /** Background task to get data from the server*/
	 
	protected  class AsyncLoading extends AsyncTask<Void, Void, DoUKnowModel[] >{

		
		
		@Override
		protected void onPreExecute() {

			// Back can cancel the dialog but a touch outside cannot; onPostExecute dismisses it.
			pd = ProgressDialog.show(DoUKnow.this,null,  getResources().getString(R.string.loading), false);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
		}
		
		@Override
		protected DoUKnowModel[] doInBackground(Void... params) {
			
			
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			
			new  DefaultHttpClient();
			try {
				
				// The host comes from the stored "domain" preference, and lang is
				// Locale.getDefault() in its toString form, such as en_US.
				final String url= "http://"+prefs.getString("domain", null)+"/index.php/ws/doyouknow/index?lang="+Locale.getDefault();
				System.out.println(url);
				JSONParser jParser= new JSONParser();
				JSONObject json= jParser.getJSONFromUrl(url);
				arrList= new ArrayList<DoUKnowModel>();
				// getJSONArray throws JSONException when "data" is absent; the catch below then
				// leaves modelList as it was, which is null on the first load.
				know= json.getJSONArray("data");
				
				
				if(know!=null){
				// Sizing the array to the JSON array keeps entry i at the same position as in the
				// response.
				modelList= new DoUKnowModel[know.length()];	
				
				for(int i=0;i<know.length();i++){
					
					JSONObject p= know.getJSONObject(i);
					item= new DoUKnowModel();
					item.setId(p.getString("id"));
					item.setTitle(p.getString("title"));
					item.setDesc(p.getString("content"));
					modelList[i]=item;
				
					arrList.add(item);
				}
			}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
			}
			// A null return reaches onPostExecute, which reports it as a connection problem.
			return modelList;
		}
		@Override
		protected void onPostExecute( DoUKnowModel[] doc) {
			pd.dismiss();
			// A null result shows the toast, and a non-empty one is rendered; an empty array shows
			// neither content nor toast.
			if (doc == null) {
				Toast.makeText(getApplicationContext(),"Please check your internet connection", Toast.LENGTH_LONG).show();
			}
			if(doc!=null && doc.length>0)
			{
				//Parse the content to Html format
				data="<html><body text=\"#003366\">"+modelList[i].getDesc()+"</body></html><head><style>* {margin-right:5px;margin-left:5px;margin-top:20px; font-family:Helvetica Neue}</style></head></body></html>";
			
				// The entry's HTML is loaded directly as a UTF-8 string with no base URL.
				mWebView.loadDataWithBaseURL(null, data, "text/html","UTF-8", null);
				
				// The font size is applied and the background cleared so the layout behind the
				// WebView shows through the text.
				mWebView.getSettings().setDefaultFontSize(textsize);
				mWebView.setBackgroundColor(Color.TRANSPARENT);

				
				next.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Both buttons get their normal images first; the dimmed image is
						// re-applied below only when i has reached an end.
						next.setBackgroundResource(R.drawable.nextunseleted);
						prev.setBackgroundResource(R.drawable.previousunselected);
						
						// This clamps the upper end: with 3 entries, i stops at 2, and pressing
						// next again leaves it at 2 and re-renders the same entry.
						if(i<modelList.length-1)
						{
							i=i+1;
						}
						
						if(i<modelList.length && i>=0)
						{
							
							data="<html><body text=\"#003366\">"+modelList[i].getDesc()+"</body></html><head><style>* {margin-right:5px;margin-left:5px;margin-top:20px; font-family:Helvetica Neue}</style></head></body></html>";
							
							mWebView.loadDataWithBaseURL(null, data, "text/html","UTF-8", null);
							mWebView.getSettings().setDefaultFontSize(textsize);	
							mWebView.setBackgroundColor(Color.TRANSPARENT);
						}
						// With 3 entries this is true at i == 2, so next looks dimmed at the last
						// entry.
						if(i==modelList.length-1){
							next.setBackgroundResource(R.drawable.next_dim);
						}
						Log.i("I value", String.valueOf(i));
					}
				});
				
				prev.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						next.setBackgroundResource(R.drawable.nextunseleted);
						prev.setBackgroundResource(R.drawable.previousunselected);
						
						// Mirrors the upper clamp: at 0, pressing previous leaves i at 0 and
						// re-renders the first entry.
						if(i>0)
						{
						i=i-1;
						}
						
						if(i>=0 && i<modelList.length)
						{
							data="<html><body text=\"#003366\">"+modelList[i].getDesc()+"</body></html><head><style>* {margin-right:5px;margin-left:5px;margin-top:20px; font-family:Helvetica Neue}</style></head></body></html>";
							
							mWebView.loadDataWithBaseURL(null, data, "text/html","UTF-8", null);
							mWebView.getSettings().setDefaultFontSize(textsize);
							mWebView.setBackgroundColor(Color.TRANSPARENT);
							
						}
						// Previous looks dimmed when the first entry is on screen.
						if(i==0){
							prev.setBackgroundResource(R.drawable.prev_dim);
						}
						Log.i("I value", String.valueOf(i));
					}
				});
				
				sms.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						//It just open the compose message with the string has Content of sms
						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						// Html.fromHtml drops the markup, so the message body receives the entry's
						// plain text; the MIME type asks for a messaging app.
						sendIntent.putExtra("sms_body",Html.fromHtml(modelList[i].getDesc()).toString());
						sendIntent.setType("vnd.android-dir/mms-sms");
						startActivity(sendIntent);
						
					}
				});
				mail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//It just open the compose message with the string has Content of Email
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						
						// ACTION_SEND with text/plain lets the user pick any app that accepts
						// shared text; EXTRA_TEXT receives the styled text from fromHtml.
						emailIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(modelList[i].getDesc()));
						emailIntent.setType("text/plain");
						startActivity(emailIntent);
						
					}
				});
			}
		}
		
		
	}

	

	
	
}
