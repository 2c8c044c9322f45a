/*
 * Lists all symptoms alphabetically beside a side letter index. onCreate starts AsynTasks only
 * when a connection is detected; its background step fetches JSON from the stored domain and
 * builds a sorted Vector of Symptoms. onPostExecute passes that list to the index fields inherited
 * from CustomListIndex, builds the adapter and creates the gesture detector. getIndexedSymptoms
 * records where each new first letter starts, and ListIndexGestureListener turns scroll distances
 * into index coordinates for displayListItem.
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornefen.identalcare.adapters.AllSymptomsAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.CustomListIndex;
import com.nornefen.identalcare.helpers.JSONParser;
import com.nornefen.identalcare.models.BaseModel;
import com.nornefen.identalcare.models.Symptoms;

import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSymptomsActivity extends CustomListIndex {


    JSONParser jParser;
    JSONArray jArray;
    JSONObject jObject;
    String date, url, titles, images, ids, Nav_title;
    /**
     * Static, so the most recently parsed symptom is shared by every instance of this activity.
     */
    static Symptoms cat;
    BaseModel[] model;
    ConnectionDetector cd;
    ProgressDialog pd;
    ListView actualListView;
    SharedPreferences prefs;
    AllSymptomsAdapter adap;
    Vector<Symptoms> symptomList;
    TextView headr;

    /**
     * Keys read from each element of the response's "data" array.
     */
    private static final String TAG_ID = "symptom_id";
    private static final String TAG_TITLE = "name";
    private static final String TAG_DESC = "description";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.symptoms_activity);


        // set Font
        FontsOverride.setDefaultFont(this, "DEFAULT",
                "ufonts.com_gillsans.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE",
                "ufonts.com_gillsans.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF",
                "ufonts.com_gillsans.ttf");

        prefs = getSharedPreferences("domain", MODE_PRIVATE);

        cd = new ConnectionDetector(getApplicationContext());

        // When offline, no task runs, so the adapter and the inherited index fields are not filled
        // by this activity.
        if (!cd.isConnectingToInternet()) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG);
            toast.show();
        } else {
            AsynTasks as = new AsynTasks();
            as.execute();
        }

        // Identifying the ListView control
        actualListView = (ListView) findViewById(R.id.booksLV);


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, including when the window first gains focus, and delegates
        // to the inherited getDisplayListOnChange.
        getDisplayListOnChange();
    }

    /**
     * Copies the list in order and appends to the inherited letterPositions the position of each
     * element whose first letter differs from the one before, case ignored. For example, "Ache",
     * "abscess", "Bleeding" add 0 and 2. Because idx2 starts null, position 0 is recorded for any
     * non-empty list. letterPositions is not cleared here, so repeated calls append. A first
     * letter that reappears later in an unsorted list would get a second entry.
     */
    private Vector<Symptoms> getIndexedSymptoms(Vector<Symptoms> symptoms) {
        Vector<Symptoms> v = new Vector<Symptoms>();

        String idx2 = null;

        for (int i = 0; i < symptoms.size(); i++) {

            Symptoms temp = symptoms.elementAt(i);
            String idx1 = temp.getName().substring(0, 1).toLowerCase();

            // it's a different char so add it to the index list
            if (!idx1.equalsIgnoreCase(idx2)) {
                idx2 = idx1;
                letterPositions.add(i);
            }
            v.add(temp);
        }

        return v;

    }


    private class AsynTasks extends AsyncTask<Void, Void, BaseModel[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = ProgressDialog.show(AllSymptomsActivity.this, null, getResources().getString(R.string.loading), false);
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(true);
        }

        @Override
        protected BaseModel[] doInBackground(Void... params) {

            try {
                // Re-read on the background thread before the URL is built from the stored domain
                // and the default locale.
                prefs = getSharedPreferences("domain", MODE_PRIVATE);
                url = "http://" + prefs.getString("domain", null) + "/index.php/ws/Dieseases/AllSymptoms?lang=" + Locale.getDefault();

                jParser = new JSONParser();

                jObject = jParser.getJSONFromUrl(url);
                // A missing "data" key or a failed fetch throws here, so symptomList keeps its
                // earlier value, which is null on the first run.
                jArray = jObject.getJSONArray("data");

                symptomList = new Vector<Symptoms>();


                model = new BaseModel[jArray.length()];
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jj = jArray.getJSONObject(i);
                    cat = new Symptoms();
                    cat.setId(jj.getString(TAG_ID));
                    cat.setName(jj.getString(TAG_TITLE));
                    cat.setDesc(jj.getString(TAG_DESC));

                    new Symptoms(jj.getString(TAG_ID), jj.getString(TAG_TITLE), jj.getString(TAG_DESC));

                    symptomList.add(cat);

                    // The list is re-sorted after each addition, so it is in the natural order of
                    // Symptoms when the loop ends.
                    Collections.sort(symptomList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }

            return model;

        }

        @Override
        protected void onPostExecute(BaseModel[] result) {
            super.onPostExecute(result);
            // Null means fetching failed before the Vector was created; an empty list lets the
            // adapter and index still be built.
            if (symptomList == null) {
                Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                symptomList = new Vector<Symptoms>();
            }

            symptomVector = symptomList;
            Vector<Symptoms> indexedSymptoms = getIndexedSymptoms(symptomVector);
            totalListSize = indexedSymptoms.size();
            adap = new AllSymptomsAdapter(AllSymptomsActivity.this, indexedSymptoms);
            actualListView.setAdapter(adap);

            LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
            sideIndex.setOnClickListener(onClicked);

            // Reads the current height of the side index; a view that has not been laid out yet
            // reports 0.
            sideIndexHeight = sideIndex.getHeight();

            // Created only once data has arrived, so the detector does not exist before the task
            // finishes.
            mGestureDetector = new GestureDetector(AllSymptomsActivity.this,
                    new ListIndexGestureListener());

            pd.dismiss();

        }

    }


    private class ListIndexGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {

            // Scroll distances are the previous position minus the new one, so subtracting them
            // moves the point with the finger; e.g. x 50 with distanceX 10 becomes 40.
            // displayListItem runs only while both coordinates are non-negative.
            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;

            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }
}
