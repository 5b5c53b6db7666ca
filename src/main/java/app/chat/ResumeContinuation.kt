/*
 * Renders each quickMessages value through a new QuickMessagesContinuation, cancelling any render
 * still running when a newer list arrives.
 */
package app.chat

import kotlinx.coroutines.flow.collectLatest

class ResumeContinuation(
    private val dialog: QuickMessageSheet
)  {
    suspend fun run() {
        val viewModel = dialog.viewModel
        viewModel.quickMessages
            .collectLatest {
                QuickMessagesContinuation(dialog).run(it)
            }
    }
}
