/*
 * Hands each UI state of the ticker's view model to onlineStateHandler, and returns only when that
 * flow ends or the caller is cancelled.
 */
package app.home.flow

import com.caltelin.driver.ui.home.OnlineTicker
import kotlinx.coroutines.flow.collectLatest

@Suppress("FunctionName")
suspend fun onlineStateCollector(ticker: OnlineTicker) {
    // A newer mobile state cancels the previous handler before it completes.
    ticker.viewModel.uiState.collectLatest { state ->
        onlineStateHandler(ticker, state)
    }
}
