// Stand-in for the Maps SDK's com.google.android.gms.maps.model.Marker: a marker that
// GoogleMap.addMarker placed; remove() takes it off its map.
package com.google.android.gms.maps.model;

/**
 * Position and title are fixed here, because the SDK's setPosition and setTitle are absent.
 */
public final class Marker {
    private final LatLng position;
    private final String title;
    private final Runnable onRemove;
    private boolean removed;

    /**
     * @param onRemove run once, by the first remove(), to take the marker off its map
     */
    public Marker(LatLng position, String title, Runnable onRemove) {
        this.position = position;
        this.title = title;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        if (onRemove != null) {
            onRemove.run();
        }
    }
}
