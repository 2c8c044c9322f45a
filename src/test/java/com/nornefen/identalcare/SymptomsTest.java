/*
 * Drives the symptom screens in the app: a tap on the body map opens the disease list, a disease
 * opens its list of causes, a cause opens its details with one or more images, and the
 * all-symptoms screen lists names beside a letter strip. The helpers chain these steps, each
 * starting the next activity from the intent the previous one launched, as read by next. Expected
 * names, texts and image URLs match the content the test server returns. The last test checks the
 * grouping done by Data and Info without any screen.
 */
package com.nornefen.identalcare;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.nornefen.identalcare.models.BaseModel;
import com.nornefen.identalcare.models.Categories;
import com.nornefen.identalcare.models.Data;
import com.nornefen.identalcare.models.Disease;
import com.nornefen.identalcare.models.Info;
import com.nornefen.identalcare.models.Symptoms;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import uk.co.jasonfry.android.tools.ui.SwipeView;

public class SymptomsTest extends AppTestBase {

	/**
	 * Switches to the female figure first when asked, then taps (x, y) on the body map. It returns
	 * once the list container is visible, which happens only after the lists are filled.
	 */
	static DiseaseActivity diseases(boolean female, int x, int y) {
		SymptomsActivity map = BodyMapTest.map();
		if (female) {
			map.findViewById(R.id.gender).performClick();
		}
		DiseaseActivity a = start(DiseaseActivity.class, BodyMapTest.tap(map, x, y));
		waitFor(() -> a.findViewById(R.id.linearList).getVisibility() == View.VISIBLE);
		return a;
	}

	/**
	 * Each id's texts are followed by ";", so two ids give a string such as "[Tooth decay, Gum
	 * disease];[Oral thrush];".
	 */
	static String shown(android.app.Activity a, int... ids) {
		String s = "";
		for (int id : ids) {
			s += texts(a.findViewById(id)) + ";";
		}
		return s;
	}

	/**
	 * The causes are checked before the tap, so a wrong load fails here rather than on the details
	 * screen. Position 1 opens the first cause shown, Toothache, as the first test checks.
	 */
	static SymptomDetails details(Intent disease, int row, String causes) {
		DiseaseSymptoms s = start(DiseaseSymptoms.class, disease);
		ListView lv = s.findViewById(R.id.lsComposer).findViewById(android.R.id.list);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(causes, texts(lv).toString());
		lv.performItemClick(null, row, row);
		return start(SymptomDetails.class, next(s));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void headTapListsDiseasesCausesAndDetails() throws Exception {
		DiseaseActivity a = diseases(false, 100, 30);
		assertEquals("[Common];[Tooth decay, Gum disease];[Uncommon];[Oral thrush];",
				shown(a, R.id.commonTxt, R.id.list1, R.id.unCommonTxt, R.id.list2));
		// Drawing lays the screen out, so the location and height read below are real values.
		draw(a);
		View last = a.findViewById(R.id.list2);
		int[] at = new int[2];
		last.getLocationInWindow(at);
		// The bottom edge of the uncommon list must fall inside the window, so no row is cut off.
		assertTrue(at[1] + last.getHeight() <= a.getWindow().getDecorView().getHeight());
		ListView l1 = a.findViewById(R.id.list1);
		l1.performItemClick(null, 0, 0);
		Intent i = next(a);
		assertEquals(DiseaseSymptoms.class.getName(), i.getComponent().getClassName());
		assertEquals("1 Tooth decay", i.getStringExtra("id") + " " + i.getStringExtra("disease"));
		((ListView) a.findViewById(R.id.list2)).performItemClick(null, 0, 0);
		Intent u = next(a);
		assertEquals("3 Oral thrush", u.getStringExtra("id") + " " + u.getStringExtra("disease"));
		// Going back launches SymptomsActivity rather than only closing the screen.
		a.onBackPressed();
		assertEquals(SymptomsActivity.class.getName(), next(a).getComponent().getClassName());

		SymptomDetails d = details(i, 1, "[Toothache, Bad breath]");
		Intent di = d.getIntent();
		assertEquals("Toothache|A dull or sharp pain in a tooth.", di.getStringExtra("title") + "|" + di.getStringExtra("desc"));
		// The server's port is chosen per run, so the expected URL is built from it.
		String url = "http://127.0.0.1:" + server.getPort() + "/img/tooth.png";
		assertEquals(url, new JSONArray(di.getStringExtra("img")).getString(0));
		assertEquals("[Toothache];[A dull or sharp pain in a tooth.];[Dental check-up and X-ray.];[Filling or crown.];",
				shown(d, R.id.title, R.id.descTxt, R.id.testsTxt, R.id.treatmentTxt).replace("\n", ""));
		View img = d.findViewById(R.id.imgHospDetail);
		// A single image shows as a plain ImageView, and the swipe view stays hidden.
		assertEquals(View.VISIBLE, img.getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.swipe_viewHospital).getVisibility());
		img.performClick();
		Intent z = next(d);
		assertEquals(ImageZoom.class.getName(), z.getComponent().getClassName());
		assertEquals(url, z.getStringExtra("img"));
	}

