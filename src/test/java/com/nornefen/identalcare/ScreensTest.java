/*
 * Tests screens and helpers reached from several places: the side menu, WebActivity, InfoActivity,
 * SuggestionActivity, CommonAdapter, ConnectionDetector and JSONParser. Intent checks reuse
 * HomeTest's opens, web, askDoctor and share, so the expected targets match the home tiles. The
 * helpers are tested directly against the shadow ConnectivityManager and against the server the
 * base class exposes.
 */
package com.nornefen.identalcare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nornefen.identalcare.adapters.CommonAdapter;
import com.nornefen.identalcare.helpers.ConnectionDetector;
import com.nornefen.identalcare.helpers.JSONParser;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTestBase {

	// imgMenu shows the side menu; its 16 rows open what RightActivity names.
	@Test
	public void sideMenuRowsOpenTheirScreens() {
		// About us serves as the host screen. Its loading dialog must close before the menu image
		// is tapped.
		AboutUsActivity a = start(AboutUsActivity.class, null);
		waitFor(() -> !a.pd.isShowing());
		a.imgMenu.performClick();
		assertTrue(a.isMenuShowing());
		ListView lv = a.findViewById(R.id.lstMenu);
		// Row 9's title is read from a fresh row view to pin the menu's order.
		assertEquals(16, lv.getAdapter().getCount());
		assertEquals("Ask a Doctor", ((TextView) lv.getAdapter().getView(9, null, lv).findViewById(R.id.txtMenuTitle)).getText());
		// to is indexed by menu row. Rows 9 and 15 hold null because their intents are checked
		// through askDoctor and share instead, and rows 10 to 13 are WebActivity with heads[i -
		// 10].
		Class<?>[] to = { HealthCareActivity.class, AboutUsActivity.class, DoctorsSpecialist.class,
				HospitalCategories.class, NewsActivity.class, SymptomsActivity.class, OffersActivity.class,
				HealthTipsActivity.class, DoUKnow.class, null, WebActivity.class, WebActivity.class, WebActivity.class,
				WebActivity.class, SuggestionActivity.class, null };
		int[] heads = { R.string.facebook, R.string.twitter, R.string.youtube, R.string.instagram };
		for (int i = 0; i < 16; i++) {
			lv.performItemClick(null, i, i);
			Intent in = next(a);
			if (i == 9) {
				HomeTest.askDoctor(in);
			} else if (i == 15) {
				HomeTest.share(a, in);
			} else if (i >= 10 && i <= 13) {
				HomeTest.web(a, in, heads[i - 10]);
			} else {
				HomeTest.opens(in, to[i]);
			}
		}
		// Row 4, News, passes "activity" just as the home tile does.
		lv.performItemClick(null, 4, 4);
		assertEquals("activity", next(a).getStringExtra("activity"));
	}

	// The Facebook tile's WebActivity shows its header and loads its link.
	@Test
	public void webShowsHeadAndLoadsLink() {
		HealthCareActivity home = HomeTest.home();
		home.facebook.performClick();
		Intent in = next(home);
		// WebActivity shows the "head" extra in linkTxt and loads the "link" extra as its URL.
		WebActivity w = start(WebActivity.class, in);
		assertEquals(in.getStringExtra("head"), ((TextView) w.findViewById(R.id.linkTxt)).getText().toString());
		assertEquals(in.getStringExtra("link"), shadowOf(w.webview).getLastLoadedUrl());
		// WebActivity also opens the side menu from imgMenu.
		w.imgMenu.performClick();
		assertTrue(w.isMenuShowing());
	}

	// InfoActivity's logo opens WebActivity, which then loads nothing.
	@Test
	public void infoLogoOpensEmptyWeb() {
		InfoActivity info = start(InfoActivity.class, null);
		info.imgLogo.performClick();
		Intent in = next(info);
		HomeTest.opens(in, WebActivity.class);
		WebActivity w = start(WebActivity.class, in);
		// Opened from the logo, WebActivity shows an empty header and loads no URL.
		assertEquals("", ((TextView) w.findViewById(R.id.linkTxt)).getText().toString());
		assertNull(shadowOf(w.webview).getLastLoadedUrl());
	}

	// The suggestion tile's screen toasts on empty text and emails the text otherwise.
	@Test
	public void suggestionSendsEmail() {
		HealthCareActivity home = HomeTest.home();
		home.suggestion.performClick();
		SuggestionActivity s = start(SuggestionActivity.class, next(home));
		// Sending empty text starts nothing and shows a toast.
		s.btnSend.performClick();
		assertNull(next(s));
		assertEquals("Please write your suggestion", ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.edtSuggestion)).setText("Open on Fridays");
		s.btnSend.performClick();
		Intent in = next(s);
		// The suggestion goes to the ask-a-doctor recipient, with "Suggestion" in the subject and
		// the typed text as the body.
		HomeTest.askDoctor(in);
		assertTrue(in.getStringExtra(Intent.EXTRA_SUBJECT).contains("Suggestion"));
		assertEquals("Open on Fridays", in.getStringExtra(Intent.EXTRA_TEXT));
		// The suggestion screen carries the side menu too.
		s.imgMenu.performClick();
		assertTrue(s.isMenuShowing());
	}

	// A ListView given CommonAdapter shows one row per string; the last row has no divider.
	@Test
	public void commonAdapterRows() {
		Context app = RuntimeEnvironment.getApplication();
		ListView lv = new ListView(app);
		lv.setAdapter(new CommonAdapter(app, new ArrayList<String>(Arrays.asList("Gums", "Teeth"))));
		// This plain ListView has no header, so its count equals the two strings.
		assertEquals(2, lv.getCount());
		assertEquals("Teeth", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.textListName)).getText());
		// 0 is View.VISIBLE and 8 is View.GONE, so the divider shows under the first row and is
		// gone on the last.
		assertEquals(0, lv.getAdapter().getView(0, null, lv).findViewById(R.id.lineDivider).getVisibility());
		assertEquals(8, lv.getAdapter().getView(1, null, lv).findViewById(R.id.lineDivider).getVisibility());
	}

	// ConnectionDetector answers true with a connected network, false with none or a disconnected one.
	@Test
	public void connectionDetector() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		ConnectionDetector cd = new ConnectionDetector(app);
		// Robolectric starts with a connected active network, so the first check is true.
		assertTrue(cd.isConnectingToInternet());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(cd.isConnectingToInternet());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(cd.isConnectingToInternet());
	}

	// JSONParser returns null for a non-JSON body and for a host where nothing listens.
	@Test
	public void jsonParserNullOnBadBodyOrHost() throws Exception {
		JSONParser p = new JSONParser();
		assertNull(p.getJSONFromUrl("http://127.0.0.1:" + server.getPort() + "/index.php/ws/aboutus/index"));
		// The second server is stopped before the request, so its port is read from a server that
		// no longer serves.
		ContentServer gone = ContentServer.start(0);
		gone.stop();
		assertNull(p.getJSONFromUrl("http://127.0.0.1:" + gone.getPort() + "/index.php/ws/msd/index"));
	}
}
