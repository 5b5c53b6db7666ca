/*
 * Runs LoadStateCollector for the sheet only while its view lifecycle is at least STARTED,
 * cancelling collection on stop and restarting it on the next start.
 */
package app.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollector(
    private val dialog: QuickMessageSheet
) {
    suspend fun run() {
        dialog.apply {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED
            ) {
                LoadStateCollector(
                    this@LifecycleCollector.dialog
                ).run()
            }
        }
    }
}
