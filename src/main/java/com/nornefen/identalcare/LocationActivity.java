/*
 * Shows healthcare locations passed in through the intent as markers on a Google map, with three
 * buttons that switch the map type. onCreate reads the serialized array under "locations" into res
 * and checks Play services. If they are unavailable it only shows the error dialog; otherwise it
 * takes the map, starts AsyncLoading and wires the buttons. AsyncLoading hands res back unchanged,
 * then on the UI thread fills locations and adds one marker per entry, whose snippet is that
 * entry's index. The info window adapter and click listener use that index to show name, address
 * and first image, or to open directions from the current GPS position.
 */
package com.nornefen.identalcare;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nornefen.identalcare.models.Healthcare;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.URLConnectionImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import gpspkg.GPSTracker;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public class LocationActivity extends FragmentActivity{

	/**
	 * Raw array from the intent extra; AsyncLoading returns it as is, and each element is cast to
	 * Healthcare in onPostExecute.
	 */
	protected Object[] res;
	private GoogleMap mapView;
	/**
	 * Same order and length as res; marker snippets index into it from the info-window callbacks.
	 */
	Healthcare[] locations;
	/**
	 * Scratch fields for the entry being processed in the marker loop, overwritten on each pass.
	 */
	String latti, longi,name,add;  
	Healthcare location;
	Button btnNormal,btnSatellite,btnHybrid;
	File cacheDir;
	Marker ciu;
	Drawable drawable;
	GPSTracker gps;
	/**
	 * Device position read from GPSTracker when an info window is clicked, used as the directions
	 * start point.
	 */
	double curlatt,curlongi;
	double latitude,longitude;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_activity);
		FontsOverride.setDefaultFont(this, "DEFAULT", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
		// Requires extras carrying a serializable Object[] under "locations"; the cast fails for
		// any other type.
		res = (Object[]) getIntent().getExtras().getSerializable("locations");

		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());

		// Without SUCCESS only the dialog is shown: the map, markers and map-type buttons are
		// never set up.
		if(status!=ConnectionResult.SUCCESS){ 
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
			dialog.show();

		}else { 
			// The layout must hold a SupportMapFragment with id map; my-location display is turned
			// on before markers are added.
			mapView=((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			mapView.setMyLocationEnabled(true);
			new AsyncLoading().execute();

			btnNormal=(Button)findViewById(R.id.button04);
			btnSatellite=(Button)findViewById(R.id.button05);
			btnHybrid=(Button)findViewById(R.id.button06);
			// Each of the three listeners sets its map type, gives its own button the selected
			// background and black text, and the other two the unselected background and white
			// text; a new map type needs the same change in every listener.
			btnNormal.setOnClickListener(new View.OnClickListener(){
				@SuppressWarnings("deprecation")
				public void onClick(View v){
					mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					btnSatellite.setBackgroundResource(R.drawable.map_unselected);
					btnHybrid.setBackgroundResource(R.drawable.map_unselected);
					btnNormal.setBackgroundResource(R.drawable.map_selected);
					btnNormal.setTextColor(getApplication().getResources().getColor(R.color.black));
					btnHybrid.setTextColor(getApplication().getResources().getColor(R.color.white));
					btnSatellite.setTextColor(getApplication().getResources().getColor(R.color.white));
					System.out.println("button 5");

				}
			});

			btnSatellite.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					mapView.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					btnNormal.setBackgroundResource(R.drawable.map_unselected);
					btnHybrid.setBackgroundResource(R.drawable.map_unselected);
					btnSatellite.setBackgroundResource(R.drawable.map_selected);
					btnSatellite.setTextColor(getApplication().getResources().getColor(R.color.black));
					btnNormal.setTextColor(getApplication().getResources().getColor(R.color.white));
					btnHybrid.setTextColor(getApplication().getResources().getColor(R.color.white));
					System.out.println("button 5");	
				}
			});

			btnHybrid.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					btnNormal.setBackgroundResource(R.drawable.map_unselected);
					btnSatellite.setBackgroundResource(R.drawable.map_unselected);
					btnHybrid.setBackgroundResource(R.drawable.map_selected);
					btnHybrid.setTextColor(getApplication().getResources().getColor(R.color.black));
					btnNormal.setTextColor(getApplication().getResources().getColor(R.color.white));
					btnSatellite.setTextColor(getApplication().getResources().getColor(R.color.white));
					System.out.println("button 5");
				}
			});
		}
	}

	protected class AsyncLoading extends AsyncTask<Void, Void, Object[]>{

		@Override
		protected void onPreExecute(){

		}

		@Override
		protected Object[] doInBackground(Void... params){
			// No background work is done; the markers are built in onPostExecute because map calls
			// must run on the UI thread.
			return res;
		}

		@Override
		protected void onPostExecute(final Object[] doc){
			try{

				// onPostExecute already runs on the UI thread, so runOnUiThread runs the Runnable
				// at once, and its exceptions reach the catch blocks below.
				runOnUiThread(new Runnable(){
					public void run(){
						locations =new Healthcare[doc.length];

						for(int i=0;i<doc.length;i++){
							location=(Healthcare) doc[i];

							latti=location.getLatitude();
							longi=location.getLongitude();
							name=location.getName();				
							add=location.getAddress();

							locations[i] = location;

							Log.i("lattitude:", latti);
							Log.i("longitude:", longi);

							MarkerOptions markerOptions = new MarkerOptions();
							// Coordinates are stored as strings; "25.2" parses to 25.2, while a
							// non-numeric value throws NumberFormatException and stops the loop,
							// leaving earlier markers in place.
							LatLng latLng = new LatLng(Double.parseDouble(latti), Double.parseDouble(longi));
							markerOptions.position(latLng);
							// the snippet carries the index into locations for the info window
							markerOptions.snippet(String.valueOf(i));

							mapView.addMarker(markerOptions);
							// The camera moves to each marker in turn at zoom 11, so it ends on
							// the last entry.
							mapView.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));

							// Set again on every pass, each adapter replacing the last; all of
							// them behave alike because they look up data through the snippet.
							mapView.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

								@Override
								public View getInfoWindow(Marker marker) {
									// Returning null keeps the default window frame and makes the
									// map call getInfoContents for the body.
									return null;
								}

								@Override
								public View getInfoContents(Marker marker) {
									View v = getLayoutInflater().inflate(R.layout.info_window_layout, null);
									// The snippet turns back into the array index, e.g. the third
									// marker carries "2" and reads locations[2].
									final int snip = Integer.parseInt(marker.getSnippet());
									TextView tvName = (TextView) v.findViewById(R.id.tv_name);
									tvName.setText(locations[snip].getName());

									TextView tvAdd= (TextView) v.findViewById(R.id.txtabout1);
									tvAdd.setText(locations[snip].getAddress());

									ImageView pointer=(ImageView)v.findViewById(R.id.pointer);  

									cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "GulfCup/Cache");

									ImageLoader imageLoader = ImageLoader.getInstance();

									DisplayImageOptions options1 = new DisplayImageOptions.Builder()
									.showStubImage(R.drawable.ic_launcher)
									.showImageForEmptyUri(R.drawable.ic_launcher)
									.cacheInMemory()
									.cacheOnDisc()
									.build();

									// Images are held in memory at up to 480x800, stored on disc
									// as JPEG at quality 75, loaded on 3 threads with a 5 s
									// connect and 20 s read timeout.
									ImageLoaderConfiguration config1 = new ImageLoaderConfiguration.Builder(getApplicationContext())
									.memoryCacheExtraOptions(480, 800)
									.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)
									.threadPoolSize(3)
									.threadPriority(Thread.NORM_PRIORITY - 1)
									.denyCacheImageMultipleSizesInMemory()
									.offOutOfMemoryHandling()
									.memoryCache(new WeakMemoryCache())
									.discCache(new UnlimitedDiscCache(cacheDir))
									.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
									.imageDownloader(new URLConnectionImageDownloader(5 * 1000, 20 * 1000))
									.defaultDisplayImageOptions(options1)
									.enableLogging()
									.build();

									imageLoader.init(config1);

									String firstImage = null;
									try {
										// The image field is a JSON array string and only its
										// first element is shown; if parsing fails firstImage
										// stays null and the ic_launcher empty-URI image is shown.
										firstImage = new JSONArray(locations[snip].getImage()).getString(0);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									imageLoader.displayImage(firstImage, pointer, options1);

									return v;
								}
							});

							mapView.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
								@Override
								public void onInfoWindowClick(Marker marker) {
									// A new tracker is made on each click; with a fix, the URL
									// takes saddr from the device and daddr from the tapped entry,
									// and ACTION_VIEW hands it to whatever app handles it.
									gps = new GPSTracker(LocationActivity.this);
									if(gps.canGetLocation()){
										final int snip = Integer.parseInt(marker.getSnippet());
										curlatt=gps.getLatitude();
										curlongi=gps.getLongitude();			
										Intent intent = new Intent(Intent.ACTION_VIEW, 
												Uri.parse("http://maps.google.com/maps?saddr="+curlatt+","+curlongi+"&daddr="+locations[snip].getLatitude()+","+locations[snip].getLongitude()));
										startActivity(intent);

									}else{       
										Toast.makeText(getApplicationContext(), "Please enable your GPS service", Toast.LENGTH_LONG).show();
									}


								}
							});

						}
					}

				});
			} catch (Exception e) {
				// Both Exception and Error are only logged, so a failure partway leaves the
				// markers added so far.
				e.printStackTrace();
			} catch(Error e){
				e.printStackTrace();
			}

		}
	}
}
