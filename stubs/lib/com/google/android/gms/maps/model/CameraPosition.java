// Stand-in for the Maps SDK (it needs Google Play services): where the camera looks, its zoom and
// bearing.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public final float bearing;

    /**
     * A null target is accepted here, and the map's starting camera holds one, while the Maps
     * SDK's CameraPosition rejects a null target.
     */
    public CameraPosition(LatLng target, float zoom) {
        this(target, zoom, 0f);
    }

    public CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float bearing;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing);
        }
    }
}
