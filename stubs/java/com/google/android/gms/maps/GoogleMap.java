// Stand-in for Google Maps' GoogleMap: keeps map type, camera and markers, and draws them plainly: a
// line with the map type and camera, then one tappable row per marker. A tap on a marker row shows
// its info window; a tap on the info window calls the OnInfoWindowClickListener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private int mapType = MAP_TYPE_NORMAL;
	private CameraUpdate camera;
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener infoWindowClickListener;
	private FrameLayout view;
	private TextView status;
	private LinearLayout markerRows;
	private View infoWindow;

	GoogleMap() {
	}

	/** Gives the map its view; markers added before are drawn now. */
	void attach(FrameLayout container) {
		Context context = container.getContext();
		view = container;
		infoWindow = null;
		status = new TextView(context);
		markerRows = new LinearLayout(context);
		markerRows.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(markerRows);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.addView(status);
		column.addView(scroll);
		container.addView(column);
		showStatus();
		for (Marker marker : markers) {
			addMarkerRow(marker);
		}
	}

	/** There is no device location to show here. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMapType(int type) {
		mapType = type;
		showStatus();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		if (view != null) {
			addMarkerRow(marker);
		}
		return marker;
	}

	public void animateCamera(CameraUpdate update) {
		camera = update;
		showStatus();
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	private void showStatus() {
		if (status == null) {
			return;
		}
		String text = mapType == MAP_TYPE_SATELLITE ? "Satellite" : mapType == MAP_TYPE_HYBRID ? "Hybrid" : "Normal";
		if (camera != null) {
			text += " map at " + format(camera.target) + ", zoom " + camera.zoom;
		}
		status.setText(text);
	}

	private static String format(LatLng latLng) {
		return latLng == null ? "" : latLng.latitude + ", " + latLng.longitude;
	}

	// A marker row has the marker's snippet as its content description.
	private void addMarkerRow(final Marker marker) {
		TextView row = new TextView(view.getContext());
		row.setText("\u25BC " + format(marker.getPosition()));
		row.setContentDescription(marker.getSnippet());
		row.setPadding(8, 8, 8, 8);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showInfoWindow(marker);
			}
		});
		markerRows.addView(row);
	}

	// The info window is the adapter's view (asked now, so the adapter set last is used) in a white
	// frame with the content description "info window".
	private void showInfoWindow(final Marker marker) {
		if (infoWindow != null) {
			view.removeView(infoWindow);
		}
		View contents = null;
		if (infoWindowAdapter != null) {
			contents = infoWindowAdapter.getInfoWindow(marker);
			if (contents == null) {
				contents = infoWindowAdapter.getInfoContents(marker);
			}
		}
		if (contents == null) {
			TextView text = new TextView(view.getContext());
			text.setText(marker.getSnippet());
			contents = text;
		}
		FrameLayout frame = new FrameLayout(view.getContext());
		frame.setBackgroundColor(Color.WHITE);
		frame.setPadding(8, 8, 8, 8);
		frame.setContentDescription("info window");
		frame.addView(contents);
		frame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		view.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		infoWindow = frame;
	}
}
