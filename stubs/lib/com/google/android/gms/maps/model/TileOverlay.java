// Stand-in for the Maps SDK (it needs Google Play services): a tile overlay on the map stand-in,
// which caches no tiles.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final TileProvider tileProvider;

    public TileOverlay(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    /** Nothing is cached here, so there is nothing to drop. */
    public void clearTileCache() {
    }
}
