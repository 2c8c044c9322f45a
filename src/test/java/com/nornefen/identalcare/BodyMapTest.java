/*
 * Drives SymptomsActivity's body map under Robolectric. It starts the screen, waits for layout,
 * toggles gender and side, and taps points on the body image. It then checks the drawable shown
 * and the intent started: a DiseaseActivity intent carrying id, gender and part extras, or no
 * intent at all for a tap at (5, 5).
 */
package com.nornefen.identalcare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.nornefen.identalcare.helpers.ColorTool;

import org.junit.Test;

public class BodyMapTest extends AppTestBase {

	static SymptomsActivity map() {
		SymptomsActivity a = start(SymptomsActivity.class, new Intent());
		// Idles the main looper between checks until image_areas has been laid out, so the taps
		// land on a sized screen.
		waitFor(() -> a.findViewById(R.id.image_areas).getWidth() > 0);
		return a;
	}

	static Intent tap(SymptomsActivity a, int x, int y) {
		ImageView body = a.findViewById(R.id.humanBodyBg);
		// A down and an up at the same point, one millisecond apart, make a tap; next returns the
		// intent that was started, or null.
		body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		body.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, y, 0));
		return next(a);
	}

	static String extras(Intent i) {
		return i.getComponent().getShortClassName() + " " + i.getStringExtra("id") + " "
				+ i.getStringExtra("gender") + " " + i.getStringExtra("part");
	}

	static int body(SymptomsActivity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.humanBodyBg)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void togglesKeepEachOthersChoice() {
		SymptomsActivity a = map();
		assertEquals(R.drawable.male_front, body(a));
		// Gender is clicked at even k and rotate at odd k. Each toggle flips only its own choice,
		// so male front becomes female front, female back, male back and then male front again.
		int[] seq = {R.drawable.female_front, R.drawable.female_back, R.drawable.male_back, R.drawable.male_front};
		for (int k = 0; k < 4; k++) {
			a.findViewById(k % 2 == 0 ? R.id.gender : R.id.rotateBody).performClick();
			assertEquals(seq[k], body(a));
		}
		a.findViewById(R.id.gender).performClick();
		// Neither gender starts anything from (5, 5), and after two more flips the picture is back
		// at male front.
		assertNull(tap(a, 5, 5));
		a.findViewById(R.id.gender).performClick();
		assertNull(tap(a, 5, 5));
		assertEquals(R.drawable.male_front, body(a));
	}

	@Test
	public void tapReadsColourMapThroughGenderTables() {
		SymptomsActivity a = map();
		assertNull(tap(a, 5, 5));
		assertFalse(a.isFinishing());
		assertEquals(".DiseaseActivity 7 m Head", extras(tap(a, 100, 30)));
		// A tap that starts DiseaseActivity also finishes the map, while the empty tap above left
		// it open.
		assertTrue(a.isFinishing());
		assertEquals(".DiseaseActivity 6 m Chest", extras(tap(map(), 100, 140)));
		a = map();
		a.findViewById(R.id.gender).performClick();
		assertEquals(".DiseaseActivity 6 f Chest", extras(tap(a, 100, 140)));
		a = map();
		a.findViewById(R.id.gender).performClick();
		assertEquals(".DiseaseActivity 17 f Hips", extras(tap(a, 100, 230)));
	}

	@Test
	public void closeMatchPerChannelAtAndPastTolerance() {
		ColorTool ct = new ColorTool();
		int c = Color.rgb(100, 100, 100);
		// A difference of 25 in every channel at once still matches. A difference of 26 in any
		// single channel fails, and red, green and blue are each tried.
		assertTrue(ct.closeMatch(c, Color.rgb(125, 75, 125), 25));
		assertFalse(ct.closeMatch(c, Color.rgb(126, 100, 100), 25));
		assertFalse(ct.closeMatch(c, Color.rgb(100, 74, 100), 25));
		assertFalse(ct.closeMatch(c, Color.rgb(100, 100, 126), 25));
	}
}
