/*
 * Both flows are lateinit, so they must be assigned before any emit or collect, or access throws.
 */
package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A shared flow of ticks and its read-only side; [replay] is how many late collectors get. */
class SharedFlowHolder(val replay: Int) {
    lateinit var mutableFlow: MutableSharedFlow<Unit>
    lateinit var flow: SharedFlow<Unit>
}
