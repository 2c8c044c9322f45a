package com.nornefen.identalcare.helpers;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fetches a URL and reads its body as a JSON object.
 */
public class JSONParser {

	/**
	 * Returns the body of a GET on url as a JSONObject, or null when the host can't be reached
	 * or the body is not a JSON object.
	 */
	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse response = httpClient.execute(new HttpGet(url));
			HttpEntity entity = response.getEntity();
			String text = EntityUtils.toString(entity, "UTF-8");
			return new JSONObject(text);
		} catch (Exception e) {
			Log.e("JSONParser", "No JSON from " + url, e);
			return null;
		}
	}
}
