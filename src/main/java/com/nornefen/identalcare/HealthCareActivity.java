/*
 * Runs the app's home screen: a set of tiles that open other screens, web pages, an email draft or
 * a share sheet, plus a carousel of tips fetched from a web service. onCreate makes sure a domain
 * preference exists, wires the tiles and, when a connection is present, starts AsynTasks. Its
 * background step reads the tip list from the domain's JSON endpoint into model. onPostExecute
 * copies titles and image URLs into arryText and arryImg, adds one empty frame per tip to
 * swipeTips and fills the first two. SwipeImageLoader then keeps content in the pages beside the
 * current one, while nxtTip, prevTip and a six-second timer thread calling startScroll move
 * through the pages. onDestroy interrupts that thread.
 */
package com.nornefen.identalcare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nornefen.identalcare.helpers.CircularImageView;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.BaseModel;
import com.nornefen.identalcare.models.Categories;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class HealthCareActivity extends Activity {

	/**
	 * Tiles found in onCreate get their click handlers there; linTips wraps the tips carousel and
	 * its arrows and stays invisible until the fetch has finished.
	 */
	LinearLayout info, email, abtUs, symptoms, promotions, news,
			healthcareDirectory, doctors, snapshot, complaint, library,
			appoint, doUknow, feedback, about, facebook, twitter, youtube,
			instagram, suggestion, share, insurance,linTips,locations;
	/**
	 * Tips parsed by doInBackground, one Categories per entry of the response's data array, or
	 * null when the fetch or parsing failed; its length bounds the paging in nxtTip, startScroll
	 * and prevTip.
	 */
	BaseModel [] model;
	Categories cat;
	LayoutInflater inflater;
	TextView tips, prevTip, nxtTip;
	File cacheDir;
	int[] images;
	ProgressDialog pd;
	ImageButton imgBtnInvite;
	/**
	 * Filled in onPostExecute so that index i of arryText and arryImg holds the title and image
	 * URL of tip i, which is shown on page i of swipeTips.
	 */
	ArrayList<String> arry,arryImg,arryText;
	SharedPreferences prefs;
	String url, domain;
	JSONParser jParser;
	JSONObject jObject;
	JSONArray jArray;

	private ImageCacher imageCacher;
	/**
	 * Time in milliseconds of the last back press, 0 until the first one, compared against in
	 * onBackPressed.
	 */
	long back_pressed;
	Intent intent;
	SwipeView swipeTips;
	PageControl tipsControl;
	int i = 0;
	ConnectionDetector cd;
	boolean isChange = false;
	/**
	 * Drives the auto-advance and is kept so onDestroy can interrupt it; it stays null when no
	 * tips loaded, because it is only created after at least one tip was read.
	 */
	Thread tipsThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_care);

		// This preference holds the host that the tips request in doInBackground is sent to.
		prefs = getSharedPreferences("domain", Context.MODE_PRIVATE);
		domain = prefs.getString("domain", null);

		// On first launch the domain preference is empty, so a default is written. commit writes
		// synchronously, so the task started below already reads it. The local domain is not
		// updated.
		if (domain == null){
			SharedPreferences.Editor editor = getSharedPreferences("domain", Context.MODE_PRIVATE).edit();
			editor.putString("domain", "healthcare.example");
			editor.commit();
		}

		FontsOverride.setDefaultFont(HealthCareActivity.this, "DEFAULT", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(HealthCareActivity.this, "MONOSPACE", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(HealthCareActivity.this, "SANS_SERIF", "ufonts.com_gillsans.ttf");

		linTips = (LinearLayout) findViewById(R.id.linTips);
		tipsControl = (PageControl) findViewById(R.id.page_controlTips);
		nxtTip = (TextView) findViewById(R.id.nxtTip);
		prevTip = (TextView) findViewById(R.id.prevTip);
		info = (LinearLayout) findViewById(R.id.info);
		email = (LinearLayout) findViewById(R.id.email);
		abtUs = (LinearLayout) findViewById(R.id.abtUs);
		symptoms = (LinearLayout) findViewById(R.id.symptoms);
		promotions = (LinearLayout) findViewById(R.id.promotions);
		news = (LinearLayout) findViewById(R.id.news);
		healthcareDirectory = (LinearLayout) findViewById(R.id.healthcareDirectory);
		doctors = (LinearLayout) findViewById(R.id.our_doctors);
		doUknow = (LinearLayout) findViewById(R.id.doUknw);
		facebook = (LinearLayout) findViewById(R.id.Facebook);
		twitter = (LinearLayout) findViewById(R.id.Twitter);
		youtube = (LinearLayout) findViewById(R.id.Youtube);
		instagram = (LinearLayout) findViewById(R.id.Instagram);
		suggestion = (LinearLayout) findViewById(R.id.Suggestion);
		share = (LinearLayout) findViewById(R.id.share);
		swipeTips = (SwipeView) findViewById(R.id.swipe_viewTips);
		imgBtnInvite = (ImageButton) findViewById(R.id.imgBtnInvite);

		// Made visible only in onPostExecute, so without a connection the tips row never appears.
		linTips.setVisibility(View.INVISIBLE);

		imageCacher = new ImageCacher(HealthCareActivity.this, -1);

		cd = new ConnectionDetector(getApplicationContext());
		// Offline, no fetch starts, so model stays null, no pages are created and tipsThread is
		// never started.
		if (!cd.isConnectingToInternet()) {
			Toast toast =  Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG);
			toast.show();
		} else {
			new AsynTasks().execute();
		}
		

		// imgBtnInvite and the share tile build the same plain-text ACTION_SEND intent;
		// FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET makes the receiving activity get cleared from this
		// task when the app is relaunched from the launcher.
		imgBtnInvite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Check Out Our New App!!!!");
				sharingIntent.putExtra(
						Intent.EXTRA_TEXT,
						getResources().getString(
								R.string.share_text));
				startActivity(sharingIntent);
			}
		});

		info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("info");
				intent = new Intent(HealthCareActivity.this,
						OffersActivity.class);
				startActivity(intent);
			}
		});
		email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(HealthCareActivity.this,
						HealthTipsActivity.class);
				startActivity(intent);

			}
		});

		abtUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(HealthCareActivity.this,
						AboutUsActivity.class);
				startActivity(intent);

			}
		});
		symptoms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(HealthCareActivity.this,
						SymptomsActivity.class);
				startActivity(intent);
			}
		});
		promotions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts an email draft to a fixed doctor address with a preset subject and no
				// body; the type is text/plain so any app handling ACTION_SEND may offer to take
				// it.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				String[] aEmailList = { "doctor@clinic.example" };

				emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ask a Doctor");
				emailIntent.setType("text/plain");
				startActivity(emailIntent);

			}
		});
		news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(HealthCareActivity.this,
						NewsActivity.class);
				intent.putExtra("activity", "activity");
				startActivity(intent);

			}
		});
		healthcareDirectory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(HealthCareActivity.this,
						HospitalCategories.class);
				startActivity(intent);

			}
		});
		doctors.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(HealthCareActivity.this,
						DoctorsSpecialist.class);
				startActivity(intent);

			}
		});
		doUknow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(HealthCareActivity.this, DoUKnow.class);
				startActivity(intent);

			}
		});

		facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The social tiles all open WebActivity, passing a display title from resources
				// under "head" and the page to load under "link".
				intent = new Intent(HealthCareActivity.this, WebActivity.class);
				intent.putExtra("head", getResources().getString(R.string.facebook));
				intent.putExtra("link", "https://www.facebook.com/SampleClinic");
				startActivity(intent);

			}
		});

		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(HealthCareActivity.this, WebActivity.class);
				intent.putExtra("head", getResources().getString(R.string.twitter));
				intent.putExtra("link", "https://twitter.com/SampleClinic");
				startActivity(intent);

			}
		});

		youtube.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(HealthCareActivity.this, WebActivity.class);
				intent.putExtra("head", getResources().getString(R.string.youtube));
				intent.putExtra("link", "http://www.youtube.com/channel/SampleClinicChannel");
				startActivity(intent);

			}
		});

		instagram.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(HealthCareActivity.this, WebActivity.class);
				intent.putExtra("head",getResources().getString(R.string.instagram));
				intent.putExtra("link", "http://instagram.com/sampleclinic");
				startActivity(intent);

			}
		});

		suggestion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(HealthCareActivity.this,
						SuggestionActivity.class);
				startActivity(intent);

			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Check Out Our New App!!!!");
				sharingIntent.putExtra(
						Intent.EXTRA_TEXT,
						getResources().getString(
								R.string.share_text));
				startActivity(sharingIntent);
			}
		});

	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting makes the sleep in the auto-advance loop throw InterruptedException, so run
		// returns and no further startScroll steps get posted; the null check covers the case
		// where no tips loaded.
		if (tipsThread != null) {
			tipsThread.interrupt();
		}
	}

	@Override
	public void onBackPressed() {
		// Example: a first press at time t shows the toast and stores t; a second press at t +
		// 1500 ms passes the check, since t + 2000 > t + 1500, and closes the screen, while one at
		// t + 2500 only shows the toast again. With back_pressed at 0, the first press ever always
		// just shows the toast.
		if (back_pressed + 2000 > System.currentTimeMillis()) {
			super.onBackPressed();
			finish();
		} else
			Toast.makeText(getBaseContext(), getResources().getString(R.string.press_again),
					Toast.LENGTH_SHORT).show();
		back_pressed = System.currentTimeMillis();
	}
	/**
	 * Loads the tips once per onCreate when online: onPreExecute and onPostExecute run on the UI
	 * thread around doInBackground, which does the network call, and startScroll and
	 * SwipeImageLoader, nested in this task, read the fields onPostExecute fills.
	 */
	private class AsynTasks extends AsyncTask<Void, Void, BaseModel[]>{
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(HealthCareActivity.this, null, getResources().getString(R.string.loading),
					false);
			pd.setCanceledOnTouchOutside(false);
			// Back dismisses the dialog without stopping the task, since no cancel listener is
			// set, while a touch outside it does nothing.
			pd.setCancelable(true);

		}
		@Override
		protected BaseModel[] doInBackground(Void... params) {
			try {
				// Reads the preference again instead of using domain. On first launch domain is still
				// null even after onCreate has written the default.
				prefs = getSharedPreferences("domain", Context.MODE_PRIVATE);
				url = "http://" + prefs.getString("domain", null) + "/index.php/ws/msd/index?lang=" + Locale.getDefault();

				jParser = new JSONParser();
				jObject = jParser.getJSONFromUrl(url);
				// Expects a top-level object whose data array holds objects with id, content and
				// image strings; content is stored as the tip's title.
				jArray = jObject.getJSONArray("data");
				model = new BaseModel[jArray.length()];
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jj = jArray.getJSONObject(i);
					cat = new Categories();
					cat.setId(jj.getString("id"));
					cat.setTitle(jj.getString("content"));
					cat.setImage(jj.getString("image"));

					model[i] = cat;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A tip that can't be read would leave empty slots, so none are shown, as after a
				// failed fetch.
				model = null;
			}
			catch (Exception e){

			}
			
			// If a non-JSON exception was swallowed above, for example a null object from
			// getJSONFromUrl, model was never assigned and is still null, so onPostExecute shows
			// no tips.
			return model;
		}
		protected void onPostExecute(BaseModel[] result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Shown even when nothing loaded, in which case the carousel has no pages.
			linTips.setVisibility(View.VISIBLE);
			try {
				// Both lists are created before model is read. If the fetch failed or a tip could not
				// be read, model is null, the exception is caught below with arryText already empty,
				// and the size check then skips all carousel setup.
				arryText = new ArrayList<String>();
				arryImg = new ArrayList<String>();
				for (int i = 0; i < model.length; i++) {
					final int value = i;
					String text = model[value].getTitle();
					String image = model[value].getImage();
				   
					// Each tip gets an empty frame, so the page count equals the tip count; tip
					// views are inflated into these frames later, on demand, rather than all at
					// once.
					swipeTips.addView(new FrameLayout(HealthCareActivity.this));
					arryText.add(text);
					arryImg.add(image);
			
				}

				inflater = LayoutInflater.from(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (arryText.size() > 0){

				// Page 0 is filled here because SwipeImageLoader only fills neighbours of a page
				// after a change, never the page the carousel starts on.
				View vv = inflater.inflate(R.layout.swipe_item, null);
				TextView t0 = (TextView) vv.findViewById(R.id.txtSwipeTips);
				CircularImageView i0 = (CircularImageView) vv
						.findViewById(R.id.imgImage);
				ProgressBar bar = (ProgressBar) vv
						.findViewById(R.id.pd);


				t0.setText(arryText.get(0));
				cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
						"GulfCup/Cache");
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(HealthCareActivity.this));
				// The image comes from the tip's image URL; the listener callbacks are empty, so
				// loading progress and failures are not shown on screen.
				imageLoader.displayImage(arryImg.get(0), i0,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted() {
							}

							@Override
							public void onLoadingFailed(FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(Bitmap arg2) {
							}

							@Override
							public void onLoadingCancelled() {
							}
						});

				((FrameLayout) swipeTips.getChildContainer().getChildAt(0))
						.addView(vv);

				// Page 1 is filled up front as well, so the first step right lands on content; a
				// single tip has no page 1.
				if (arryText.size() > 1){
					View vv1 = inflater.inflate(R.layout.swipe_item, null);
					TextView t1 = (TextView) vv1.findViewById(R.id.txtSwipeTips);
					final CircularImageView i1 = (CircularImageView) vv1.findViewById(R.id.imgImage);
					final ProgressBar bar1 = (ProgressBar) vv1.findViewById(R.id.pd);
					t1.setText(arryText.get(1));
					cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
							"GulfCup/Cache");
					ImageLoader imageLoader1 = ImageLoader.getInstance();
					imageLoader1.init(ImageLoaderConfiguration
							.createDefault(HealthCareActivity.this));
					imageLoader1.displayImage(arryImg.get(1), i1,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted() {
								}

								@Override
								public void onLoadingFailed(FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(Bitmap arg2) {
								}

								@Override
								public void onLoadingCancelled() {
								}
							});
					((FrameLayout) swipeTips.getChildContainer().getChildAt(1))
							.addView(vv1);
				}
				// Advances one page and wraps from the last tip back to the first.
				nxtTip.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int temp = swipeTips.getCurrentPage();
						temp++;
						// Example with 4 tips: from page 0, temp is 1 and the next branch runs;
						// from page 1 or 2 this branch scrolls to 2 or 3; from page 3, temp is 4,
						// not below model.length, so the last branch wraps to page 0.
						if (temp != 1 && temp < model.length){
							isChange = true;
							swipeTips.smoothScrollToPage(temp);
						}
						else if (temp == 1 && temp < model.length){
							// Page 1 gets a fresh view because on longer lists SwipeImageLoader
							// empties it once the carousel passes page 3, and a wrap back to page
							// 0 does not refill it.
							swipeTips.smoothScrollToPage(1);
							isChange = true;
							View vv = inflater.inflate(R.layout.swipe_item, null);
							TextView t0 = (TextView) vv.findViewById(R.id.txtSwipeTips);
							CircularImageView i0 = (CircularImageView) vv
									.findViewById(R.id.imgImage);


							t0.setText(arryText.get(1));
							cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
									"GulfCup/Cache");
							ImageLoader imageLoader = ImageLoader.getInstance();
							imageLoader.init(ImageLoaderConfiguration
									.createDefault(HealthCareActivity.this));
							imageLoader.displayImage(arryImg.get(1), i0,
									new ImageLoadingListener() {

										@Override
										public void onLoadingStarted() {
										}

										@Override
										public void onLoadingFailed(FailReason failReason) {
										}

										@Override
										public void onLoadingComplete(Bitmap arg2) {
										}

										@Override
										public void onLoadingCancelled() {
										}
									});


							((FrameLayout) swipeTips.getChildContainer().getChildAt(1))
									.addView(vv);
						}
						else{
							// Page 0 is refilled here because moving right from page 1 to 2
							// empties it, and a jump from the last page to page 0 fills nothing,
							// since the listener only fills a page before the new one when that
							// page is not 0.
							swipeTips.smoothScrollToPage(0);
							isChange = true;
							View vv = inflater.inflate(R.layout.swipe_item, null);
							TextView t0 = (TextView) vv.findViewById(R.id.txtSwipeTips);
							CircularImageView i0 = (CircularImageView) vv
									.findViewById(R.id.imgImage);


							t0.setText(arryText.get(0));
							cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
									"GulfCup/Cache");
							ImageLoader imageLoader = ImageLoader.getInstance();
							imageLoader.init(ImageLoaderConfiguration
									.createDefault(HealthCareActivity.this));
							imageLoader.displayImage(arryImg.get(0), i0,
									new ImageLoadingListener() {

										@Override
										public void onLoadingStarted() {
										}

										@Override
										public void onLoadingFailed(FailReason failReason) {
										}

										@Override
										public void onLoadingComplete(Bitmap arg2) {
										}

										@Override
										public void onLoadingCancelled() {
										}
									});


							((FrameLayout) swipeTips.getChildContainer().getChildAt(0))
									.addView(vv);
						}

					}
				});

				prevTip.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// temp is the page before the current one; stepping back onto page 1 also
						// inflates a fresh view for tip 1 into its frame, and any other step just
						// scrolls to temp.
						int temp = swipeTips.getCurrentPage();
						temp--;
						if (temp != 1 && temp < model.length){
							isChange = true;
							swipeTips.smoothScrollToPage(temp);
						}
						else if (temp == 1){
							swipeTips.smoothScrollToPage(1);
							isChange = true;
							View vv = inflater.inflate(R.layout.swipe_item, null);
							TextView t0 = (TextView) vv.findViewById(R.id.txtSwipeTips);
							CircularImageView i0 = (CircularImageView) vv
									.findViewById(R.id.imgImage);
							t0.setText(arryText.get(1));
							System.out.println("tips inner 1: " + arryText.get(0));

							cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
									"GulfCup/Cache");
							ImageLoader imageLoader = ImageLoader.getInstance();
							imageLoader.init(ImageLoaderConfiguration
									.createDefault(HealthCareActivity.this));
							imageLoader.displayImage(arryImg.get(1), i0,
									new ImageLoadingListener() {

										@Override
										public void onLoadingStarted() {
										}

										@Override
										public void onLoadingFailed(FailReason failReason) {
										}

										@Override
										public void onLoadingComplete(Bitmap arg2) {
										}

										@Override
										public void onLoadingCancelled() {
										}
									});


							((FrameLayout) swipeTips.getChildContainer().getChildAt(1))
									.addView(vv);
						}
						else{
							swipeTips.smoothScrollToPage(0);
							isChange = true;
							View vv = inflater.inflate(R.layout.swipe_item, null);
							TextView t0 = (TextView) vv.findViewById(R.id.txtSwipeTips);
							CircularImageView i0 = (CircularImageView) vv
									.findViewById(R.id.imgImage);
							t0.setText(arryText.get(0));
							System.out.println("tips inner 0: " + arryText.get(0));

							cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
									"GulfCup/Cache");
							ImageLoader imageLoader = ImageLoader.getInstance();
							imageLoader.init(ImageLoaderConfiguration
									.createDefault(HealthCareActivity.this));
							imageLoader.displayImage(arryImg.get(0), i0,
									new ImageLoadingListener() {

										@Override
										public void onLoadingStarted() {
										}

										@Override
										public void onLoadingFailed(FailReason failReason) {
										}

										@Override
										public void onLoadingComplete(Bitmap arg2) {
										}

										@Override
										public void onLoadingCancelled() {
										}
									});


							((FrameLayout) swipeTips.getChildContainer().getChildAt(0))
									.addView(vv);
						}
					}
				});
				// Registers the listener that fills and empties neighbouring frames and ties the
				// dot indicator to the swipe view.
				SwipeImageLoader mSwipeImageLoader = new SwipeImageLoader();
				swipeTips.setOnPageChangedListener(mSwipeImageLoader);
				swipeTips.setPageControl(tipsControl);

				// Auto-advance the tips every six seconds
				final Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						// The sleep runs on this background thread. Each step is posted to
						// handler, which was created in onPostExecute on the UI thread, because
						// startScroll touches views. 150 steps of 6000 ms make 900 seconds, so the
						// carousel stops advancing by itself after fifteen minutes, or sooner when
						// onDestroy interrupts the thread.
						for (int i = 0; i < 150; i++) {
							try {
								Thread.sleep(6000);
							} catch (InterruptedException e) {
								return;
							}
							handler.post(new Runnable() {
								@Override
								public void run() {
									startScroll();
								}
							});
						}
					}
				};
				// Started only inside the size check, so it exists only when at least one tip
				// loaded.
				tipsThread = new Thread(runnable);
				tipsThread.start();
			}
		}
		/**
		 * Runs on the UI thread through handler and takes the same step as nxtTip: one page
		 * forward, refilling page 1 on arrival and refilling page 0 after wrapping from the last
		 * tip. With 3 tips the pages go 0, 1, 2, 0, 1 and so on, one step every six seconds.
		 */
		private void startScroll(){
			int temp = swipeTips.getCurrentPage();
			temp++;
			if (temp != 1&& temp<model.length){
				isChange = true;
				swipeTips.smoothScrollToPage(temp);
			}
			else if (temp == 1 && temp < model.length){
				swipeTips.smoothScrollToPage(1);
				isChange = true;
				View vv = inflater.inflate(R.layout.swipe_item, null);
				TextView t0 = (TextView) vv.findViewById(R.id.txtSwipeTips);
				CircularImageView i0 = (CircularImageView) vv
						.findViewById(R.id.imgImage);
				t0.setText(arryText.get(1));
				System.out.println("tips inner 1: " + arryText.get(0));
				cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
						"GulfCup/Cache");
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(HealthCareActivity.this));
				imageLoader.displayImage(arryImg.get(1), i0,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted() {
							}

							@Override
							public void onLoadingFailed(FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(Bitmap arg2) {
							}

							@Override
							public void onLoadingCancelled() {
							}
						});


				((FrameLayout) swipeTips.getChildContainer().getChildAt(1))
						.addView(vv);
			}
			else{
				swipeTips.smoothScrollToPage(0);
				isChange = true;
				View vv = inflater.inflate(R.layout.swipe_item, null);
				TextView t0 = (TextView) vv.findViewById(R.id.txtSwipeTips);
				CircularImageView i0 = (CircularImageView) vv
						.findViewById(R.id.imgImage);
				t0.setText(arryText.get(0));
				System.out.println("tips inner 0: " + arryText.get(0));
				cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
						"GulfCup/Cache");
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(HealthCareActivity.this));
				imageLoader.displayImage(arryImg.get(0), i0,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted() {
							}

							@Override
							public void onLoadingFailed(FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(Bitmap arg2) {
							}

							@Override
							public void onLoadingCancelled() {
							}
						});


				((FrameLayout) swipeTips.getChildContainer().getChildAt(0))
						.addView(vv);
			}}
	/**
	 * Keeps inflated tip views only around the visible page: on each change it fills the page
	 * beyond the new one in the direction of travel and empties the page before the old one.
	 * Example with 6 pages moving right from 2 to 3: page 4 is filled and page 1 cleared, leaving
	 * content on 2, 3 and 4.
	 */
	private class SwipeImageLoader implements SwipeView.OnPageChangedListener {

		public void onPageChanged(int oldPage, int newPage) {

			if (newPage > oldPage) {

				// Right
				if (newPage != swipeTips.getPageCount() - 1) {

					View vv1 = inflater.inflate(R.layout.swipe_item, null);
					TextView t1 = (TextView) vv1.findViewById(R.id.txtSwipeTips);
					CircularImageView i1 = (CircularImageView) vv1
							.findViewById(R.id.imgImage);
					ProgressBar bar = (ProgressBar) vv1
							.findViewById(R.id.pd);
					

					t1.setText(arryText.get(newPage  + 1));
					System.out.println("tips newPage+1: " + arryText.get(newPage  + 1));
					cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
							"GulfCup/Cache");
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration
							.createDefault(HealthCareActivity.this));
					imageLoader.displayImage(arryImg.get(newPage + 1), i1,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted() {
								}

								@Override
								public void onLoadingFailed(FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(Bitmap arg2) {
								}

								@Override
								public void onLoadingCancelled() {
								}
							});


					((FrameLayout) swipeTips.getChildContainer().getChildAt(
							newPage + 1)).addView(vv1);

				}

				// Leaving page 0 to the right has no page before it to clear.
				if (oldPage != 0) {
					((FrameLayout) swipeTips.getChildContainer().getChildAt(
							oldPage - 1)).removeAllViews();
				}
			} else {

				// Arriving at page 0 fills nothing; after a wrap from the last page, oldPage is
				// the last index, so nothing is cleared either, and nxtTip or startScroll fills
				// page 0 itself.
				if (newPage != 0) {
					View vv1 = inflater
							.inflate(R.layout.swipe_item, null);

					TextView t1 = (TextView) vv1.findViewById(R.id.txtSwipeTips);
					CircularImageView i1 = (CircularImageView) vv1
							.findViewById(R.id.imgImage);

					t1.setText(arryText.get(newPage - 1));
					System.out.println("tips newPage-1: " + arryText.get(newPage - 1));

					cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
							"GulfCup/Cache");
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration
							.createDefault(HealthCareActivity.this));
					imageLoader.displayImage(arryImg.get(newPage - 1), i1,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted() {
								}

								@Override
								public void onLoadingFailed(FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(Bitmap arg2) {
								}

								@Override
								public void onLoadingCancelled() {
								}
							});


					((FrameLayout) swipeTips.getChildContainer().getChildAt(
							newPage - 1)).addView(vv1);
				}

				// Example moving left from 4 to 3 on 6 pages: page 2 is filled above and page 5
				// cleared here; leaving the last page has no page after it to clear.
				if (oldPage != swipeTips.getPageCount() - 1) {
					((FrameLayout) swipeTips.getChildContainer().getChildAt(
							oldPage + 1)).removeAllViews();
				}
			}
		}
	}}

}
