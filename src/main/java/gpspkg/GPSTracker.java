/*
 * Reads the location once, in the constructor, and keeps the values; the getters never query
 * again. canGetLocation only says whether either provider is switched on, apart from whether a fix
 * was found. Latitude and longitude stay 0.0 when no fix exists or permission is refused.
 */
package gpspkg;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's location as the LocationManager knows it when this is made: the network
 * provider's last known location, else the GPS provider's.
 */
public class GPSTracker {

	private boolean canGetLocation;
	private Location location;
	private double latitude;
	private double longitude;

	public GPSTracker(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return;
		}
		canGetLocation = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		try {
			// The network provider is tried first; the GPS provider's cached fix is used only when
			// the network has none.
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
		} catch (SecurityException e) {
			location = null;
		}
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
