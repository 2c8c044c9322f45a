package com.nornefen.identalcare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornefen.identalcare.R;
import com.nornefen.identalcare.models.News_Offer_Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Treatment rows: the title and the first image. getImage() holds the item's images JSON array as
 * text, or null when the item has none.
 */
public class NewsListAdapter extends ArrayAdapter<News_Offer_Model> {

	protected Context mContext;

	public NewsListAdapter(Context context, ArrayList<News_Offer_Model> dataList) {
		super(context, android.R.layout.simple_list_item_1, dataList);

		mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		News_Offer_Model bm = getItem(position);
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.news_list_item, parent, false);
		}

		((TextView) v.findViewById(R.id.txtNewsItemTitle)).setText(bm.getTitle());
		ImageView img = (ImageView) v.findViewById(R.id.imgNewsItem);

		String image = null;
		try {
			if (bm.getImage() != null) {
				JSONArray imageAr = new JSONArray(bm.getImage());
				if (imageAr.length() > 0) {
					image = imageAr.getString(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
		ImageLoader.getInstance().displayImage(image, img, options);

		return v;
	}
}