	// A failed fetch says so on the disease and symptom lists, which stay empty.
	@Test
	public void failedFetchToastsOnDiseasesAndAllSymptoms() throws Exception {
		Intent part = BodyMapTest.tap(BodyMapTest.map(), 100, 30);
		// The body-map tap is made before serveOnly(null), so only the screens started after it
		// see failing fetches.
		serveOnly(null);
		DiseaseActivity a = start(DiseaseActivity.class, part);
		// The progress dialog closing marks the end of the fetch, failed or not.
		waitFor(() -> !a.pd.isShowing());
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
		assertNotEquals(View.VISIBLE, a.findViewById(R.id.linearList).getVisibility());
		// Resetting stops the next check from passing on the toast left over from the previous
		// screen.
		ShadowToast.reset();
		AllSymptomsActivity s = start(AllSymptomsActivity.class, new Intent());
		waitFor(() -> !s.pd.isShowing());
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) s.findViewById(R.id.booksLV)).getCount());
		ShadowToast.reset();
		DiseaseSymptoms c = start(DiseaseSymptoms.class, new Intent().putExtra("id", "1"));
		waitFor(() -> !c.pd.isShowing());
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void partWithoutDiseasesShowsNoHeaders() {
		// This point gives part id "1", which has no diseases, so both lists are empty and both
		// headers are gone.
		DiseaseActivity a = diseases(false, 30, 150);
		assertEquals("1", a.getIntent().getStringExtra("id"));
		assertEquals("[];[];", shown(a, R.id.list1, R.id.list2));
		assertEquals(View.GONE, a.findViewById(R.id.commonTxt).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.unCommonTxt).getVisibility());
	}

	@Test
	public void severalImagesShowAsSwipePagesOpeningViewer() throws Exception {
		// The same point on the female figure leads to a cause with three images.
		DiseaseActivity a = diseases(true, 100, 30);
		((ListView) a.findViewById(R.id.list1)).performItemClick(null, 0, 0);
		SymptomDetails d = details(next(a), 1, "[Toothache, Swollen gums]");
		SwipeView sv = d.findViewById(R.id.swipe_viewHospital);
		assertEquals(View.VISIBLE, sv.getVisibility());
		assertEquals(3, sv.getPageCount());
		ViewGroup pages = sv.getChildContainer();
		ImageView p0 = (ImageView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0);
		// Waits for the first page's image to load before scrolling.
		waitFor(() -> p0.getDrawable() != null);
		sv.smoothScrollToPage(1);
		View p2 = ((ViewGroup) pages.getChildAt(2)).getChildAt(0);
		// Tapping the third page opens the Viewer with all three images and its position "2" in
		// post.
		p2.performClick();
		Intent v = next(d);
		assertEquals(Viewer.class.getName(), v.getComponent().getClassName());
		assertEquals(3, new JSONArray(v.getStringExtra("images")).length());
		assertEquals("2", v.getStringExtra("post"));
	}

	@Test
	public void allSymptomsSortedWithLetterIndex() {
		SymptomsActivity map = BodyMapTest.map();
		map.findViewById(R.id.allSymptoms).performClick();
		AllSymptomsActivity a = start(AllSymptomsActivity.class, next(map));
		ListView lv = a.findViewById(R.id.booksLV);
		waitFor(() -> lv.getAdapter() != null);
		a.getDisplayListOnChange();
		String names = "";
		for (int k = 0; k < lv.getCount(); k++) {
			names += ((Symptoms) lv.getItemAtPosition(k)).getName() + ",";
		}
		// The names come out in alphabetical order.
		assertEquals("Bad breath,Bleeding gums,Chest pain,Heartburn,Jaw pain,Mouth dryness,Swollen gums,Toothache,White patches,", names);
		ViewGroup side = a.findViewById(R.id.sideIndex);
		// One letter for each distinct first letter.
		assertEquals("[B, C, H, J, M, S, T, W]", texts(side).toString());
		draw(a);
		// Letter 1 is C, and Chest pain, the first C name, is at position 2. A drag to letter 7,
		// W, selects White patches at position 8.
		touch(side, 1, 1);
		assertEquals(2, lv.getSelectedItemPosition());
		touch(side, 1, 7);
		assertEquals(8, lv.getSelectedItemPosition());
	}

	/** A finger down on one letter of the strip, moved to another, and lifted. */
	static void touch(ViewGroup side, int from, int to) {
		// The touch needs the strip laid out, since letter.getTop() is read, which is why draw is
		// called first. Events come 50 ms apart, at x 20 and at the middle of the letter.
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int k = 0; k < 3; k++) {
			View letter = side.getChildAt(k == 0 ? from : to);
			side.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 50, actions[k], 20, letter.getTop() + letter.getHeight() / 2f, 0));
		}
	}

	@Test
	public void dataAndInfoGroupByType() {
		// Groups come out as Personal, Commercial, Hotels whatever the input order, and "Other" is
		// left out. Each group keeps its input order, so Personal holds m[1] then m[4].
		String[] types = {"Hotels", "Personal", "Other", "Commercial", "Personal"};
		BaseModel[] m = new BaseModel[5];
		for (int k = 0; k < 5; k++) {
			m[k] = new BaseModel();
			m[k].setType(types[k]);
		}
		List<Pair<String, BaseModel[]>> d = Data.getAllData(m);
		assertEquals("Personal Commercial Hotels", d.get(0).first + " " + d.get(1).first + " " + d.get(2).first);
		assertArrayEquals(new BaseModel[] {m[1], m[4]}, d.get(0).second);
		assertArrayEquals(new BaseModel[] {m[3]}, d.get(1).second);
		assertArrayEquals(new BaseModel[] {m[0]}, d.get(2).second);

		Disease[] ds = {new Disease(), new Disease()};
		Categories c = new Categories();
		c.setType("Gum");
		c.setDiseases(ds);
		List<Pair<String, Disease[]>> info = Info.getAllData(new Categories[] {c});
		assertEquals("Gum", info.get(0).first);
		// The diseases come back in a new array with the same elements.
		assertNotSame(ds, info.get(0).second);
		assertTrue(Arrays.equals(ds, info.get(0).second));
	}
}
