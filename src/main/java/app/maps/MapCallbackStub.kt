/*
 * Receives binder transactions from the maps service and routes them to one of three app
 * callbacks: marker clicks, the finish or cancel of a camera animation, and camera moves. Each
 * constructor registers the matching interface descriptor and records a kind code that
 * dispatchTransaction switches on, so one instance serves one callback type. For camera moves, the
 * stub hides or shows the home screen's zoom layer around zoom 13.5. It keeps the pause and
 * message flags on HomeActivity between calls.
 */
package app.maps

import android.os.Parcel
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import mapbinder.MarkerDelegate
import mapbinder.MarkerDelegateProxy
import mapbinder.ParcelUtils
import mapmodel.MapMarker
import stubs.BinderStub

class MapCallbackStub : BinderStub {

    /**
     * Selects the branch in dispatchTransaction: 0 is marker click, 1 is animation callback and 2
     * is camera move. Only the constructor sets it.
     */
    val kind: Int
    val delegate: Any

    // com.google.android.gms.maps.internal.ICancelableCallback
    constructor(callback: CameraAnimationCallback) : super("com.google.android.gms.maps.internal.ICancelableCallback", 3) {
        this.kind = 1
        this.delegate = callback
    }

    // com.google.android.gms.maps.internal.IOnCameraMoveListener
    constructor(callback: CameraMoveListener) : super("com.google.android.gms.maps.internal.IOnCameraMoveListener", 3) {
        this.kind = 2
        this.delegate = callback
    }

    // com.google.android.gms.maps.internal.IOnMarkerClickListener
    constructor(callback: MarkerClickListener) : super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 3) {
        this.kind = 0
        this.delegate = callback
    }

    /**
     * For a transaction code that the current kind does not handle, it returns false and writes
     * nothing to reply. A handled code writes a no-exception header, then returns true.
     */
    override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel): Boolean {
        when (kind) {
            0 -> { // marker click
                if (code != 1) return false
                val binder = data.readStrongBinder()
                // A null binder yields a marker with a null delegate. Otherwise a same-process
                // delegate is used directly, and a remote one is wrapped in a proxy.
                val markerDelegate: MarkerDelegate? = if (binder == null) null else {
                    binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate") as? MarkerDelegate
                        ?: MarkerDelegateProxy(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3)
                }
                ParcelUtils.ensureFullyRead(data)
                val marker = MapMarker(markerDelegate)
                // The listener's boolean goes back to the caller as 1 or 0, after the no-exception
                // header.
                val consumed = (delegate as MarkerClickListener).onMarkerClick(marker)
                reply.writeNoException()
                reply.writeInt(if (consumed) 1 else 0)
                return true
            }
            1 -> { // onFinish/onCancel
                val callback = delegate as CameraAnimationCallback
                when (code) {
                    1 -> callback.onFinish()
                    2 -> callback.onCancel()
                    else -> return false
                }
                reply.writeNoException()
                return true
            }
            else -> { // camera move
                if (code != 1) return false
                // The listener passed to the constructor must be a HomeActivity, or this cast
                // throws ClassCastException.
                val home = delegate as HomeActivity
                run zoomCheck@{
                    val map = home.map
                    // With no map, layer or layer data, nothing changes, but the reply is still
                    // written.
                    if (map == null || home.zoomLayer == null || home.zoomLayerData == null) return@zoomCheck
                    val zoom = map.cameraPosition.zoom
                    // Example: at zoom 14 with the message enabled, the first call shows the
                    // message, pauses and hides the layer. Later calls at 14 return here. A call
                    // at 13 clears the pause and shows the layer again. With the message disabled,
                    // the pause is never set, so every call above 13.5 hides the layer.
                    if (home.zoomCheckPaused) {
                        if (zoom > 13.5f) return@zoomCheck
                        home.zoomCheckPaused = false
                    }
                    // the layer is hidden while zoomed in past 13.5
                    if (zoom > 13.5f) {
                        // The message shows once, unless it has been disabled; the check then
                        // pauses until the zoom comes back to 13.5 or below.
                        if (!home.zoomMessageDisabled) {
                            val string = home.getString(R.string.map_zoomed_in_message)
                            home.showMessage(null, string, 0)
                            home.zoomCheckPaused = true
                        }
                        val layer = home.zoomLayer
                        if (layer != null && layer.isVisible) {
                            layer.isVisible = false
                        }
                    } else {
                        val layer = home.zoomLayer
                        if (layer != null && !layer.isVisible) {
                            layer.isVisible = true
                        }
                    }
                }
                reply.writeNoException()
                return true
            }
        }
    }
}
