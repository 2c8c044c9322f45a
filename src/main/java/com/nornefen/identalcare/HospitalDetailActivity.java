/*
 * Shows one healthcare entry, picked by index from a serialized array in the launching intent, and
 * fills the detail text views from it. The entry's image field is read as a JSON array of image
 * URLs. A single image goes into a plain ImageView; otherwise the images become SwipeView pages.
 * Pages are filled lazily: onCreate loads the first two, and SwipeImageLoader loads the next page
 * in the swipe direction and empties the page two steps behind, so at most three pages hold an
 * image.
 */
package com.nornefen.identalcare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.models.Healthcare;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import gpspkg.GPSTracker;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class HospitalDetailActivity extends RightActivity {

	/**
	 * Raw array taken from the "data" extra; each element is cast into model before anything reads
	 * it.
	 */
	Object[] res;

	String image;
	/**
	 * Image URLs in JSON order; index i is also the SwipeView page index, which the page listener
	 * relies on.
	 */
	ArrayList<String> arry;
	protected Healthcare[] model;
	TextView txtName, txtAdd, txtCity, txtPhone, txtFax, txtEmail, txtWebsite,
			txtOpen, txtClose, txtDescrp;
	ImageView imgRoute, imgMenu;
	String latt, longi;
	String posting;
	GPSTracker gps;
	double curlatt, curlongi;
	/**
	 * Index into model of the entry to display, parsed from the "post" string extra.
	 */
	int post;
	Healthcare[] brr;
	File cacheDir;
	ProgressBar spinner;
	String getLati, getLongi, getDist, dist;
	Object[] disttArr;
	PageControl mPageControl;
	/**
	 * Holds one FrameLayout per image; a frame is empty until the paging logic adds an ImageView
	 * to it.
	 */
	SwipeView mSwipeView;
	String single_img;
	ImageView imgHosp;
	JSONArray imgArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		setContentView(R.layout.hospital_detail_activity);
		FontsOverride.setDefaultFont(this, "DEFAULT",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF",
				"ufonts.com_gillsans.ttf");

		// The intent must carry "data" as a serialized Object[] and "post" as a decimal string; a
		// missing extra or a non-numeric post ends onCreate with an exception.
		res = (Object[]) getIntent().getExtras().getSerializable("data");
		posting = getIntent().getStringExtra("post");
		post = Integer.parseInt(posting);
		model = new Healthcare[res.length];

		// Any element that is not a Healthcare throws ClassCastException here.
		for (int i = 0; i < res.length; i++) {
			model[i] = (Healthcare) res[i];
		}

		mSwipeView = (SwipeView) findViewById(R.id.swipe_viewHospital);

		mPageControl = (PageControl) findViewById(R.id.page_controlHospital);
		spinner = (ProgressBar) findViewById(R.id.pdBar);

		imgHosp = (ImageView) findViewById(R.id.imgHospDetail);

		txtName = (TextView) findViewById(R.id.txtHospitalDetailName1);
		txtAdd = (TextView) findViewById(R.id.txtHospDetailAddress1);
		txtCity = (TextView) findViewById(R.id.txtHospDetailCity1);
		txtPhone = (TextView) findViewById(R.id.txtHospDetailPhone1);
		txtFax = (TextView) findViewById(R.id.txtHospDetailFax1);
		txtWebsite = (TextView) findViewById(R.id.txtHospDetailweb1);
		txtEmail = (TextView) findViewById(R.id.txtHospDetailEmail1);
		txtOpen = (TextView) findViewById(R.id.txtHospDetailOpen1);
		txtClose = (TextView) findViewById(R.id.txtHospDetailClose1);
		txtDescrp = (TextView) findViewById(R.id.txtHospDetailDescrp1);
		imgMenu = (ImageView) findViewById(R.id.imgMenu);
		imgRoute = (ImageView) findViewById(R.id.imgRoute);

		imgMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showSecondaryMenu();

			}
		});

		// post must lie in 0..model.length-1, or this first access throws
		// ArrayIndexOutOfBoundsException.
		txtName.setText(model[post].getName());
		txtAdd.setText(model[post].getAddress());
		txtCity.setText(model[post].getCity());
		txtPhone.setText(model[post].getMobile());
		txtFax.setText(model[post].getFax());
		txtEmail.setText(model[post].getEmail());
		txtWebsite.setText(model[post].getWebsite());
		txtDescrp.setText(model[post].getDesc());
		latt = model[post].getLatitude();
		longi = model[post].getLongitude();

		imgRoute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A new tracker is made on each tap, so the start point is the position at tap
				// time, not at screen creation.
				gps = new GPSTracker(HospitalDetailActivity.this);
				if (gps.canGetLocation()) {
					curlatt = gps.getLatitude();
					curlongi = gps.getLongitude();
					// Latitude 25.2 and longitude 55.3 give saddr=25.2,55.3; the destination pair
					// is the entry's two strings as stored, not parsed.
					Intent intent = new Intent(Intent.ACTION_VIEW, 
				    	    Uri.parse("http://maps.google.com/maps?saddr="+curlatt+","+curlongi+"&daddr="+latt+","+longi));
	                startActivity(intent);

				} else {
					Toast.makeText(getApplicationContext(), "Please enable your GPS service",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// Opening and closing times share this one view as "open - close".
		txtOpen.setText((model[post].getOpnTime()) + " - "
				+ (model[post].getCloseTime()));

		// After this loop, image holds the last entry of the JSON array. A malformed array is only
		// logged, and the screen still opens; without one there is nothing to read.
		try {
			if (model[post].getImage() != null) {
				JSONArray imageAr = new JSONArray(model[post].getImage());
				for (int i = 0; i < imageAr.length(); i++) {
					image = imageAr.get(i).toString();
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			// The list is created before the null check, so an entry with no image field leaves it
			// empty and the paging block below is skipped.
			arry = new ArrayList<String>();
			if ((model[post].getImage() != null)) {

				imgArray = new JSONArray(model[post].getImage());

				// Each pass appends one empty page and one URL, so the page count always equals
				// arry.size() when the loop ends normally.
				for (int i = 0; i < imgArray.length(); i++) {

					image = imgArray.getString(i);
					single_img = imgArray.getString(0);

					// True only for a one-element array, where this runs once: the swipe UI is
					// hidden and the image goes into the fixed view instead.
					if (imgArray.length() == 1) {
						imgHosp.setVisibility(View.VISIBLE);
						mPageControl.setVisibility(View.GONE);
						mSwipeView.setVisibility(View.GONE);
						cacheDir = StorageUtils.getOwnCacheDirectory(
								getApplicationContext(), "GulfCup/Cache");

						// The shared loader is given a default configuration each time before a
						// display call.
						ImageLoader imageLoader = ImageLoader.getInstance();
						imageLoader.init(ImageLoaderConfiguration
								.createDefault(HospitalDetailActivity.this));
						imageLoader.displayImage(single_img, imgHosp,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted() {
										spinner.setVisibility(View.VISIBLE);

									}

									@Override
									public void onLoadingFailed(
											FailReason arg0) {
										spinner.setVisibility(View.INVISIBLE);
									}

									@Override
									public void onLoadingComplete(Bitmap arg0) {
										spinner.setVisibility(View.INVISIBLE);
									}
									
									
									@Override
									public void onLoadingCancelled() {
										
									}

								});

						// The single image opens full size in ImageZoom, which receives the URL
						// under "img".
						imgHosp.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent i= new Intent(getApplicationContext(), ImageZoom.class);
								i.putExtra("img", single_img);
								startActivity(i);
								
							}

						});

					}

					mSwipeView
							.addView(new FrameLayout(HospitalDetailActivity.this));
					arry.add(imgArray.getString(i));

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only the first two pages are filled here; SwipeImageLoader fills the rest as the user
		// swipes.
		if (arry.size() > 0) {

			ImageView img1 = new ImageView(HospitalDetailActivity.this);
			ImageView img2 = new ImageView(HospitalDetailActivity.this);

			img1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			// The 30-pixel right padding leaves a gap between neighbouring pages.
			img1.setPadding(0, 0, 30, 0);
			img2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			img2.setPadding(0, 0, 30, 0);

			cacheDir = StorageUtils.getOwnCacheDirectory(
					getApplicationContext(), "GulfCup/Cache");

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(HospitalDetailActivity.this));
			imageLoader.displayImage(arry.get(0), img1,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted() {
							spinner.setVisibility(View.VISIBLE);

						}

						@Override
						public void onLoadingFailed(
								FailReason arg0) {
							spinner.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onLoadingComplete(Bitmap arg0) {
							spinner.setVisibility(View.INVISIBLE);
						}
						
						
						@Override
						public void onLoadingCancelled() {
							
						}

					});

			((FrameLayout) (mSwipeView.getChildContainer()).getChildAt(0))
					.addView(img1);
			
			img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i= new Intent(getApplicationContext(), ImageZoom.class);
					i.putExtra("img", arry.get(0));
					startActivity(i);
					
				}
				
			});

			// A tap opens Viewer with the whole JSON image string and the start index as a string,
			// here "0".
			img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i= new Intent(HospitalDetailActivity.this, Viewer.class);
					i.putExtra("images", model[post].getImage());
					i.putExtra("post", "0");
					Log.e("post", "0");
					startActivity(i);
					
				}
				
			});

			// A second page exists only with two or more images; otherwise getChildAt(1) would
			// return null.
			if (arry.size() > 1) {

				cacheDir = StorageUtils.getOwnCacheDirectory(
						getApplicationContext(), "GulfCup/Cache");

				ImageLoader imageLoader1 = ImageLoader.getInstance();
				imageLoader1.init(ImageLoaderConfiguration
						.createDefault(HospitalDetailActivity.this));
				imageLoader1.displayImage(arry.get(1), img2,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted() {
								spinner.setVisibility(View.VISIBLE);

							}

							@Override
							public void onLoadingFailed(
									FailReason arg0) {
								spinner.setVisibility(View.INVISIBLE);
							}

							@Override
							public void onLoadingComplete(Bitmap arg0) {
								spinner.setVisibility(View.INVISIBLE);
							}
							
							
							@Override
							public void onLoadingCancelled() {
								
							}

						});

				((FrameLayout) (mSwipeView.getChildContainer()).getChildAt(1))
						.addView(img2);
				
				img2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i= new Intent(getApplicationContext(), ImageZoom.class);
						i.putExtra("img", arry.get(1));
						startActivity(i);
						
					}
					
				});
				// Same as page 0, but Viewer starts at index "1".
				img2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i= new Intent(HospitalDetailActivity.this, Viewer.class);
						i.putExtra("images", model[post].getImage());
						i.putExtra("post", "1");
						Log.e("post", "1");
						startActivity(i);
						
					}
					
				});

			}
			
			// Page changes drive lazy loading from here on.
			SwipeImageLoader mSwipeImageLoader = new SwipeImageLoader();

			mSwipeView.setOnPageChangedListener(mSwipeImageLoader);

			/* Associate the PageControl with the SwipeView */
			mSwipeView.setPageControl(mPageControl);

		}
	}

	/**
	 * Keeps images only on the current page and its direct neighbours. Swiping forward from page 2
	 * to 3 of five pages loads arry[4] into frame 4 and empties frame 1; swiping back from 3 to 2
	 * loads arry[1] into frame 1 and empties frame 4. Indices are computed from a one-page step.
	 */
	private class SwipeImageLoader implements SwipeView.OnPageChangedListener {

		@Override
		public void onPageChanged(final int oldPage, final int newPage) {

			// Forward swipe; equal pages fall to the backward branch.
			if (newPage > oldPage) {

				// On the last page there is no next image, so arry.get(newPage + 1) would be out
				// of range.
				if ((newPage != mSwipeView.getPageCount() - 1)) {

					ImageView img2 = new ImageView(HospitalDetailActivity.this);
					img2.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
					img2.setPadding(0, 0, 30, 0);

					cacheDir = StorageUtils.getOwnCacheDirectory(
							getApplicationContext(), "GulfCup/Cache");
					ImageLoader imageLoader1 = ImageLoader.getInstance();
					imageLoader1.init(ImageLoaderConfiguration
							.createDefault(HospitalDetailActivity.this));
					// The URL and the frame share the index newPage + 1, keeping page and image in
					// step.
					imageLoader1.displayImage(arry.get(newPage + 1), img2,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted() {
									spinner.setVisibility(View.VISIBLE);

								}

								@Override
								public void onLoadingFailed(
										FailReason arg0) {
									spinner.setVisibility(View.INVISIBLE);
								}

								@Override
								public void onLoadingComplete(Bitmap arg0) {
									spinner.setVisibility(View.INVISIBLE);
								}

								
								@Override
								public void onLoadingCancelled() {
									
								}


							});

					((FrameLayout) (mSwipeView.getChildContainer())
							.getChildAt(newPage + 1)).addView(img2);
					

					img2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i= new Intent(getApplicationContext(), ImageZoom.class);
							i.putExtra("img", arry.get(newPage+1));
							startActivity(i);
							
						}
						
					});

					// newPage is final, so each listener keeps the index of the page it was built
					// for.
					img2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i= new Intent(HospitalDetailActivity.this, Viewer.class);
							i.putExtra("images", model[post].getImage());
							i.putExtra("post", String.valueOf(newPage+1));
							Log.e("post", String.valueOf(newPage+1));
							startActivity(i);
							
						}
						
					});

				}

				// The frame two behind newPage is emptied; page 0 has nothing behind it.
				if (oldPage != 0) {

					((FrameLayout) mSwipeView.getChildContainer().getChildAt(
							oldPage - 1)).removeAllViews();
				}

			} else {

				// Backward swipe: load the previous page unless already at the first.
				if (newPage != 0) {

					ImageView img2 = new ImageView(HospitalDetailActivity.this);
					img2.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
					img2.setPadding(0, 0, 30, 0);
					cacheDir = StorageUtils.getOwnCacheDirectory(
							getApplicationContext(), "GulfCup/Cache");

					ImageLoader imageLoader1 = ImageLoader.getInstance();
					imageLoader1.init(ImageLoaderConfiguration
							.createDefault(HospitalDetailActivity.this));
					// newPage - 1 is at least 0 here because newPage is not 0.
					imageLoader1.displayImage(arry.get(newPage - 1), img2,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted() {
									spinner.setVisibility(View.VISIBLE);

								}

								@Override
								public void onLoadingFailed(
										FailReason arg0) {
									spinner.setVisibility(View.INVISIBLE);
								}

								@Override
								public void onLoadingComplete(Bitmap arg0) {
									spinner.setVisibility(View.INVISIBLE);
								}

								
								@Override
								public void onLoadingCancelled() {
									
								}
							

							});

					((FrameLayout) mSwipeView.getChildContainer().getChildAt(
							newPage - 1)).addView(img2);

					img2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i= new Intent(getApplicationContext(), ImageZoom.class);
							i.putExtra("img", arry.get(newPage-1));
							startActivity(i);
							
						}
						
					});

					// Viewer starts at the index of the page that was tapped.
					img2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i= new Intent(HospitalDetailActivity.this, Viewer.class);
							i.putExtra("images", model[post].getImage());
							i.putExtra("post", String.valueOf(newPage-1));
							Log.e("post", String.valueOf(newPage-1));
							startActivity(i);
							
						}
						
					});
				}

				// Empty the frame two ahead of newPage unless oldPage was the last page, which has
				// nothing after it.
				if (oldPage != mSwipeView.getPageCount() - 1) {
					((FrameLayout) mSwipeView.getChildContainer().getChildAt(
							oldPage + 1)).removeAllViews();
				}

			}
		}

	}

}
