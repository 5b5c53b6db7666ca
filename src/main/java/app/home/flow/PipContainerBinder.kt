/*
 * Registers the activity's picture-in-picture container as the hint view for the PiP entry
 * animation, and keeps tracking its position while the call suspends.
 */
package app.home.flow

import android.widget.LinearLayout
import androidx.activity.trackPipAnimationHintView
import com.caltelin.driver.ui.home.HomeActivity

class PipContainerBinder(private val activity: HomeActivity) {

    suspend fun bind() {
        val ll: LinearLayout = activity.binding.llPipContainer
        activity.trackPipAnimationHintView(ll)
    }
}
