/*
 * Tests the doctors flow under Robolectric: the specialities list, the doctors of one speciality,
 * doctor detail and previous cases. It also holds list helpers that DirectoryTest and
 * ContentScreensTest use. Each list is a PullToRefreshListView whose ListView wraps the real
 * adapter in a HeaderViewListAdapter. Row texts and counts therefore come from the wrapped
 * adapter, while taps use ListView positions one past the adapter index. specialization and doctor
 * chain taps through the screens and return the intent the next screen is started with.
 */
package com.nornefen.identalcare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DoctorsTest extends AppTestBase {

	/**
	 * Returns the inner ListView once an adapter is set, because the list is filled after the
	 * activity starts.
	 */
	static ListView list(Activity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lsComposer)).getRefreshableView();
		waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	/** The texts of each row the list's adapter shows. */
	static List<List<String>> rows(ListView lv) {
		// Each row view is built fresh with a null convertView, so no recycled text leaks between
		// rows.
		List<List<String>> out = new ArrayList<>();
		for (int i = 0; i < adapter(lv).getCount(); i++) {
			out.add(texts(adapter(lv).getView(i, null, lv)));
		}
		return out;
	}

	/**
	 * Unwraps the header adapter so counts and indexes leave out the header views.
	 */
	static ListAdapter adapter(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** Waits for the image view's picture and tells whether it is the server's image of that name. */
	static boolean shows(ImageView v, String png) {
		// Compares pixels with sameAs against the PNG of that name read from the test classpath
		// under /contentserver/img.
		waitFor(() -> v.getDrawable() != null);
		return ((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(
				DoctorsTest.class.getResourceAsStream("/contentserver/img/" + png + ".png")));
	}

	/** Types into the search field and waits until the filter leaves n rows. */
	static void search(Activity a, ListView lv, String text, int n) {
		((EditText) a.findViewById(R.id.edtOurDoctorSearch)).setText(text);
		waitFor(() -> adapter(lv).getCount() == n);
	}

	/**
	 * performItemClick takes a ListView position, so 1 is the first item; the intent the tap
	 * started is returned.
	 */
	static Intent tap(Activity a, ListView lv, int position) {
		lv.performItemClick(null, position, position);
		return next(a);
	}

	/**
	 * Taps a row on a DoctorsSpecialist screen started with no intent; position 1 is General
	 * Dentistry.
	 */
	static Intent specialization(int position) {
		DoctorsSpecialist a = start(DoctorsSpecialist.class, null);
		return tap(a, list(a), position);
	}

	/**
	 * Opens General Dentistry's doctors and taps one: position 1 is Dr. Lina Haddad and 2 is Dr.
	 * Omar Saleh.
	 */
	static Intent doctor(int position) {
		OurDoctors a = start(OurDoctors.class, specialization(1));
		return tap(a, list(a), position);
	}

	/**
	 * Unlike ContentScreensTest.html, this reads the WebView data without waiting, so the content
	 * must already be loaded.
	 */
	static String html(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void specializationsListFilterAndOpenDoctors() {
		DoctorsSpecialist a = start(DoctorsSpecialist.class, null);
		ListView lv = list(a);
		// Each speciality row shows a single text. "ORTHO" matches regardless of case, "zzz"
		// leaves no rows, and an empty query restores both.
		assertEquals(Arrays.asList(Arrays.asList("General Dentistry"), Arrays.asList("Orthodontics")), rows(lv));
		search(a, lv, "ORTHO", 1);
		assertEquals("Orthodontics", rows(lv).get(0).get(0));
		search(a, lv, "zzz", 0);
		search(a, lv, "", 2);
		// ListView position 2 is Orthodontics, passed with id "2" and its title.
		Intent i = tap(a, lv, 2);
		assertEquals(OurDoctors.class.getName(), i.getComponent().getClassName());
		assertEquals("2", i.getStringExtra("id"));
		assertEquals("Orthodontics", i.getStringExtra("title"));
	}

	@Test
	public void doctorsListFilterAndOpenDetails() {
		OurDoctors a = start(OurDoctors.class, specialization(1));
		ListView lv = list(a);
		// The header repeats the tapped speciality's title.
		assertEquals(Arrays.asList("General Dentistry"), texts(a.findViewById(R.id.txtOurDoctorsHead)));
		List<List<String>> rows = rows(lv);
		assertEquals(2, rows.size());
		// A doctor row shows name, education and phone.
		assertEquals(Arrays.asList("Dr. Lina Haddad", "BDS, Example Dental School", "+971 4 000 0101"), rows.get(0));
		assertTrue(shows((ImageView) adapter(lv).getView(0, null, lv).findViewById(R.id.imgDoctorItem), "smile"));
		// "HADDAD, GENERAL" still leaves one row, and "dentistry" leaves both although neither
		// name nor education contains it, so the query reaches beyond those row texts.
		search(a, lv, "HADDAD, GENERAL", 1);
		search(a, lv, "dentistry", 2);
		search(a, lv, "zzz", 0);
		search(a, lv, "", 2);
		Intent i = tap(a, lv, 2);
		assertEquals(OurDoctorDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("Dr. Omar Saleh", i.getStringExtra("name"));
		assertEquals("DDS, Example University", i.getStringExtra("edu"));
		// In Orthodontics, the doctor at adapter index 1 shows "tooth". Reusing that row for index
		// 0 must clear the picture first.
		OurDoctors o = start(OurDoctors.class, specialization(2));
		ListView ol = list(o);
		View row = adapter(ol).getView(1, null, ol);
		ImageView img = row.findViewById(R.id.imgDoctorItem);
		assertTrue(shows(img, "tooth"));
		adapter(ol).getView(0, row, ol);
		assertNull(img.getDrawable());
	}

	// Offline, typing in the search field before any list is safe; a failed fetch of doctors says so.
	@Test
	public void offlineSearchAndFailedFetch() throws Exception {
		Intent sp = specialization(1);
		// The connection is off only while a second specialities screen gets search text, which
		// must not throw before any list exists.
		online(false);
		((EditText) start(DoctorsSpecialist.class, null).findViewById(R.id.edtOurDoctorSearch)).setText("ortho");
		online(true);
		// Toasts from earlier starts are cleared so the assertion sees the failed doctors fetch.
		ShadowToast.reset();
		serveOnly(null);
		OurDoctors o = start(OurDoctors.class, sp);
		waitFor(() -> !o.pd.isShowing());
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doctorDetailsShowFieldsAndOpenPreviousCases() {
		// doctor(2) is Dr. Omar Saleh. Name, education, email and phone show as text, and the
		// biography loads as HTML into the WebView.
		OurDoctorDetailActivity a = start(OurDoctorDetailActivity.class, doctor(2));
		assertEquals(Arrays.asList("Dr. Omar Saleh", "DDS, Example University", "omar.saleh@healthcare.example",
				"+971 4 000 0102"), Arrays.asList(text(a, R.id.txtDocDetailName), text(a, R.id.txtDocDetailService),
				text(a, R.id.txtDocDetailEmail), text(a, R.id.txtDocDetailPhone)));
		assertTrue(html(a, R.id.webDrDetail).contains("<p>Treats adults and seniors.</p>"));
		assertTrue(shows((ImageView) a.findViewById(R.id.imgDocDetail), "tooth"));
		// The previous-cases row passes its raw HTML as the "prev" extra.
		a.findViewById(R.id.linPrevCase).performClick();
		Intent i = next(a);
		assertEquals(PreviousCaseActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("<p>Root canal treatments and crowns.</p>", i.getStringExtra("prev"));
	}

	@Test
	public void previousCasesShowHtmlUnderHeader() {
		OurDoctorDetailActivity d = start(OurDoctorDetailActivity.class, doctor(1));
		d.findViewById(R.id.linPrevCase).performClick();
		PreviousCaseActivity p = start(PreviousCaseActivity.class, next(d));
		// PreviousCaseActivity titles its header "Previous Cases" and loads the passed HTML into
		// webViewAbt.
		assertEquals("Previous Cases", text(p, R.id.linkTxt));
		assertTrue(html(p, R.id.webViewAbt).contains("<p>Over 500 fillings and whitening treatments.</p>"));
	}

	/**
	 * Returns the first text found under the view with that id.
	 */
	static String text(Activity a, int id) {
		return texts(a.findViewById(id)).get(0);
	}
}
