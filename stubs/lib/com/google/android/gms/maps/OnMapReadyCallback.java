// Stand-in for the Maps SDK (it needs Google Play services): called when the map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
