// Stand-in for the Maps SDK's com.google.android.gms.maps.model.MarkerOptions: position and title
// of a marker to add.
package com.google.android.gms.maps.model;

/**
 * Only position and title are kept; the SDK's icon, snippet and anchor options are absent.
 */
public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
