// Stand-in for the Maps SDK (it needs Google Play services): the map's controls and gestures, kept
// as set.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Every setting starts false here, so both getters read false until set, while the Maps SDK
     * starts with the gestures and the map toolbar enabled.
     */
    private boolean myLocationButton, zoomControls, compass, rotateGestures, scrollGestures, tiltGestures, zoomGestures, indoorLevelPicker, mapToolbar;

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
    public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    public void setAllGesturesEnabled(boolean enabled) { rotateGestures = scrollGestures = tiltGestures = zoomGestures = enabled; }
}
