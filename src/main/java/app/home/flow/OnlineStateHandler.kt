/*
 * Starts or stops the online shift timer on the ticker when a successful mobile state reports a
 * changed online state; all other states are ignored.
 */
package app.home.flow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.data.models.MobileState
import com.caltelin.driver.ui.home.OnlineTicker
import app.di.Success
import app.di.UiState
import app.model.OnlineState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.AppLogger
import java.util.Locale

@Suppress("FunctionName")
suspend fun onlineStateHandler(ticker: OnlineTicker, state: UiState) {
    if (state is Success<*>) {
        (state.data as MobileState).apply {
            if (ticker.lastOnlineState != onlineState) {
                // The new state is recorded only when going offline, when a timer already runs, or
                // when a shift start exists, so an online state with no start time is checked
                // again on the next update.
                if (onlineState == OnlineState.OFFLINE || ticker.tickerJob != null || shift?.startedAt != null) ticker.lastOnlineState = onlineState
                if (onlineState == OnlineState.OFFLINE) {
                    ticker.stop()
                } else if (ticker.tickerJob == null) {
                    shift?.startedAt?.let { startedAt ->
                        AppLogger.instance.debug("Online shift timer started...".uppercase(Locale.ROOT))

                        // The timer coroutine runs on the default dispatcher inside the activity's
                        // lifecycle scope, which cancels it when the activity is destroyed.
                        ticker.tickerJob = (ticker.activity as AppCompatActivity).lifecycleScope.launch(Dispatchers.Default) {
                            OnlineTimeTicker(ticker, startedAt).run()
                        }
                    }
                }
            }
        }
    }
}
