/*
 * Shows BaseModel titles as rows of the list_item layout with a divider line, and narrows them
 * with a title filter. mListOriginal keeps every item, and mListFilter holds the rows shown, which
 * getCount, getItem and getView read. ResultFilter builds the matching list from mListOriginal off
 * the UI thread, and publishResults swaps it into mListFilter and notifies the list.
 */
package com.nornefen.identalcare.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornefen.identalcare.R;
import com.nornefen.identalcare.models.BaseModel;

import java.io.File;
import java.util.ArrayList;

public class DoctorsSpecialistsAdapter extends ArrayAdapter<BaseModel> {

	protected Context mContext;
	protected ArrayList<BaseModel> mListOriginal = null;
	protected ArrayList<BaseModel> mListFilter = null;
	File cacheDir;
	private Filter filter;
	String image;
	
	protected BaseModel [] mList;
	
	int layoutResourceId;
	Typeface typeface;

	/**
	 * Copies objects twice, so filtering never changes the full list or the caller's list. The
	 * super constructor gets no items, so the row count comes only from mListFilter.
	 */
	public DoctorsSpecialistsAdapter(Context context, ArrayList<BaseModel> objects) {
		super(context, android.R.layout.simple_list_item_1);
				
		mContext = context;		
		mListOriginal = new ArrayList<BaseModel>(objects);		
		mListFilter =  new ArrayList<BaseModel>(objects);
	}

	/**
	 * Recycles convertView through the ErgebnisHolder in its tag; views are inflated and looked up
	 * only for a new row. Position must be a valid index into mListFilter.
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
			eHolder.item = (TextView) v.findViewById(R.id.textListName);
			eHolder.lin = (LinearLayout) v.findViewById(R.id.lineDivider);
			
			v.setTag(eHolder);
		} else
			eHolder = (ErgebnisHolder) v.getTag();
		
		eHolder.item.setText(bm.getTitle());
		
		// Only the last row shown has no divider; a recycled row gets its divider back.
		if(position == mListFilter.size()-1){
			eHolder.lin.setVisibility(View.GONE);
		} else {
			eHolder.lin.setVisibility(View.VISIBLE);
		}
		
		return v;
	}

	/**
	 * Caches the title and divider views of one row in the row's tag.
	 */
	static class ErgebnisHolder {
		TextView item;
		LinearLayout lin;
	}

	/**
	 * Creates one filter on first request and returns it on every later call.
	 */
	@Override
	public Filter getFilter() {
		if(filter==null){
			filter = new ResultFilter();
		}
		return filter;
	}	
	
	@Override
	public int getCount() {

		return mListFilter.size();
	}

	/**
	 * Position is an index into the filtered rows, not into mListOriginal.
	 */
	@Override
	public BaseModel getItem(int position) {
		return mListFilter.get(position);
	}
	
	@SuppressWarnings("unchecked")
	private  class ResultFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            String filterText = constraint.toString().toLowerCase();
            // An empty constraint publishes mListOriginal itself, so mListFilter then refers to
            // the same list object as mListOriginal.
            if (filterText == null || filterText.length() == 0) {
                synchronized (this) {
                	results.values = mListOriginal;
        			results.count = mListOriginal.size();
                }
            }else {
            	ArrayList<BaseModel> gefilterteListe = new ArrayList<BaseModel>();
            	ArrayList<BaseModel> ungefilterteListe = new ArrayList<BaseModel>();
                // Takes a snapshot of mListOriginal while holding the filter object's lock, then
                // scans the snapshot outside it.
                synchronized (this) {
                	ungefilterteListe.addAll(mListOriginal);
                }
    			int l = ungefilterteListe.size();
               
                // Keeps items whose lowercased title contains the text anywhere. With the text
                // "den", the title "Dentist" matches as "dentist", and so does "Golden".
                for (int i = 0; i < l; i++) {
                	BaseModel m = ungefilterteListe.get(i);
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
        	// When nothing matches, observers get notifyDataSetInvalidated instead of
        	// notifyDataSetChanged, and getCount then returns zero.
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
