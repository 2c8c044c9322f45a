package com.nornefen.identalcare.adapters;

import android.content.Context;

import com.nornefen.identalcare.models.News_Offer_Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Treatment rows: the title and the first image. getImage() holds the item's images JSON array as
 * text, or null when the item has none.
 */
public class NewsListAdapter extends OffersListAdapter {

	public NewsListAdapter(Context context, ArrayList<News_Offer_Model> dataList) {
		super(context, dataList);
	}

	@Override
	protected String imageUrl(News_Offer_Model item) {
		try {
			if (item.getImage() != null) {
				JSONArray imageAr = new JSONArray(item.getImage());
				if (imageAr.length() > 0) {
					return imageAr.getString(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
