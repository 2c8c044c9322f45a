/*
 * Shows Healthcare entries in the ourdoctorsitem layout, putting the name, city and address into
 * the name, service and branch text views, and filters them by name. mListOriginal is the full
 * copy, and mListFilter is the visible one that getCount, getItem and getView read. ResultFilter
 * computes a new list on a worker thread, and publishResults swaps it in and notifies the list.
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
import android.widget.TextView;

import com.nornefen.identalcare.R;
import com.nornefen.identalcare.models.Healthcare;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

public class HealthcareAdapter extends ArrayAdapter<Healthcare> {

	protected Context mContext;
	protected ArrayList<Healthcare> mListOriginal = null;
	protected ArrayList<Healthcare> mListFilter = null;
	File cacheDir;
	private Filter filter;

	int layoutResourceId;
	Typeface typeface;

	/**
	 * Both lists are copies of objects. The super constructor holds no items, so only the
	 * overrides below report what the list shows.
	 */
	public HealthcareAdapter(Context context, ArrayList<Healthcare> objects) {
		super(context, android.R.layout.simple_list_item_1);

		mContext = context;
		mListOriginal = new ArrayList<Healthcare>(objects);
		mListFilter = new ArrayList<Healthcare>(objects);
	}

	/**
	 * Binds a row, reusing convertView and its ErgebnisHolder when one is given, so views are
	 * looked up only for a freshly inflated row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ErgebnisHolder eHolder;

		Healthcare bm = mListFilter.get(position);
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
			v.setTag(eHolder);
		} else
			eHolder = (ErgebnisHolder) v.getTag();

		eHolder.name.setText(bm.getName());
		eHolder.service.setText(bm.getCity());
		eHolder.branch.setText(bm.getAddress());

		// Resolves a cache directory in the app's own storage on every bind and keeps it in
		// cacheDir.
		cacheDir = StorageUtils.getOwnCacheDirectory(mContext, "GulfCup/Cache");

		return v;
	}

	static class ErgebnisHolder {
		TextView name, branch, service;
		ImageView logo_img;
	}

	/**
	 * Returns the same ResultFilter on each call, creating it on first use.
	 */
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ResultFilter();
		}
		return filter;
	}

	@Override
	public int getCount() {

		return mListFilter.size();
	}

	@Override
	public Healthcare getItem(int position) {
		return mListFilter.get(position);
	}

	private class ResultFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();

			String filterText = constraint.toString().toLowerCase();
			// Empty text brings back every entry by publishing mListOriginal itself rather than a
			// copy, so both fields then share one list.
			if (filterText == null || filterText.length() == 0) {
				synchronized (this) {
					results.values = mListOriginal;
					results.count = mListOriginal.size();
				}
			} else {
				ArrayList<Healthcare> gefilterteListe = new ArrayList<Healthcare>();
				ArrayList<Healthcare> ungefilterteListe = new ArrayList<Healthcare>();
				// Takes a snapshot of mListOriginal under a lock on the filter object, then scans
				// it outside the lock.
				synchronized (this) {
					ungefilterteListe.addAll(mListOriginal);
				}
				int l = ungefilterteListe.size();

				for (int i = 0; i < l; i++) {
					Healthcare m = ungefilterteListe.get(i);
					// Case-insensitive substring match on the name only: the text "city" finds
					// "City Clinic", but not an entry where only the city field holds that word.
					if (m.getName().toLowerCase().contains(filterText)) {
						gefilterteListe.add(m);
					}
				}
				results.values = gefilterteListe;
				results.count = gefilterteListe.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Swaps in the new visible list. A count of zero invalidates the data set; any other
			// count signals a change.
			mListFilter = (ArrayList<Healthcare>) results.values;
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
