/*
 * Adapts the generated click listener's callback to a one-argument onClick. The clicked view is
 * dropped and only the source id is passed on, so implementers tell views apart by the id each
 * listener was built with.
 */
package callback

import android.view.View
import com.excel.cab9.driversapp.generated.callback.OnClickListener

/** A data binding that tells its clickable views apart by the source id each listener was made with. */
interface ClickHandler : OnClickListener.Listener {
    fun onClick(sourceId: Int)

    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) = onClick(sourceId)
}
