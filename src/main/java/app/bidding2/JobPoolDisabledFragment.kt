/*
 * Fragment that only inflates its layout and, once its view exists, logs an upper-cased message
 * saying so.
 */
package app.bidding2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.logging.AppLogger
import com.caltelin.driver.R

class JobPoolDisabledFragment : Fragment(R.layout.fragment_job_pool_disabled) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.instance.log("JobPoolDisabledFragment view created".uppercase())
    }
}
