/*
 * Builds side-menu rows from two parallel arrays. The titles feed the ArrayAdapter and set each
 * row's text, while the icons are read at the same position. Both arrays must therefore be in the
 * same order, and icons must be at least as long as titles.
 */
package com.nornefen.identalcare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornefen.identalcare.R;

/**
 * Side menu rows: the title at a position with the icon at the same position.
 */
public class MenuAdapter extends ArrayAdapter<String> {

	protected Context mContext;
	/**
	 * Drawable resource ids, one per title, indexed by row position: row 2 shows titles[2] with
	 * icons[2].
	 */
	protected int[] mIcons;

	public MenuAdapter(Context context, String[] titles, int[] icons) {
		super(context, android.R.layout.simple_list_item_1, titles);

		mContext = context;
		mIcons = icons;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.menu_item, parent, false);
		}

		((ImageView) v.findViewById(R.id.imgMenuIcon)).setImageResource(mIcons[position]);
		((TextView) v.findViewById(R.id.txtMenuTitle)).setText(getItem(position));

		return v;
	}
}
