/*
 * Shows a pull-to-refresh list of items fetched as JSON from a host stored in the "domain"
 * preference. onCreate loads once if a connection is reported, and each pull starts a fresh
 * AsyncLoading. That task shows a progress dialog, downloads and parses the "data" array into
 * News_Offer_Model items in the background, then on the UI thread either sets an OffersListAdapter
 * over the parsed items or shows a toast, and in both cases closes the dialog and the refresh
 * indicator.
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.adapters.OffersListAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.News_Offer_Model;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersActivity extends RightActivity {

    String url, id, img, category;
    // All static variables
    private static final String TAG_TITLE = "title";
    /**
     * Keys looked up in each object of the "data" array.
     */
    private static final String TAG_DESCRIPTION = "content";
    private static final String TAG_IMAGE = "images";
    private static final String TAG_ID = "id";
    private static final String TAG_PUBLISH_DATE = "posted_date";

    JSONArray offers = null;
    JSONArray imgArray = null;
    SharedPreferences prefs;
    ImageButton refrsh;
    ImageView imgMenu;
    protected ProgressDialog pd;
    /**
     * Rebuilt only when a fetch yields a "data" array; after a JSON error it may still hold the
     * items of an earlier fetch, and it is what AsyncLoading returns.
     */
    protected News_Offer_Model[] offersList;
    ListView list;
    OffersListAdapter adapter;
    ListView actualListView;
    /**
     * Recreated at the start of every fetch; the adapter shows this list.
     */
    ArrayList<News_Offer_Model> arrList;
    ConnectionDetector cd;
    private PullToRefreshListView mPullRefreshListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // customize the SlidingMenu
        getSlidingMenu().setMode(SlidingMenu.RIGHT);
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        setContentView(R.layout.offer_activity);

        FontsOverride.setDefaultFont(this, "DEFAULT", "ufonts.com_gillsans.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "ufonts.com_gillsans.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
        TextView headr = (TextView) findViewById(R.id.offerHeaderTxt);
        headr.setText(getResources().getString(R.string.oralcare_home));
        imgMenu = (ImageView) findViewById(R.id.imgMenu);
        imgMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSecondaryMenu();

            }
        });
        // The "domain" key of this preferences file supplies the host name for the request URL.
        prefs = getSharedPreferences("domain", MODE_PRIVATE);

        // Setting up list view and refresh listener
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lsComposer);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull runs the fetch without the startup connection check; a failure is
                // reported by the toast in onPostExecute.
                new AsyncLoading().execute();
            }
        });
        actualListView = mPullRefreshListView.getRefreshableView();

        actualListView.setDivider(null);
        cd = new ConnectionDetector(getApplicationContext());
        // Check for internet connection
        if (!cd.isConnectingToInternet()) {
            Toast.makeText(getApplicationContext(),
                    "Please check your internet connection", Toast.LENGTH_LONG)
                    .show();
        } else {

            new AsyncLoading().execute();

        }

    }

    /**
     * Fetches and parses the item list off the UI thread. It fills both offersList and arrList,
     * which hold the same items in the same order.
     */
    protected class AsyncLoading extends AsyncTask<Void, Void, News_Offer_Model[]> {

        @Override
        protected void onPreExecute() {
            // PD progress dialog
            pd = ProgressDialog.show(OffersActivity.this, null, getResources()
                    .getString(R.string.loading), false);
            // Taps outside the dialog do not close it, but the back key can.
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(true);
        }

        @Override
        protected News_Offer_Model[] doInBackground(Void... params) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);
            new DefaultHttpClient();
            try {
                // Locale.getDefault() is inserted in its toString form, such as en_US.
                url = "http://" + prefs.getString("domain", null) + "/index.php/ws/oral/index?lang=" + Locale.getDefault();

                System.out.println(url);
                JSONParser jParser = new JSONParser();

                // Getting JSON from URL
                JSONObject json = jParser.getJSONFromUrl(url);
                // arrList is replaced before the lookup, so a parse that fails midway leaves it
                // holding only the items read so far.
                arrList = new ArrayList<News_Offer_Model>();

                // Getting Array of News
                offers = json.getJSONArray("data");

                if (offers != null) {
                    offersList = new News_Offer_Model[offers.length()];
                    for (int i = 0; i < offers.length(); i++) {
                        JSONObject p = offers.getJSONObject(i);

                        // Storing each json item values in variables
                        News_Offer_Model item = new News_Offer_Model();

                        item.setId(p.getString(TAG_ID));
                        item.setTitle(p.getString(TAG_TITLE));
                        item.setDescription(p.getString(TAG_DESCRIPTION));

                        // Creating JSONObject for images array
                        if (p.isNull(TAG_IMAGE)) {
                            img = null;
                        } else {
                            // The images value is read as a string and parsed again as a JSON
                            // array of URLs.
                            imgArray = new JSONArray(p.getString(TAG_IMAGE));
                            for (int j = 0; j < imgArray.length(); j++) {

                                // Each pass takes entry 0, so the item's image is the first URL;
                                // an empty array sets no image.
                                img = imgArray.getString(0);
                                item.setImage(img);
                            }
                        }
                        //Set total image size and details to pass to details page.
                        item.setSubTitle(String.valueOf(p.isNull(TAG_IMAGE) ? 0 : imgArray.length()));
                        // The author slot carries the raw images text; with the subtitle set
                        // above, two URLs give "2" and a null images value gives "0".
                        item.setAuthor(p.getString("images"));
                        offersList[i] = item;
                        arrList.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // a fetch that returned nothing is told in onPostExecute
                offersList = null;
            }
            // After a JSON error, offersList keeps what it held when the error came.
            return offersList;
        }

        @Override
        protected void onPostExecute(final News_Offer_Model[] doc) {
            // onPostExecute already runs on the UI thread, so the Runnable runs at once.
            OffersActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (doc != null) {
                        // An empty array skips the loop, so no adapter is set and the list keeps
                        // its previous rows.
                        for (int i = 0; i < doc.length; i++) {
                            // The adapter is built from arrList, not doc. Both were filled in the
                            // same parse loop.
                            adapter = new OffersListAdapter(OffersActivity.this, arrList);
                            actualListView.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Please check your internet connection", Toast.LENGTH_LONG)
                                .show();
                    }
                    // Both branches close the dialog and end the refresh, so a failed pull still
                    // stops the refresh indicator.
                    pd.dismiss();
                    mPullRefreshListView.onRefreshComplete();
                }
            });
        }
    }

}
