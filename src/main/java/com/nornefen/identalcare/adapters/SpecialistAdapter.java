/*
 * Shows BaseModel titles in list_item rows.
 */
package com.nornefen.identalcare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornefen.identalcare.R;
import com.nornefen.identalcare.models.BaseModel;

/**
 * Rows of getTitle(); the last row has its divider hidden. A null array (a failed fetch) gives no
 * rows.
 */
public class SpecialistAdapter extends ArrayAdapter<BaseModel> {

	protected Context mContext;

	public SpecialistAdapter(Context context, BaseModel[] dataList) {
		// The null check has to sit inside the super call, the only place code may run before the
		// superclass constructor.
		super(context, android.R.layout.simple_list_item_1, dataList == null ? new BaseModel[0] : dataList);

		mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
		}

		((TextView) v.findViewById(R.id.textListName)).setText(getItem(position).getTitle());
		LinearLayout lin = (LinearLayout) v.findViewById(R.id.lineDivider);
		// Visibility is set both ways because rows are recycled, and a view that was last may come
		// back in the middle. With 5 rows, only position 4 hides its divider. INVISIBLE keeps the
		// divider's space, so all rows keep the same height.
		lin.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

		return v;
	}
}
