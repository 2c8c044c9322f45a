// Stand-in for Google Maps' MarkerOptions: the position and snippet of a marker to add.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private LatLng position;
	private String snippet;

	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}

	public MarkerOptions snippet(String text) {
		snippet = text;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getSnippet() {
		return snippet;
	}
}
