/*
 * Binds News_Offer_Model items to news_list_item rows. The title goes to the text view, and the
 * URL from imageUrl goes to the image loader, which fills the row's ImageView with memory and disc
 * caching. imageUrl is the hook that subclasses override: here it returns getImage() as it is,
 * while NewsListAdapter parses that value as a JSON array and takes its first entry.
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
import com.nornefen.identalcare.models.News_Offer_Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Oral care rows: the title and the image. getImage() holds the item's first image URL, or null
 * when the item has none.
 */
public class OffersListAdapter extends ArrayAdapter<News_Offer_Model> {

	protected Context mContext;

	public OffersListAdapter(Context context, ArrayList<News_Offer_Model> dataList) {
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

		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
		// Runs for every row that is bound, recycled ones included, so a reused ImageView is
		// handed the URL of the new item.
		ImageLoader.getInstance().displayImage(imageUrl(bm), img, options);

		return v;
	}

	/** The URL of the row's image. */
	protected String imageUrl(News_Offer_Model item) {
		return item.getImage();
	}
}
