/*
 * Tests the healthcare directory flow under Robolectric: the category list, the clinic directory
 * with distances, clinic detail with images and route, and the clinic map, plus HealthcareAdapter
 * and GPSTracker used directly. Navigation is chained. category taps a row on the categories list
 * and returns the resulting intent, directory starts the directory with that intent, and detail
 * taps a directory row to start the detail screen, so each helper builds on the one before it. The
 * device location comes from the shadow LocationManager set by location, and the expected
 * distances and route addresses follow from that fix. The list helpers come statically from
 * DoctorsTest.
 */
package com.nornefen.identalcare;

import static com.nornefen.identalcare.DoctorsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.SupportMapFragment;
import com.nornefen.identalcare.adapters.HealthcareAdapter;
import com.nornefen.identalcare.models.Healthcare;

import gpspkg.GPSTracker;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class DirectoryTest extends AppTestBase {

	/**
	 * Toast text expected whenever a screen needs a location and both providers are off.
	 */
	static final String GPS_OFF = "Please enable your GPS service";

	/** Sets both providers; with them on, the device stands at 25.2048,55.2708. */
	static void location(boolean on) {
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
		if (on) {
			shadowOf(lm).simulateLocation(at(LocationManager.NETWORK_PROVIDER, 25.2048, 55.2708));
		}
	}

	/**
	 * Builds a fix for the given provider, stamped with the current time.
	 */
	static Location at(String provider, double lat, double lon) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	/**
	 * ListView position 1 is the first category, Dental Clinics, because taps use ListView
	 * positions that count the header; HospitalCategories is started with no intent.
	 */
	static Intent category(int position) {
		HospitalCategories a = start(HospitalCategories.class, null);
		return tap(a, list(a), position);
	}

	static HealthcareDirectory directory(int category) {
		return start(HealthcareDirectory.class, category(category));
	}

	/**
	 * Opens the directory of the given category and taps the row at that ListView position, so
	 * detail(1, 1) is the Downtown clinic.
	 */
	static HospitalDetailActivity detail(int category, int position) {
		HealthcareDirectory a = directory(category);
		return start(HospitalDetailActivity.class, tap(a, list(a), position));
	}

	/**
	 * Clicks the view and returns the intent the activity started afterwards, or null when the
	 * click started nothing, as the route checks with location off expect.
	 */
	static Intent click(Activity a, View v) {
		v.performClick();
		return next(a);
	}

	@Test
	public void categoriesListFilterAndOpenDirectory() {
		HospitalCategories a = start(HospitalCategories.class, null);
		ListView lv = list(a);
		assertEquals(Arrays.asList(Arrays.asList("Dental Clinics"), Arrays.asList("Hospitals")), rows(lv));
		// Filtering ignores case: "HOSP" leaves only Hospitals, and an empty query brings back
		// both rows.
		search(a, lv, "HOSP", 1);
		assertEquals("Hospitals", rows(lv).get(0).get(0));
		search(a, lv, "", 2);
		Intent i = tap(a, lv, 1);
		assertEquals(HealthcareDirectory.class.getName(), i.getComponent().getClassName());
		// The category id travels as a string extra, with its title alongside.
		assertEquals("1", i.getStringExtra("id"));
		assertEquals("Dental Clinics", i.getStringExtra("title"));
	}

	@Test
	public void directoryRowsDistanceMapAndOpenDetail() {
		// With the device at 25.2048,55.2708, Downtown reads 0.0 KM because the detail test's
		// route puts it at that same point. Marina, which the map test routes to at
		// 25.0805,55.1403, reads 19.09 KM.
		location(true);
		HealthcareDirectory a = directory(1);
		ListView lv = list(a);
		assertEquals("Dental Clinics", text(a, R.id.txtOurDoctorsHead));
		assertEquals(Arrays.asList(Arrays.asList("Example Dental Clinic Downtown", "0.0 KM"),
				Arrays.asList("Example Dental Clinic Marina", "19.09 KM")), rows(lv));
		// The menu image opens the map with every loaded entry as a serialized array, two here.
		Intent map = click(a, a.findViewById(R.id.imgOurDoctorMenu));
		assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(2, ((Object[]) map.getSerializableExtra("locations")).length);
		// ListView position 2 is the second clinic. It is passed as "post" = "1", its zero-based
		// index in the "data" array, whose element 1 is Marina.
		Intent i = tap(a, lv, 2);
		assertEquals(HospitalDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("post"));
		assertEquals("Example Dental Clinic Marina", ((Healthcare) ((Object[]) i.getSerializableExtra("data"))[1]).getName());
	}

	@Test
	public void directoryWithoutLocationToastsAndMeasuresFromZero() {
		// With both providers off, the directory still loads, toasts GPS_OFF and shows distances
		// without a device fix, so Downtown reads 6564.68 KM instead of 0.0 KM.
		location(false);
		HealthcareDirectory a = directory(1);
		assertEquals(GPS_OFF, ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Example Dental Clinic Downtown", "6564.68 KM"), rows(list(a)).get(0));
	}

	@Test
	public void hospitalDetailOneImageZoomsAndRoutes() {
		location(true);
		HospitalDetailActivity a = detail(1, 1);
		// The nine detail fields appear in this order: name, address, city, phone, fax, website,
		// email, opening range and description.
		assertEquals(Arrays.asList("Example Dental Clinic Downtown", "12 Example Street", "Dubai", "+971 4 000 0200",
				"+971 4 000 0201", "http://healthcare.example/downtown", "downtown@healthcare.example", "08:00 - 20:00",
				"Family dental clinic with six chairs."), Arrays.asList(text(a, R.id.txtHospitalDetailName1),
				text(a, R.id.txtHospDetailAddress1), text(a, R.id.txtHospDetailCity1), text(a, R.id.txtHospDetailPhone1),
				text(a, R.id.txtHospDetailFax1), text(a, R.id.txtHospDetailweb1), text(a, R.id.txtHospDetailEmail1),
				text(a, R.id.txtHospDetailOpen1), text(a, R.id.txtHospDetailDescrp1)));
		// A clinic with one image shows it in the single ImageView. Tapping it opens ImageZoom
		// with an image URL whose path ends in /img/clinic.png.
		ImageView img = (ImageView) a.findViewById(R.id.imgHospDetail);
		assertEquals(View.VISIBLE, img.getVisibility());
		assertTrue(shows(img, "clinic"));
		Intent zoom = click(a, img);
		assertEquals(ImageZoom.class.getName(), zoom.getComponent().getClassName());
		assertTrue(zoom.getStringExtra("img").endsWith("/img/clinic.png"));
		// The route is a maps URL running from the device fix to the clinic's coordinate. Both
		// points are 25.2048,55.2708 here.
		Intent route = click(a, a.findViewById(R.id.imgRoute));
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertEquals("http://maps.google.com/maps?saddr=25.2048,55.2708&daddr=25.2048,55.2708", route.getDataString());
		// Providers turned off after the screen is open make the next route tap start nothing and
		// toast instead.
		location(false);
		assertNull(click(a, a.findViewById(R.id.imgRoute)));
		assertEquals(GPS_OFF, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hospitalDetailSeveralImagesSwipeAndOpenViewer() throws Exception {
		// Category 2 is Hospitals. Its first entry has three images, so the single ImageView is
		// GONE and the SwipeView holds three pages.
		HospitalDetailActivity a = detail(2, 1);
		SwipeView swipe = (SwipeView) a.findViewById(R.id.swipe_viewHospital);
		assertEquals(View.GONE, a.findViewById(R.id.imgHospDetail).getVisibility());
		assertEquals(3, swipe.getPageCount());
		// Each swipe page is a container whose first child is the page's ImageView.
		ImageView first = (ImageView) ((ViewGroup) swipe.getChildContainer().getChildAt(0)).getChildAt(0);
		assertTrue(shows(first, "clinic"));
		// Tapping a page opens Viewer with the tapped index as the string "post" and all the image
		// URLs as a JSON array string.
		Intent i = click(a, first);
		assertEquals(Viewer.class.getName(), i.getComponent().getClassName());
		assertEquals("0", i.getStringExtra("post"));
		assertEquals(3, new org.json.JSONArray(i.getStringExtra("images")).length());
	}

	// Offline, typing before any list is safe; a failed fetch says so, and a clinic whose
	// coordinate can't be read leaves no empty row.
	@Test
	public void offlineSearchFailedFetchAndUnreadableEntry() throws Exception {
		// The directory intent is captured while the normal content is served, so later starts can
		// reuse it after the body changes.
		Intent clinics = category(1);
		// With the connection off, typing into a categories screen that never loaded a list must
		// not throw.
		online(false);
		((EditText) start(HospitalCategories.class, null).findViewById(R.id.edtOurDoctorSearch)).setText("hosp");
		online(true);
		serveOnly(null);
		HospitalCategories c = start(HospitalCategories.class, null);
		waitFor(() -> !c.pd.isShowing());
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
		// The categories toast is cleared so the next assertion sees the directory's own toast.
		ShadowToast.reset();
		HealthcareDirectory d = start(HealthcareDirectory.class, clinics);
		waitFor(() -> !d.pd.isShowing());
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
		// Template for one entry. The format arguments are the id, the name suffix and the
		// latitude, and the keys keep their spaces as written.
		String entry = "{\"healthcare_id\":\"%s\",\"healthcare name\":\"Clinic %s\",\"healthcare address\":\"a\","
				+ "\"healthcare city\":\"c\",\"healthcare description\":\"d\",\"fax\":\"f\",\"email\":\"e\",\"latitude\":\"%s\","
				+ "\"longitude\":\"55.2\",\"phone\":\"p\",\"opening time\":\"8\",\"closing time\":\"20\",\"website\":\"w\",\"images\":[]}";
		// The second entry has an empty latitude, so only Clinic 1 may remain as a row.
		serveOnly("{\"data\":[" + String.format(entry, 1, 1, "25.2") + "," + String.format(entry, 2, 2, "") + "]}");
		ListView lv = list(start(HealthcareDirectory.class, clinics));
		assertEquals(1, rows(lv).size());
		assertEquals("Clinic 1", rows(lv).get(0).get(0));
	}

	@Test
	public void mapMarkersTypesInfoWindowAndRoute() {
		location(true);
		HealthcareDirectory d = directory(1);
		// Waits for the directory to load before the map button is pressed, so the map intent
		// carries the locations.
		list(d);
		LocationActivity a = start(LocationActivity.class, click(d, d.findViewById(R.id.imgOurDoctorMenu)));
		SupportMapFragment f = (SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map);
		ArrayList<View> marker = new ArrayList<>();
		// Markers are found by content description, and each description is the entry's index: "1"
		// later shows Marina, element 1 of the data.
		waitFor(() -> {
			f.getView().findViewsWithText(marker, "1", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			return !marker.isEmpty();
		});
		// types, ids and the style checks share index k, so button04 is Normal, button05 Satellite
		// and button06 Hybrid. Clicking in the order 1, 2, 0 visits each type and ends on Normal.
		// After every click, only the clicked button has map_selected with black text; the others
		// have map_unselected with white text.
		String[] types = { "Normal", "Satellite", "Hybrid" };
		int[] ids = { R.id.button04, R.id.button05, R.id.button06 };
		for (int k : new int[] { 1, 2, 0 }) {
			a.findViewById(ids[k]).performClick();
			// The first text in the map view names the current map type.
			assertTrue(texts(f.getView()).get(0).startsWith(types[k] + " map"));
			for (int j = 0; j < 3; j++) {
				Button b = (Button) a.findViewById(ids[j]);
				assertEquals(j == k ? R.drawable.map_selected : R.drawable.map_unselected,
						shadowOf(b.getBackground()).getCreatedFromResId());
				assertEquals(a.getColor(j == k ? R.color.black : R.color.white), b.getCurrentTextColor());
			}
		}
		// Tapping marker "0" loads that entry's image into the pointer view.
		ArrayList<View> first = new ArrayList<>();
		f.getView().findViewsWithText(first, "0", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		first.get(0).performClick();
		ImageView pointer = f.getView().findViewById(R.id.pointer);
		waitFor(() -> shows(pointer, "clinic"));
		// Tapping marker "1" opens an info window with Marina's name and address, and tapping the
		// window routes from the device to 25.0805,55.1403.
		marker.get(0).performClick();
		ArrayList<View> info = new ArrayList<>();
		f.getView().findViewsWithText(info, "info window", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		assertTrue(texts(info.get(0)).containsAll(Arrays.asList("Example Dental Clinic Marina", "3 Harbour Walk")));
		Intent route = click(a, info.get(0));
		assertEquals("http://maps.google.com/maps?saddr=25.2048,55.2708&daddr=25.0805,55.1403", route.getDataString());
		// As on the detail screen, a tap on the info window with providers off starts nothing and
		// toasts GPS_OFF.
		location(false);
		assertNull(click(a, info.get(0)));
		assertEquals(GPS_OFF, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void healthcareAdapterListsAndFiltersByName() {
		// Builds two entries with only name, city and address set, the three texts a row shows.
		ArrayList<Healthcare> items = new ArrayList<>();
		for (String n : new String[] { "Downtown", "Marina" }) {
			Healthcare h = new Healthcare();
			h.setName(n + " Clinic");
			h.setCity("Dubai");
			h.setAddress(n + " Road");
			items.add(h);
		}
		HealthcareAdapter ad = new HealthcareAdapter(RuntimeEnvironment.getApplication(), items);
		// A row lists name, city and address in that order.
		assertEquals(Arrays.asList("Marina Clinic", "Dubai", "Marina Road"), texts(ad.getView(1, null, null)));
		// The filter runs asynchronously, hence the waits. It matches the name regardless of case.
		// "dubai" matches both cities yet leaves no rows, so the city is not searched, and an
		// empty query restores both entries.
		ad.getFilter().filter("MARINA");
		waitFor(() -> ad.getCount() == 1);
		assertEquals("Marina Clinic", ad.getItem(0).getName());
		ad.getFilter().filter("dubai");
		waitFor(() -> ad.getCount() == 0);
		ad.getFilter().filter("");
		waitFor(() -> ad.getCount() == 2);
	}

	@Test
	public void gpsTrackerWithOneProviderTakesGpsFix() {
		// With both providers off, the tracker reports that it can't get a location.
		location(false);
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		assertFalse(new GPSTracker(RuntimeEnvironment.getApplication()).canGetLocation());
		// Only the network provider is turned on, but the simulated fix is tagged GPS_PROVIDER.
		// The tracker still returns that fix's exact coordinates.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(at(LocationManager.GPS_PROVIDER, 24.45, 54.37));
		GPSTracker g = new GPSTracker(RuntimeEnvironment.getApplication());
		assertTrue(g.canGetLocation());
		assertEquals(24.45, g.getLatitude(), 0);
		assertEquals(54.37, g.getLongitude(), 0);
	}
}
