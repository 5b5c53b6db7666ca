/*
 * Turns a RecyclerView's adapter inserts and scroll-state changes into flows that emit a first
 * value at once and detach their listener when collection stops.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The position of each batch of rows the list's adapter inserts, starting with 0. */
fun RecyclerView.messagePositionFlow(): Flow<Int> = callbackFlow {
    // With no adapter set, the flow closes without emitting.
    val adapter = adapter ?: run { close(); return@callbackFlow }
    val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // A bulk insert emits once, with its first inserted position.
            trySend(positionStart)
        }
    }
    // The initial 0 lets a collector act before any insert happens.
    trySend(0)
    adapter.registerAdapterDataObserver(observer)
    awaitClose { adapter.unregisterAdapterDataObserver(observer) }
}

/** The list's scroll state (RecyclerView.SCROLL_STATE_*), now and at each change. */
fun RecyclerView.scrollPositionFlow(): Flow<Int> = callbackFlow {
    val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            trySend(newState)
        }
    }
    trySend(scrollState)
    addOnScrollListener(listener)
    awaitClose { removeOnScrollListener(listener) }
}
