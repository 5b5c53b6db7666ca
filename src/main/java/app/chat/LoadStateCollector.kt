/*
 * Collects the sheet view model's loadMessagesState and passes each state to a new
 * LoadStateContinuation, cancelling a previous run still in progress when a newer state arrives.
 */
package app.chat

import kotlinx.coroutines.flow.collectLatest

class LoadStateCollector(
    private val dialog: QuickMessageSheet
) {

    suspend fun run() {
        dialog.viewModel.loadMessagesState.collectLatest { loadState ->
            // Show loader while loading
            dialog.apply {
                LoadStateContinuation(
                    this@LoadStateCollector.dialog
                ).run(loadState)
            }
        }
    }
}
