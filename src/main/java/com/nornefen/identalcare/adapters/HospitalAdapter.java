/*
 * Shows an array of Healthcare entries as rows with a name and a distance in kilometres, and hides
 * the divider under the last row. The array goes to the super constructor, so getCount and getItem
 * come from ArrayAdapter.
 */
package com.nornefen.identalcare.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornefen.identalcare.R;
import com.nornefen.identalcare.models.Healthcare;

import java.io.File;

public class HospitalAdapter extends ArrayAdapter<Healthcare> {

	protected Context mContext;
	protected Healthcare [] mList;
	File cacheDir;
	
	int vv;

	public HospitalAdapter(Context context, Healthcare [] dataList) {
		super(context, android.R.layout.simple_list_item_1, dataList);
		
		mContext = context;
		mList = dataList;
	}

	/**
	 * Inflates a new row for each call, so nothing from a recycled row needs resetting. A distance
	 * of 2.5 gives "2.5 KM". Any failure while filling the row is printed, and the row is returned
	 * as far as it was filled.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		Healthcare bm = getItem(position);
		View v = View.inflate(mContext, R.layout.hospital_list_item, null);
		
    	try {
			TextView item1 = (TextView) v.findViewById(R.id.txthospitalListItemName);
			TextView item2 = (TextView) v.findViewById(R.id.txtHospitalListItemDistance);
			LinearLayout lin = (LinearLayout) v.findViewById(R.id.lineDivider);
			
			item1.setText(bm.getName());
			item2.setText(bm.getDistance()+" KM");
			
			if(position == (mList.length-1)){
				lin.setVisibility(View.INVISIBLE);
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} catch (Error e) {
    		e.printStackTrace();
    	}
		
		return v;
	}

	@Override
	public Context getContext() {
		return mContext;
	}
}
