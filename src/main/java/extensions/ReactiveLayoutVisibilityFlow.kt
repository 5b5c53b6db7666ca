/*
 * Turns the layout's keyboard listener into a flow of keyboard visibility, read from the root
 * window insets.
 */
package extensions

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.caltelin.driver.widgets.ReactiveLayout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether the soft keyboard shows over the layout: first as it is, then on each change. */
@Suppress("FunctionName")
fun ReactiveLayout.ReactiveLayoutVisibilityFlow(): Flow<Boolean> = callbackFlow {
    fun keyboardShown() = ViewCompat.getRootWindowInsets(this@ReactiveLayoutVisibilityFlow)
        ?.isVisible(WindowInsetsCompat.Type.ime()) == true
    // The current state is sent at once, so a collector need not wait for a change.
    trySend(keyboardShown())
    keyboardListener = { trySend(keyboardShown()) }
    // Closing the flow removes the listener from the layout.
    awaitClose { keyboardListener = null }
}.distinctUntilChanged()
