/*
 * Shows each toast message resource from the home state's events, suspending until cancelled.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun HomeActivity.collectToasts() {
    homeState().events().toastMessages
        .collectLatest {
            showToastMessage(it)
        }
}
