/*
 * Shows BaseModel titles as rows of the list_item layout and narrows them with a case-insensitive
 * title filter. The full list lives in mListOriginal and the visible one in mListFilter, which
 * getCount, getItem and getView all read. ResultFilter computes matches off the UI thread, and
 * publishResults replaces mListFilter and notifies the list.
 */
package com.nornefen.identalcare.adapters;

import android.content.Context;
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
import com.nornefen.identalcare.models.BaseModel;

import java.io.File;
import java.util.ArrayList;

public class HospitalCategoryAdapter extends ArrayAdapter<BaseModel> {

	protected Context mContext;
	protected ArrayList<BaseModel> mListOriginal = null;
	protected ArrayList<BaseModel> mListFilter = null;
	File cacheDir;
	private Filter filter;
	String image;
	
	int layoutResourceId;
	Typeface typeface;
	
	int vv;

	/**
	 * Takes two separate copies of objects, so the visible list can be replaced without touching
	 * the full one. The super constructor gets no items.
	 */
	public HospitalCategoryAdapter(Context context, ArrayList<BaseModel> objects) {
		super(context, android.R.layout.simple_list_item_1);
		
		mContext = context;
		mListOriginal = new ArrayList<BaseModel>(objects);		
		mListFilter =  new ArrayList<BaseModel>(objects);
	}

	/**
	 * Reuses convertView with the ErgebnisHolder from its tag; only a newly inflated row looks up
	 * its title and divider views. Position must be a valid index into mListFilter.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ErgebnisHolder eHolder;
		BaseModel bm = mListFilter.get(position);
		View v = convertView;
		if (v == null) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = inflater.inflate(R.layout.list_item, parent, false);

			eHolder = new ErgebnisHolder();
			eHolder.name = (TextView) v.findViewById(R.id.textListName);			
			eHolder.lin = (LinearLayout) v.findViewById(R.id.lineDivider);
			v.setTag(eHolder);
		} else
			eHolder = (ErgebnisHolder) v.getTag();

		eHolder.name.setText(bm.getTitle());
		
		// The last index comes from mListFilter, so after filtering the divider is hidden under
		// the last row shown; a recycled row gets its divider back.
		if(position == mListFilter.size()-1){
			eHolder.lin.setVisibility(View.GONE);
		} else {
			eHolder.lin.setVisibility(View.VISIBLE);
		}
		
		
		return v;
	}

	/**
	 * View cache stored in each row's tag; this adapter sets only name and lin.
	 */
	static class ErgebnisHolder {
		TextView name,branch, service;
		ImageView logo_img;
		LinearLayout lin;
	}

	/**
	 * One filter per adapter, created on first request.
	 */
	@Override
	public Filter getFilter() {
		if(filter==null){
			filter = new ResultFilter();
		}
		return filter;
	}	
	
	/**
	 * Counts the filtered rows, which match mListOriginal's size until a filter has been applied.
	 */
	@Override
	public int getCount() {
		return mListFilter.size();
	}

	@Override
	public BaseModel getItem(int position) {
		return mListFilter.get(position);
	}
	
	private  class ResultFilter extends Filter {

        @SuppressWarnings("unchecked")
		@Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            String filterText = constraint.toString().toLowerCase();
            // Empty text publishes mListOriginal itself, so both fields then point to one list.
            if (filterText == null || filterText.length() == 0) {
                synchronized (this) {
                	results.values = mListOriginal;
        			results.count = mListOriginal.size();
                }
            }else {
            	ArrayList<BaseModel> gefilterteListe = new ArrayList<BaseModel>();
            	ArrayList<BaseModel> ungefilterteListe = new ArrayList<BaseModel>();
                // Copies mListOriginal while holding the filter object's lock, and matches against
                // that copy.
                synchronized (this) {
                	ungefilterteListe.addAll(mListOriginal);
                }
    			int l = ungefilterteListe.size();
               
                for (int i = 0; i < l; i++) {
                	BaseModel m = ungefilterteListe.get(i);
                	// Keeps a title when its lowercased form contains the lowercased text. The
                	// text "Ort" becomes "ort" and matches "Orthodontics".
                	if (m.getTitle().toLowerCase().contains(filterText)) {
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
        	// The new list becomes what the adapter shows. An empty result invalidates the data
        	// set instead of reporting a change.
        	mListFilter = (ArrayList<BaseModel>) results.values;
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
