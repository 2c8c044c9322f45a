/*
 * Tests the home screen under Robolectric. It covers the tips carousel filled from the served
 * content, its timer thread, the tiles and social buttons, a first start without a network, and
 * the double back press. home starts the activity and waits until linTips is visible, which the
 * tests take as the tips having loaded. The static checks opens, web, askDoctor and share are also
 * used by ScreensTest for the side menu rows.
 */
package com.nornefen.identalcare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

	/**
	 * Tip texts in served order; a tip's carousel page index is also its index here.
	 */
	static final String[] TIPS = { "Brush your teeth twice a day for two minutes.",
			"Floss once a day to clean between your teeth.", "Visit your dentist for a check-up every six months." };

	static HealthCareActivity home() {
		HealthCareActivity a = start(HealthCareActivity.class, null);
		// The offline test shows linTips stays INVISIBLE when nothing is fetched, so waiting for
		// VISIBLE waits for the tips.
		waitFor(() -> a.linTips.getVisibility() == View.VISIBLE);
		return a;
	}

	/**
	 * Asserts that the intent's explicit component is the given class.
	 */
	static void opens(Intent in, Class<?> type) {
		assertEquals(type.getName(), in.getComponent().getClassName());
	}

	/**
	 * A social link opens WebActivity with the header string as "head" and a "link" that contains
	 * that header in lower case.
	 */
	static void web(Activity a, Intent in, int head) {
		opens(in, WebActivity.class);
		String h = a.getString(head);
		assertEquals(h, in.getStringExtra("head"));
		assertTrue(in.getStringExtra("link").contains(h.toLowerCase()));
	}

	/**
	 * Ask-a-doctor sends ACTION_SEND to exactly one recipient.
	 */
	static void askDoctor(Intent in) {
		assertEquals(Intent.ACTION_SEND, in.getAction());
		assertArrayEquals(new String[] { "doctor@clinic.example" }, in.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	/**
	 * Sharing sends share_text as the text extra.
	 */
	static void share(Activity a, Intent in) {
		assertEquals(Intent.ACTION_SEND, in.getAction());
		assertEquals(a.getString(R.string.share_text), in.getStringExtra(Intent.EXTRA_TEXT));
	}

	// The launcher's activity opens against the content server and shows the first tip.
	@Test
	public void launcherShowsFirstTip() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The package's launch intent must resolve to HealthCareActivity. Starting with it must
		// show TIPS[0] somewhere under the decor view.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		opens(launch, HealthCareActivity.class);
		HealthCareActivity a = start(HealthCareActivity.class, launch);
		waitFor(() -> texts(a.getWindow().getDecorView()).contains(TIPS[0]));
	}

	// Tips carousel text and round image; arrows step, next wraps from the last tip to the first.
	@Test
	public void carouselStepsAndWraps() {
		HealthCareActivity a = home();
		// The first page's round image must load before stepping starts.
		ImageView round = a.swipeTips.getChildContainer().getChildAt(0).findViewById(R.id.imgImage);
		waitFor(() -> round.getDrawable() != null);
		// Clicks and expected pages pair by index. From page 0, next, next, prev, next and next
		// give 1, 2, 1, 2 and then 0, the wrap after the third tip. Each page must show the TIPS
		// text with its index.
		View[] clicks = { a.nxtTip, a.nxtTip, a.prevTip, a.nxtTip, a.nxtTip };
		int[] pages = { 1, 2, 1, 2, 0 };
		for (int k = 0; k < clicks.length; k++) {
			clicks[k].performClick();
			int p = a.swipeTips.getCurrentPage();
			assertEquals(pages[k], p);
			assertTrue(texts(a.swipeTips.getChildContainer().getChildAt(p)).contains(TIPS[p]));
		}
	}

	// First start writes the default domain; without a connection only a toast, no fetch.
	@Test
	public void firstStartOffline() {
		Context app = RuntimeEnvironment.getApplication();
		// Clearing the domain preferences makes this a first start, and a null active network
		// makes it offline.
		app.getSharedPreferences("domain", 0).edit().clear().commit();
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		HealthCareActivity a = start(HealthCareActivity.class, null);
		assertEquals("healthcare.example", app.getSharedPreferences("domain", 0).getString("domain", null));
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
		// No dialog means the loading dialog never opened, so no fetch began.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(View.INVISIBLE, a.linTips.getVisibility());
	}

	// One tip: the arrow and the timer's step stay on it; a tip that can't be read shows no tips.
	@Test
	public void oneTipStaysAndUnreadableTipShowsNone() throws Exception {
		// With a single tip, next stays on page 0.
		serveOnly("{\"data\":[{\"id\":\"1\",\"content\":\"Only tip\",\"image\":\"\"}]}");
		HealthCareActivity a = home();
		a.nxtTip.performClick();
		assertEquals(0, a.swipeTips.getCurrentPage());
		// Waits 6.5 seconds of real time so the carousel's timer has a chance to step; the single
		// tip must still be shown.
		long step = System.currentTimeMillis() + 6500;
		waitFor(() -> System.currentTimeMillis() > step);
		assertTrue(texts(a.swipeTips).contains("Only tip"));
		// The second tip has no image key. The whole list is then discarded, so the carousel has
		// zero pages, not one.
		serveOnly("{\"data\":[{\"id\":\"1\",\"content\":\"A\",\"image\":\"\"},{\"id\":\"2\",\"content\":\"No image\"}]}");
		assertEquals(0, home().swipeTips.getPageCount());
	}

	// Leaving home ends the carousel's timer thread.
	@Test
	public void destroyEndsCarouselThread() throws Exception {
		// setup runs the activity through create, start and resume.
		ActivityController<HealthCareActivity> c = Robolectric.buildActivity(HealthCareActivity.class).setup();
		waitFor(() -> c.get().linTips.getVisibility() == View.VISIBLE);
		Thread t = c.get().tipsThread;
		assertTrue(t.isAlive());
		c.pause().stop().destroy();
		// join is capped at 2 seconds, so a thread that never ends fails the test instead of
		// hanging it.
		t.join(2000);
		assertFalse(t.isAlive());
	}

	// Every home tile opens what its listener names.
	@Test
	public void tilesOpenTheirScreens() {
		HealthCareActivity a = home();
		// ids and to pair by index.
		int[] ids = { R.id.info, R.id.email, R.id.abtUs, R.id.symptoms, R.id.healthcareDirectory, R.id.our_doctors,
				R.id.doUknw, R.id.Suggestion };
		Class<?>[] to = { OffersActivity.class, HealthTipsActivity.class, AboutUsActivity.class, SymptomsActivity.class,
				HospitalCategories.class, DoctorsSpecialist.class, DoUKnow.class, SuggestionActivity.class };
		for (int k = 0; k < ids.length; k++) {
			a.findViewById(ids[k]).performClick();
			opens(next(a), to[k]);
		}
		// The news tile passes the string "activity" under the key "activity".
		a.news.performClick();
		Intent news = next(a);
		opens(news, NewsActivity.class);
		assertEquals("activity", news.getStringExtra("activity"));
		// social and heads pair by index.
		int[] social = { R.id.Facebook, R.id.Twitter, R.id.Youtube, R.id.Instagram };
		int[] heads = { R.string.facebook, R.string.twitter, R.string.youtube, R.string.instagram };
		for (int k = 0; k < social.length; k++) {
			a.findViewById(social[k]).performClick();
			web(a, next(a), heads[k]);
		}
		// The promotions tile sends the ask-a-doctor email, and share and invite both send the
		// share text.
		a.promotions.performClick();
		askDoctor(next(a));
		a.share.performClick();
		share(a, next(a));
		a.imgBtnInvite.performClick();
		share(a, next(a));
	}

	// The first back toasts press_again, a second within 2 s closes home.
	@Test
	public void backTwiceCloses() {
		HealthCareActivity a = home();
		a.onBackPressed();
		assertEquals(a.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
