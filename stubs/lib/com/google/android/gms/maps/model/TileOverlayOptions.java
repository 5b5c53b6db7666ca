// Stand-in for the Maps SDK (it needs Google Play services): what a tile overlay is made from.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    private TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    /** Tiles would fade in; the stand-in draws none. */
    public TileOverlayOptions fadeIn(boolean fadeIn) {
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
