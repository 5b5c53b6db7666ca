/*
 * Builds a coroutine block that runs BidLifecycleCollector each time the fragment's view lifecycle
 * reaches STARTED. The run is cancelled when the lifecycle drops below STARTED.
 */
package app.bidding2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal fun LifecycleBidCollector(collector: BidCollector, fragment: JobPoolBidListFragment): suspend CoroutineScope.() -> Unit =
    {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            BidLifecycleCollector(collector, fragment)
        )
    }
