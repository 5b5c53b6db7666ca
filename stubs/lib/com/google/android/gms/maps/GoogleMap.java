// Stand-in for the Maps SDK (it needs Google Play services): draws nothing, but keeps what is
// drawn on it (tile overlays, markers), its settings and where its camera is, so all can be read
// back; its listeners are kept and called by nothing (no one moves this map by hand).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;

        void onCameraMoveStarted(int reason);
    }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraMoveCanceledListener { void onCameraMoveCanceled(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType;
    private float minZoom;
    private boolean buildingsEnabled, trafficEnabled, indoorEnabled;
    private MapStyleOptions style;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMinZoomPreference(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    /** Keeps the style; true, as a style that parses is applied. */
    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        // Any non-null style counts as applied here, and its JSON is never parsed, while the Maps
        // SDK returns false for a style that fails to parse.
        return style != null;
    }

    /**
     * The callback is dropped, so onMapLoaded never runs here, while the Maps SDK calls it once
     * the map has finished rendering.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }
    private OnCameraMoveListener moveListener;

    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map now. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Takes every marker and overlay off the map. */
    public void clear() {
        markers.clear();
        tileOverlays.clear();
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update);
    }
    private CameraPosition cameraPosition = new CameraPosition(null, 15f);

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options.getTileProvider(), tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** The tile overlays on the map now. */
    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void animateCamera(CameraUpdate update) {
        // The bearing always resets to 0 here and the move listener is called once, at once, while
        // the Maps SDK keeps the current bearing unless the update sets one.
        cameraPosition = new CameraPosition(update.target, update.zoom != null ? update.zoom : cameraPosition.zoom);
        if (moveListener != null) moveListener.onCameraMove();
    }

    /** Told when a camera move ends. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Moves the camera at once (nothing is drawn to animate), then tells [callback]. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update);
        if (callback != null) callback.onFinish();
    }
}
