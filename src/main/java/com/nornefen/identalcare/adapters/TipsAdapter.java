/*
 * Binds each DoUKnowModel to a tips_item row, writing its title and its description into two text
 * views. A recycled row gets both texts overwritten, so no text from an earlier item stays.
 */
package com.nornefen.identalcare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nornefen.identalcare.R;
import com.nornefen.identalcare.models.DoUKnowModel;

import java.util.ArrayList;

/**
 * Health tip rows: the title above its text.
 */
public class TipsAdapter extends ArrayAdapter<DoUKnowModel> {

	protected Context mContext;

	public TipsAdapter(Context context, ArrayList<DoUKnowModel> dataList) {
		super(context, android.R.layout.simple_list_item_1, dataList);

		mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		DoUKnowModel bm = getItem(position);
		View v = convertView;
		if (v == null) {
			// Inflated only when the list has no spare row to pass back in.
			v = LayoutInflater.from(mContext).inflate(R.layout.tips_item, parent, false);
		}

		((TextView) v.findViewById(R.id.txtTipTitle)).setText(bm.getTitle());
		((TextView) v.findViewById(R.id.txtTipDesc)).setText(bm.getDesc());

		return v;
	}
}
