/*
 * Binds a list of strings to rows of the list_item layout, one string per row, with a divider line
 * under every row except the last.
 */
package com.nornefen.identalcare.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornefen.identalcare.R;
import com.nornefen.identalcare.models.BaseModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter whose rows show strings from mList, picked by position; getCount is mList's size, as
 * the super constructor gets no items of its own.
 */
public class CommonAdapter extends ArrayAdapter<BaseModel> {

	protected Context mContext;
	protected ArrayList<String> mList;
	File cacheDir;
	
	int vv;

	/**
	 * Stores dataList itself, not a copy, so later changes the caller makes to it appear the next
	 * time rows are drawn.
	 */
	public CommonAdapter(Context context, ArrayList<String> dataList) {
		super(context, android.R.layout.simple_list_item_1);
		
		mContext = context;
		mList = dataList;
	}

	/**
	 * A new row is inflated on every call, so the divider only ever needs hiding. Failures while
	 * filling the row are printed and the row is still returned.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = View.inflate(mContext, R.layout.list_item, null);
		
    	try {
			TextView item1 = (TextView) v.findViewById(R.id.textListName);
			LinearLayout lin = (LinearLayout) v.findViewById(R.id.lineDivider);
			
			item1.setText(mList.get(position));
			
			if(position == (mList.size()-1)){
				lin.setVisibility(View.GONE);
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} catch (Error e) {
    		e.printStackTrace();
    	}
		
		return v;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Context getContext() {
		return mContext;
	}
}
