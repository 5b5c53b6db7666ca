// Stand-in for the Maps SDK (it needs Google Play services): a tile overlay on the map stand-in,
// which caches no tiles.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final TileProvider tileProvider;
    private final java.util.List<TileOverlay> onMap;
    private boolean visible = true;

    public TileOverlay(TileProvider tileProvider, java.util.List<TileOverlay> onMap) {
        this.tileProvider = tileProvider;
        this.onMap = onMap;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        // Only the flag changes; the real overlay also shows or hides its tiles.
        this.visible = visible;
    }

    /** Takes the overlay off its map. */
    public void remove() {
        onMap.remove(this);
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    /** Nothing is cached here, so there is nothing to drop. */
    public void clearTileCache() {
    }
}
