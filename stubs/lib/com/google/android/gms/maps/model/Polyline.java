// Stand-in for the Maps SDK (it needs Google Play services): a line drawn on the map; nothing here
// draws one yet, so it only has its removal.
package com.google.android.gms.maps.model;

public final class Polyline {
    private boolean removed;

    public void remove() {
        // Only a flag is set; the real Polyline also disappears from the map.
        removed = true;
    }
}
