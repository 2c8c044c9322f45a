/*
 * Drives the treatment list, its details screen, the image Viewer and ImageZoom. The helpers wait
 * on loads, start screens from the intent the last one launched, and build touch events for a
 * pull, a swipe and a two-finger pinch. Expected titles, authors and URLs match the content the
 * test server returns.
 */
package com.nornefen.identalcare;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornefen.identalcare.helpers.TouchImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class TreatmentsTest extends AppTestBase {

	/**
	 * The pull-to-refresh view wraps a real ListView. Its adapter is set only once data has
	 * arrived, so waiting for it marks the end of the load.
	 */
	static ListView list(Activity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lsComposer)).getRefreshableView();
		waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	static String row(ListView lv, int pos, int id) {
		// Builds a fresh row view with no view to reuse, then reads one TextView from it.
		return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
	}

	/** Pulls the list down as a finger would and waits for a new adapter. */
	static void pull(Activity a) {
		PullToRefreshListView p = (PullToRefreshListView) a.findViewById(R.id.lsComposer);
		Object old = list(a).getAdapter();
		long t = SystemClock.uptimeMillis();
		// Each pair is {action, y}: down at y 10, three moves to 600, then up, all at x 100.
		for (int[] e : new int[][] {{0, 10}, {2, 40}, {2, 80}, {2, 600}, {1, 600}}) {
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
		// The list is looked up again on each check, and a new adapter means the refresh finished.
		waitFor(() -> list(a).getAdapter() != old);
	}

	static Intent nextStarted(Activity a) {
		Intent[] i = new Intent[1];
		// next returns null until something is launched. The array lets the lambda keep the intent
		// it found.
		waitFor(() -> (i[0] = next(a)) != null);
		return i[0];
	}

	static NewsActivity treatments(Intent extras) {
		// setClass points the given extras at NewsActivity.
		return start(NewsActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), NewsActivity.class));
	}

	static NewsDetails details(int pos) {
		// An "activity" extra of "activity" gives the plain list. "push" opens one item directly,
		// as pushOpensThatItemsDetails shows.
		ListView lv = list(treatments(new Intent().putExtra("activity", "activity")));
		lv.performItemClick(null, pos, pos);
		// The list's context is the activity, which is asked what the tap launched.
		return start(NewsDetails.class, next((Activity) lv.getContext()));
	}

	@Test
	public void listShowsRowsOpensDetailsAndRefreshes() {
		NewsActivity a = treatments(new Intent().putExtra("activity", "activity"));
		ListView lv = list(a);
		// Position 0 is a header, so the three items are at positions 1 to 3, as the count check
		// confirms.
		assertEquals("Teeth whitening", row(lv, 1, R.id.txtNewsItemTitle));
		assertEquals("Dental implants", row(lv, 3, R.id.txtNewsItemTitle));
		assertEquals(3, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		lv.performItemClick(null, 2, 2);
		Intent i = next(a);
		assertEquals(NewsDetails.class.getName(), i.getComponent().getClassName());
		assertEquals("2", i.getStringExtra("id"));
		assertEquals("Root canal treatment", i.getStringExtra("title"));
		assertEquals("Dr. Omar Saleh", i.getStringExtra("author"));
		assertEquals("http://healthcare.example/treatments/root-canal", i.getStringExtra("url"));
		pull(a);
		// After the refresh, the same item is still at position 2.
		assertEquals("Root canal treatment", row(lv, 2, R.id.txtNewsItemTitle));
	}

	@Test
	public void pushOpensThatItemsDetails() {
		// With "push" and id "3", item 3's details open with no tap.
		Intent i = nextStarted(treatments(new Intent().putExtra("activity", "push").putExtra("id", "3")));
		assertEquals(NewsDetails.class.getName(), i.getComponent().getClassName());
		assertEquals("Dental implants", i.getStringExtra("title"));
		assertEquals("Dr. Sara Nasser", i.getStringExtra("author"));
		assertEquals("http://healthcare.example/treatments/implants", i.getStringExtra("url"));
	}

	@Test
	public void oneImageShowsPlainViewAndNullSourceToasts() {
		NewsDetails d = details(1);
		assertEquals("Teeth whitening", ((TextView) d.findViewById(R.id.txtDetailNewsTitle)).getText().toString());
		assertEquals("Dr. Lina Haddad", ((TextView) d.findViewById(R.id.txtDetailsAuthor)).getText().toString());
		assertTrue(((TextView) d.findViewById(R.id.txtDetailNewsContent)).getText().toString().startsWith("A gentle whitening gel"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.imgNews).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.swipe_viewNews).getVisibility());
		draw(d);
		// After layout, the title spans the full window width.
		assertEquals(d.getWindow().getDecorView().getWidth(), d.findViewById(R.id.txtDetailNewsTitle).getWidth());
		d.findViewById(R.id.btnNewsLinkss).performClick();
		// The first item has no link, so the button shows a toast and launches nothing.
		assertEquals("No news link", ShadowToast.getTextOfLatestToast());
		assertNull(next(d));
		View panel = d.findViewById(R.id.relAnim);
		// Share shows the panel and cancel hides it again.
		d.findViewById(R.id.newsShare).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		d.findViewById(R.id.btnNewsCancel).performClick();
		assertNotEquals(View.VISIBLE, panel.getVisibility());
	}

	@Test
	public void severalImagesSwipeAndLinkOpens() {
		NewsDetails d = details(2);
		SwipeView sw = (SwipeView) d.findViewById(R.id.swipe_viewNews);
		assertEquals(View.VISIBLE, sw.getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.imgNews).getVisibility());
		assertEquals(3, sw.getPageCount());
		assertEquals(3, ((PageControl) d.findViewById(R.id.page_controlNews)).getChildCount());
		// Page 2 stays empty until a swipe brings the view to page 1, and is filled then.
		assertEquals(0, page(sw, 2).getChildCount());
		swipe(sw);
		assertEquals(1, sw.getCurrentPage());
		assertEquals(1, page(sw, 2).getChildCount());
		d.findViewById(R.id.btnNewsLinkss).performClick();
		Intent i = next(d);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://healthcare.example/treatments/root-canal", i.getDataString());
	}

	@Test
	public void viewerOpensAtTappedImage() {
		NewsDetails d = details(2);
		SwipeView sw = (SwipeView) d.findViewById(R.id.swipe_viewNews);
		swipe(sw);
		page(sw, 2).getChildAt(0).performClick();
		Intent i = next(d);
		assertEquals(Viewer.class.getName(), i.getComponent().getClassName());
		assertEquals("2", i.getStringExtra("post"));
		// The Viewer starts on the tapped page: post "2" gives page 2, and the scroll is twice the
		// page width.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the tap comes a while after the app started
		Viewer v = start(Viewer.class, i);
		SwipeView vs = (SwipeView) v.findViewById(R.id.swipe_viewViewer);
		assertEquals(3, vs.getPageCount());
		assertEquals(2, vs.getCurrentPage());
		assertTrue(((PageControl) v.findViewById(R.id.page_controlViewer)).getChildAt(2).isSelected());
		draw(v);
		// Pages are as wide as the window.
		assertEquals(2 * v.getWindow().getDecorView().getWidth(), vs.getScrollX());
	}

	@Test
	public void imageZoomShowsImageAndClampsPinch() {
		NewsDetails d = details(1);
		d.findViewById(R.id.imgNews).performClick();
		Intent i = next(d);
		assertEquals(ImageZoom.class.getName(), i.getComponent().getClassName());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/img/tooth.png", i.getStringExtra("img"));
		TouchImageView img = (TouchImageView) start(ImageZoom.class, i).findViewById(R.id.snoop);
		waitFor(() -> img.getDrawable() != null);
		// The scale right after loading is the fitted one, and the pinch is measured against it.
		float fitted = scale(img);
		long t = SystemClock.uptimeMillis();
		img.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_DOWN, 1, 200));
		// 1 << 8 puts pointer index 1 into the action, so this is the second finger going down.
		img.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, 200));
		// The fingers spread from 200 to 2000 px apart, ten times wider. The scale still stops at
		// 4 times the fitted one.
		for (int s = 300; s <= 2000; s += 100) {
			img.dispatchTouchEvent(pinch(t + s, MotionEvent.ACTION_MOVE, 2, s));
		}
		assertEquals(4f, scale(img) / fitted, 0.001f);
	}

	static float scale(ImageView img) {
		float[] m = new float[9];
		img.getImageMatrix().getValues(m);
		// MSCALE_X is the horizontal scale entry of the 3×3 matrix.
		return m[Matrix.MSCALE_X];
	}

	static FrameLayout page(SwipeView sw, int k) {
		return (FrameLayout) sw.getChildContainer().getChildAt(k);
	}

	static void swipe(SwipeView sw) {
		long t = SystemClock.uptimeMillis();
		// Each pair is {action, x}: down at 250, move to 150, up at 50, a leftward drag of 200 px
		// to the next page.
		for (int[] e : new int[][] {{0, 250}, {2, 150}, {1, 50}}) {
			sw.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 50, 0));
		}
	}

	/**
	 * Fingers sit at y 500, mirrored around x 1000. For span 200, pointer 0 is at 900 and pointer
	 * 1 at 1100. With n = 1, only pointer 0 is used.
	 */
	static MotionEvent pinch(long t, int action, int n, int span) {
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
		for (int k = 0; k < n; k++) {
			p[k] = new MotionEvent.PointerProperties();
			p[k].id = k;
			c[k] = new MotionEvent.PointerCoords();
			c[k].x = 1000 + (k == 0 ? -span : span) / 2f;
			c[k].y = 500;
		}
		// Precision is 1 on both axes, and device, edge flags, source and flags are all 0.
		return MotionEvent.obtain(t, t, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
