// Stand-in for Google Maps' Marker: a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;
	private final String snippet;

	public Marker(MarkerOptions options) {
		position = options.getPosition();
		snippet = options.getSnippet();
	}

	public LatLng getPosition() {
		return position;
	}

	public String getSnippet() {
		return snippet;
	}
}
