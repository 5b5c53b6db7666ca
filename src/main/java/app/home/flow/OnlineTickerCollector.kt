/*
 * Shows each online-time value in txtOnlineTime until the ticker flow ends or collection is
 * cancelled.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun OnlineTickerCollector(fragment: HomeFragment) {
	fragment.onlineTicker.onlineTime.collectLatest {
		fragment.binding!!.txtOnlineTime.setText(it)
	}
}
