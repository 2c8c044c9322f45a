/*
 * Binds each Symptoms item to a list_item row that shows only its name. A row passed back in
 * convertView is reused, so the layout is inflated only when the list has no row to recycle.
 */
package com.nornefen.identalcare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nornefen.identalcare.R;
import com.nornefen.identalcare.models.Symptoms;

import java.util.Vector;

/**
 * Rows of symptom names, in the order of the vector given.
 */
public class AllSymptomsAdapter extends ArrayAdapter<Symptoms> {

	protected Context mContext;

	public AllSymptomsAdapter(Context context, Vector<Symptoms> dataList) {
		super(context, android.R.layout.simple_list_item_1, dataList);

		mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			// attachToRoot false gives the row the parent's layout params without adding it; the
			// list adds the row itself.
			v = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
		}

		((TextView) v.findViewById(R.id.textListName)).setText(getItem(position).getName());

		return v;
	}
}
