/*
 * Shows doctors as rows with name, education and mobile number, plus a picture loaded through
 * Universal Image Loader, and narrows the rows with a text filter. The constructor copies the
 * given list twice: mListOriginal stays the full set, and mListFilter is the visible set that
 * getCount, getItem and getView read. ResultFilter builds a new matching list from mListOriginal
 * in performFiltering and swaps it into mListFilter in publishResults, which then notifies the
 * list view to redraw.
 */
package com.nornefen.identalcare.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornefen.identalcare.R;
import com.nornefen.identalcare.models.DoctorsModel;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.URLConnectionImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DoctorsAdapter extends ArrayAdapter<DoctorsModel> {

	protected Context mContext;
	protected ArrayList<DoctorsModel> mListOriginal = null;
	protected ArrayList<DoctorsModel> mListFilter = null;
	File cacheDir;
	private Filter filter;
	String image;

	int layoutResourceId;
	Typeface typeface;

	/**
	 * Both lists are new copies of objects, so later changes to the caller's list do not reach the
	 * adapter. The super constructor gets no items, which is why getCount and getItem are
	 * overridden to read mListFilter.
	 */
	public DoctorsAdapter(Context context, ArrayList<DoctorsModel> objects) {
		super(context, android.R.layout.simple_list_item_1);
		
		mContext = context;
		mListOriginal = new ArrayList<DoctorsModel>(objects);		
		mListFilter =  new ArrayList<DoctorsModel>(objects);
	}

	/**
	 * Reuses convertView when the list view hands one back and takes its child views from the
	 * ErgebnisHolder stored in its tag, so findViewById runs only when a row is first inflated.
	 * Position indexes mListFilter, so it must be below getCount.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ErgebnisHolder eHolder;
		DoctorsModel bm = mListFilter.get(position);
		View v = convertView;
		if (v == null) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = inflater.inflate(R.layout.ourdoctorsitem, parent, false);

			eHolder = new ErgebnisHolder();
			eHolder.name = (TextView) v.findViewById(R.id.txtDoctorItemName);			
			eHolder.service = (TextView) v.findViewById(R.id.txtDocItemService);
			eHolder.branch = (TextView) v.findViewById(R.id.txtDocItemBranch);
			eHolder.logo_img = (ImageView) v.findViewById(R.id.imgDoctorItem);
			eHolder.lin = (LinearLayout) v.findViewById(R.id.lineDivider);
			v.setTag(eHolder);
		} else
			eHolder = (ErgebnisHolder) v.getTag();

		eHolder.name.setText(bm.getDocName());
		eHolder.service.setText(bm.getDocEducation());
		eHolder.branch.setText(bm.getDocMobile());

		// Resolves a cache directory in the app's own storage each time a row is bound; the disc
		// cache in the loader configuration below is built on it.
		cacheDir = StorageUtils.getOwnCacheDirectory(mContext, "GulfCup/Cache");
		
			// the last entry of the image array is the one displayed
			try {
				// getDocImage must hold a JSON array. On a parse error or an empty array, image
				// stays null and the row shows no picture.
				image = null;
				JSONArray imageAr = new JSONArray(bm.getDocImage());		
				for(int i=0; i<imageAr.length(); i++){						
					image = imageAr.get(i).toString();
				}
			}catch (JSONException e) {
				e.printStackTrace();		
			}
			
			ImageLoader.getInstance();
			// The display options ask the loader to keep each image both in memory and on disc, so
			// a row that is shown again can be filled from a cache instead of a new download.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.build();
			
			// Decoded images in memory are capped at 480 by 800 pixels, only one size of each
			// image is kept there, and they are held by weak references. Files on disc are saved
			// as JPEG at quality 75, with no size limit on the cache, and are named by the hash
			// code of their URI. Up to three download threads run just below normal priority.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
				.memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.offOutOfMemoryHandling()
				.memoryCache(new WeakMemoryCache())
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new URLConnectionImageDownloader(5 * 1000, 20 * 1000)) // connectTimeout (5 s), readTimeout (20 s)
				.defaultDisplayImageOptions(options)
				.enableLogging()
				.build();
			
			// The configuration is applied to the shared ImageLoader singleton each time a row is
			// bound; init has to come before displayImage, which needs an initialised loader.
			ImageLoader.getInstance().init(config);
			
			// Starts an asynchronous load of image into this row's ImageView with the options
			// built above.
			ImageLoader.getInstance().displayImage(image, eHolder.logo_img,options);
			
		// Only the last row shown hides its divider; a recycled row gets it back. INVISIBLE keeps
		// the divider's space in the layout.
		if(position == mListFilter.size()-1){
			eHolder.lin.setVisibility(View.INVISIBLE);
		} else {
			eHolder.lin.setVisibility(View.VISIBLE);
		}
		
		
		return v;
	}

	/**
	 * Holds the views of one inflated row, so a recycled row can be refilled without looking them
	 * up again.
	 */
	static class ErgebnisHolder {
		TextView name,branch, service;
		ImageView logo_img;
		LinearLayout lin;
	}

	/**
	 * Creates the filter on first use and returns that same instance on every later call.
	 */
	@Override
	public Filter getFilter() {
		if(filter==null){
			filter = new ResultFilter();
		}
		return filter;
	}	
	
	/**
	 * Counts mListFilter, so after filtering the list view sees only the matching doctors.
	 */
	@Override
	public int getCount() {

		return mListFilter.size();
	}

	/**
	 * Reads from mListFilter, so a position from the list view maps to the doctor shown in that
	 * row, not to its place in the full list.
	 */
	@Override
	public DoctorsModel getItem(int position) {
		return mListFilter.get(position);
	}
	
	/**
	 * Matches doctors on name and extension. As with Android's Filter, performFiltering runs on a
	 * worker thread and publishResults runs on the UI thread.
	 */
	private  class ResultFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            String filterText = constraint.toString().toLowerCase();
            // An empty constraint restores the full list: results.values is mListOriginal itself,
            // so after publishing, mListFilter and mListOriginal are the same list object.
            if (filterText == null || filterText.length() == 0) {
                synchronized (this) {
                	results.values = mListOriginal;
        			results.count = mListOriginal.size();
                }
            }else {
            	// mListOriginal is copied under a lock on this filter object, and the loop then
            	// matches against that copy.
            	ArrayList<DoctorsModel> gefilterteListe = new ArrayList<DoctorsModel>();
            	ArrayList<DoctorsModel> ungefilterteListe = new ArrayList<DoctorsModel>();
                synchronized (this) {
                	ungefilterteListe.addAll(mListOriginal);
                }
    			int l = ungefilterteListe.size();
               
                for (int i = 0; i < l; i++) {
                	DoctorsModel m = ungefilterteListe.get(i); 
                	// Matches the lowercased text anywhere in name, comma, space, extension. For a
                	// name "ab" and extension "12" the string is "ab, 12", so the text "b, 1"
                	// matches across both fields. A null name or extension becomes the text "null"
                	// here.
                	if ((m.getDocName()+", "+m.getDocExt()).toLowerCase().contains(filterText)) {
                		gefilterteListe.add(m);
                    }
                }
                results.values = gefilterteListe;
                results.count = gefilterteListe.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        	// Replaces the rows the adapter reads. A list with entries notifies observers of a
        	// change, while an empty one invalidates the data set.
        	mListFilter = (ArrayList<DoctorsModel>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

		public Context getContext() {
			return mContext;
		}
    
	}	

}
