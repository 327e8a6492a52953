// Stand-in for the Maps SDK's com.google.android.gms.maps.CameraUpdate: a camera move made by
// CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Keeps only a target and zoom, unlike the SDK's wider range of updates.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera position this update moves to. */
    CameraPosition position() {
        return new CameraPosition(target, zoom);
    }
}
