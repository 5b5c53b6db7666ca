// Stand-in for the Maps SDK (it needs Google Play services): a marker on the map stand-in, kept
// with its position, rotation, anchor and flatness so they can be read back.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> onMap;
    private LatLng position;
    private float rotation;
    private float anchorU = 0.5f, anchorV = 1f;
    private boolean flat;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.onMap = onMap;
        position = options.position;
        rotation = options.rotation;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        flat = options.flat;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    /** Takes the marker off its map. */
    public void remove() {
        onMap.remove(this);
    }
}
