/*
 * Shows one symptom's details from intent extras: plain title and description, HTML tests and
 * treatment, and an "img" extra holding a JSON array of image URLs. When the array has exactly one
 * entry, that image loads into a standalone ImageView through Universal Image Loader, with a
 * spinner shown during the load. The swipe view still gets one empty FrameLayout per URL, and the
 * first two pages are filled at once. After that, the SwipeImageLoader listener fills the
 * neighbouring page and empties pages further away as the user swipes. Both rely on arry, whose
 * indexes match swipe view pages; tapping a page opens Viewer with the whole JSON string and that
 * page's index.
 */
package com.nornefen.identalcare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.helpers.LazyLoadImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class SymptomDetails extends RightActivity {
	  TextView titleTxt,descTxt,testTxt,treatTxt;
	  PageControl mPageControl;
	  String title,desc,test,treatment,images,image,single_img;
	    SwipeView mSwipeView;
	    ImageView imgMenu,imgHosp;
	    TextView txtHead;
	    ProgressBar spinner;
	    JSONArray imgArray;  
	    /**
	     * Image URLs in array order; entry j belongs to swipe page j because both are added in the
	     * same loop iteration.
	     */
	    ArrayList<String> arry;
	    File cacheDir;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	
		// The menu sits on the right, and TOUCHMODE_NONE stops a swipe over the content from
		// opening it, so horizontal swipes reach the swipe view and the menu opens from imgMenu's
		// click instead.
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		setContentView(R.layout.symptom_details);
		FontsOverride.setDefaultFont(this, "DEFAULT", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
		
		// Every field is read straight from the launching intent; "img" must hold a JSON array
		// string for the image code below to do anything.
		title=getIntent().getStringExtra("title");
		desc=getIntent().getStringExtra("desc");
		test=getIntent().getStringExtra("test");
		treatment=getIntent().getStringExtra("treatment");
		images=getIntent().getStringExtra("img");
		titleTxt=(TextView) this.findViewById(R.id.title);
		descTxt=(TextView) this.findViewById(R.id.descTxt);
		testTxt=(TextView) this.findViewById(R.id.testsTxt);
		treatTxt=(TextView) this.findViewById(R.id.treatmentTxt);
		txtHead=(TextView) this.findViewById(R.id.txtPromoDetailHead);
		mSwipeView = (SwipeView) findViewById(R.id.swipe_viewHospital);
		mPageControl = (PageControl) this.findViewById(R.id.page_controlHospital);
		imgHosp=(ImageView) this.findViewById(R.id.imgHospDetail);
		spinner=(ProgressBar) findViewById(R.id.pdBar);
		imgMenu=(ImageView) this.findViewById(R.id.imgMenu);
		imgMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSecondaryMenu();
				
			}
		});
		txtHead.setText(getResources().getString(R.string.details));
		titleTxt.setText(title);
		descTxt.setText(desc);
		// Tests and treatment are rendered as HTML, while title and description are set as plain
		// text.
		testTxt.setText(Html.fromHtml(test));
		treatTxt.setText(Html.fromHtml(treatment));
	
		try {
			if (images != null) {
				JSONArray imageAr = new JSONArray(images);
				for (int i = 0; i < imageAr.length(); i++) {
					 image=imageAr.get(i).toString();
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
			try {
				// The list is created before the null check so that the size test after this block
				// finds an empty list, not null, when there is no "img" extra.
				arry=new ArrayList<String>();
				if(images != null)
				{
					imgArray=new JSONArray(images);
					
					for(int j=0;j < imgArray.length();j++)
					{
						image=imgArray.getString(j);
						
						// Always the first URL, whatever the loop index.
						single_img=imgArray.getString(0);
						// A single image is shown directly instead of in the swipe view
						if(imgArray.length()==1)
						{
							imgHosp.setVisibility(View.VISIBLE);
							mPageControl.setVisibility(View.GONE);
							mSwipeView.setVisibility(View.GONE);
							cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "GulfCup/Cache");
							 ImageLoader imageLoader = ImageLoader.getInstance();
		    			        // The shared loader singleton is initialised with the default
		    			        // configuration before it is asked to display anything.
		    			        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		    			        // The spinner appears when loading starts and is hidden again on
		    			        // failure or on completion; a cancelled load leaves it as it is.
		    			        imageLoader.displayImage(single_img, imgHosp, new ImageLoadingListener() {
								
								@Override
								public void onLoadingStarted() {
									 
									spinner.setVisibility(View.VISIBLE);
		                           
								}
								
								@Override
								public void onLoadingFailed(FailReason failReason) {
									spinner.setVisibility(View.INVISIBLE);
								}
								
								@Override
								public void onLoadingComplete(Bitmap loadedImage) {
									 spinner.setVisibility(View.INVISIBLE);
									
								}
								
								@Override
								public void onLoadingCancelled() {
									
								}
							});
		    			        
		    			        imgHosp.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// The zoom screen receives the single URL under "img".
									Intent i = new Intent(getApplicationContext(),ImageZoom.class);
									i.putExtra("img",single_img);
									startActivity(i);
									
								}
							});
						}
						
				    	// Every image gets an empty page up front, so the page count equals the
				    	// number of URLs; content is added to pages only as needed.
				    	FrameLayout frme=new FrameLayout(this);
				    	mSwipeView.addView(frme);
                		arry.add(imgArray.getString(j));
						}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

	    	// Only pages 0 and 1 are filled here; later pages are filled by SwipeImageLoader as
	    	// the user moves toward them.
	    	if(arry.size()>0){
	    		
	    		ImageView i0= new ImageView(this);
	    		ImageView i1= new ImageView(this);
	    		
	    		i0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	    		// setPadding works in pixels, so each image keeps a 30 px gap on its right edge
	    		// against the next page.
	    		i0.setPadding(0, 0, 30, 0);
	    		i1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	    		i1.setPadding(0, 0, 30, 0);
	    		
	    		new LazyLoadImage(i0,arry.get(0));
	    		((FrameLayout) mSwipeView.getChildContainer().getChildAt(0)).addView(i0);
	    		
                i0.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getApplicationContext(),ImageZoom.class);
						i.putExtra("img",arry.get(0));
						startActivity(i);
						
					}
				});
                
                i0.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// Viewer receives the full JSON string plus the tapped page's index as a
    					// string, here "0".
    					Intent i = new Intent(SymptomDetails.this,Viewer.class);
    					i.putExtra("images", images);
    					i.putExtra("post","0");
    					Log.e("post", "0");
    				    startActivity(i);
    				}
    			});
                // A second page exists only when there are at least two URLs, so getChildAt(1) is
                // reached only then.
                if(arry.size() > 1)
                {
                	
                	new LazyLoadImage(i1,arry.get(1));
                	((FrameLayout) mSwipeView.getChildContainer().getChildAt(1)).addView(i1);

                    i1.setOnClickListener(new View.OnClickListener() {
    					
    					@Override
    					public void onClick(View v) {
    						Intent i = new Intent(getApplicationContext(),ImageZoom.class);
    						i.putExtra("img",arry.get(1));
    						startActivity(i);
    					}
    				});
                    
                    i1.setOnClickListener(new View.OnClickListener() {
        				@Override
        				public void onClick(View v) {
        					Intent i = new Intent(SymptomDetails.this,Viewer.class);
        					i.putExtra("images", images);
        					i.putExtra("post","1");
        					Log.e("post", "1");
        				    startActivity(i);
        				}
        			});
                }
                // The listener is attached after the first two pages are filled, so its neighbour
                // loading starts from that state; the page control is linked to show the current
                // position.
                SwipeImageLoader mSwipeImageLoader = new SwipeImageLoader();

                mSwipeView.setOnPageChangedListener(mSwipeImageLoader);
                mSwipeView.setPageControl(mPageControl);
	    	
	    	}
	    }


	    // Loads the image of the next page in the swipe direction and clears the page left behind
	    private class SwipeImageLoader implements SwipeView.OnPageChangedListener {
	        @Override
	        public void onPageChanged(int oldPage, int newPage) {
	        
	        
	            // For a forward swipe, the page after the new one is filled and the page two
	            // behind is emptied; for example, with 5 pages, moving from 1 to 2 loads arry[3]
	            // into page 3 and clears page 0.
	            if( newPage > oldPage ) {
	            	 // On the last page there is no next page, so nothing is preloaded.
	            	 if ( newPage != mSwipeView.getPageCount()-1) {
	                     ImageView v= new ImageView(SymptomDetails.this);
	                     
	                     v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	                     v.setPadding(0, 0, 30, 0);
	                     
	                     // The new view goes into the frame at newPage+1, which matches URL index
	                     // newPage+1 because of the one-to-one page layout built in onCreate.
	                     new LazyLoadImage(v,arry.get(newPage+1));
	             		((FrameLayout) mSwipeView.getChildContainer().getChildAt(newPage+1)).addView(v);    	
	                 		
	                     v.setOnClickListener(new View.OnClickListener() {
	         				
	         				@Override
	         				public void onClick(View v) {
	         					Intent i = new Intent(getApplicationContext(),ImageZoom.class);
	         					i.putExtra("img",arry.get(newPage+1));
	         					startActivity(i);
	         					
	         				}
	         			});
	                     
	                     v.setOnClickListener(new View.OnClickListener() {
	         				@Override
	         				public void onClick(View v) {
	         					Intent i = new Intent(SymptomDetails.this,Viewer.class);
	         					i.putExtra("images", images);
	         					// The index is sent as a string, matching the "0" and "1" passed
	         					// for the first two pages.
	         					i.putExtra("post",String.valueOf(newPage+1));
	         					Log.e("post", String.valueOf(newPage+1));
	         				    startActivity(i);
	         				}
	         			});
	                 
	                 }
	                
	            	
	                // From page 0 there is no page behind to clear.
	                if( oldPage != 0 ) {
	                  ((FrameLayout) mSwipeView.getChildContainer().getChildAt(oldPage-1)).removeAllViews();
	                }
	            	
	            	
	            } else {
	                // For a backward swipe, the page before the new one is filled, unless the new
	                // page is already page 0; for example, moving from 3 to 2 loads arry[1] into
	                // page 1.
	                if( newPage != 0 ) {
	                	ImageView v= new ImageView(SymptomDetails.this);
	                    
	                    v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	                    v.setPadding(0, 0, 30, 0);
	                    
	                    // Backward mirror of the forward case: the neighbour at newPage-1 gets a
	                    // fresh view and its own URL.
	                    new LazyLoadImage(v,arry.get(newPage-1));
	            		((FrameLayout) mSwipeView.getChildContainer().getChildAt(newPage-1)).addView(v);    	
	                		
	                    v.setOnClickListener(new View.OnClickListener() {
	        				
	        				@Override
	        				public void onClick(View v) {
	        					Intent i = new Intent(getApplicationContext(),ImageZoom.class);
	        					i.putExtra("img",arry.get(newPage-1));
	        					startActivity(i);
	        					
	        				}
	        			});
	                    
	                    v.setOnClickListener(new View.OnClickListener() {
	        				@Override
	        				public void onClick(View v) {
	        					Intent i = new Intent(SymptomDetails.this,Viewer.class);
	        					i.putExtra("images", images);
	        					i.putExtra("post",String.valueOf(newPage-1));
	        					Log.e("post", String.valueOf(newPage-1));
	        				    startActivity(i);
	        				}
	        			});
	            		 
	            	
	                }
	                
	                // The page two ahead of the new one is emptied, unless the old page was the
	                // last; with 5 pages, going from 4 to 3 clears nothing, while going from 3 to
	                // 2 clears page 4.
	                if( oldPage != mSwipeView.getPageCount()-1 ) {

	                    ((FrameLayout) mSwipeView.getChildContainer().getChildAt(oldPage+1)).removeAllViews();

	                }
	            }
	            
	            
	        }
	    }
	}
