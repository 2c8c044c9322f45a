/*
 * Drives the oral-care, health-tips, did-you-know and about-us screens under Robolectric and
 * checks what each one renders from the served content. List rows are read through helpers from
 * TreatmentsTest and DoctorsTest, WebView HTML through html, and the state of each step button
 * through bg. Each test starts its activity fresh. The failure test swaps the served body with
 * serveOnly before each start, so only screens started after that call see the new body.
 */
package com.nornefen.identalcare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContentScreensTest extends AppTestBase {

	/**
	 * The WebView gets its content some time after the activity starts, so this waits until data
	 * has been loaded with a base URL and then returns that HTML.
	 */
	static String html(Activity a, int id) {
		WebView w = (WebView) a.findViewById(id);
		waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
		return shadowOf(w).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Returns the drawable resource id the view's background was created from, so a button's state
	 * can be compared with R.drawable ids.
	 */
	static int bg(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void oralCareRowsAndRefresh() {
		OffersActivity a = start(OffersActivity.class, new Intent());
		ListView lv = TreatmentsTest.list(a);
		assertEquals("Brushing technique", TreatmentsTest.row(lv, 1, R.id.txtNewsItemTitle));
		assertEquals("Choosing a toothpaste", TreatmentsTest.row(lv, 3, R.id.txtNewsItemTitle));
		// The ListView count includes header and footer views, so both are subtracted to leave the
		// three topics; positions 1 and 3 above are ListView positions, one past the adapter
		// index.
		assertEquals(3, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		// Row 0 of the wrapped adapter shows the "smile" image. Asking for row 1 with that same
		// view as convertView must clear the recycled ImageView instead of leaving the old
		// picture.
		View row = DoctorsTest.adapter(lv).getView(0, null, lv);
		ImageView img = row.findViewById(R.id.imgNewsItem);
		assertTrue(DoctorsTest.shows(img, "smile"));
		DoctorsTest.adapter(lv).getView(1, row, lv);
		assertNull(img.getDrawable());
		// After the pull, ListView position 2 is expected to hold "Flossing".
		TreatmentsTest.pull(a);
		assertEquals("Flossing", TreatmentsTest.row(lv, 2, R.id.txtNewsItemTitle));
	}

	@Test
	public void healthTipsNumberedWithText() {
		ListView lv = TreatmentsTest.list(start(HealthTipsActivity.class, new Intent()));
		assertEquals("1. Drink water", TreatmentsTest.row(lv, 1, R.id.txtTipTitle));
		assertEquals("Water after meals rinses away food and acid.", TreatmentsTest.row(lv, 1, R.id.txtTipDesc));
		assertEquals("3. Wear a mouth guard", TreatmentsTest.row(lv, 3, R.id.txtTipTitle));
	}

	@Test
	public void doUKnowStepsDimsAtEndsAndShares() {
		DoUKnow a = start(DoUKnow.class, new Intent());
		// The first fact loads on start. Pressing prev there gives prev its dimmed drawable and
		// leaves the same fact in place.
		assertTrue(html(a, R.id.webView1).contains("Tooth <b>enamel</b> is the hardest"));
		View next = a.findViewById(R.id.next), prev = a.findViewById(R.id.prev);
		prev.performClick();
		assertEquals(R.drawable.prev_dim, bg(prev));
		assertTrue(html(a, R.id.webView1).contains("enamel"));
		// One step forward returns both arrows to their normal drawables. The SMS share then
		// carries the second fact as plain text, compared after trimming whitespace.
		next.performClick();
		assertEquals(R.drawable.previousunselected, bg(prev));
		assertEquals(R.drawable.nextunseleted, bg(next));
		a.findViewById(R.id.smsBtn).performClick();
		assertEquals("Your mouth makes about one litre of saliva a day.", next(a).getStringExtra("sms_body").trim());
		// Two more steps reach the last fact, where next switches to its dimmed drawable and the
		// mail share sends that fact as ACTION_SEND text.
		next.performClick();
		next.performClick();
		assertEquals(R.drawable.next_dim, bg(next));
		assertTrue(html(a, R.id.webView1).contains("<b>20</b> baby teeth"));
		a.findViewById(R.id.mailBtn).performClick();
		Intent mail = next(a);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Children have 20 baby teeth; adults have 32 teeth.", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
	}

	// An empty list or a failed fetch closes the loading dialog and shows nothing.
	@Test
	public void emptyOrFailedLoadsCloseTheDialog() throws Exception {
		// An empty data array must still close the dialog and leave the WebView with nothing
		// loaded.
		serveOnly("{\"data\":[]}");
		DoUKnow d = start(DoUKnow.class, new Intent());
		waitFor(() -> !d.pd.isShowing());
		assertNull(shadowOf((WebView) d.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL());
		// The null body is the failed-fetch case; OffersActivity must close its dialog for both
		// the empty and the failed body.
		for (String body : new String[] { "{\"data\":[]}", null }) {
			serveOnly(body);
			OffersActivity o = start(OffersActivity.class, new Intent());
			waitFor(() -> !o.pd.isShowing());
		}
		// Only the about-us failure is also checked for the connection toast and an empty WebView.
		serveOnly(null);
		AboutUsActivity a = start(AboutUsActivity.class, new Intent());
		waitFor(() -> !a.pd.isShowing());
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((WebView) a.findViewById(R.id.webViewAbt)).getLastLoadDataWithBaseURL());
	}

	@Test
	public void aboutUsShowsHtml() {
		AboutUsActivity a = start(AboutUsActivity.class, new Intent());
		assertTrue(html(a, R.id.webViewAbt).contains("<h2>About us</h2><p>Example Dental Care is a group"));
	}
}
