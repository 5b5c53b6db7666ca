/*
 * Creates, while holding the state holder's mutex, a flow over the current state's prepend
 * generation channel, paired with a start action, and then collects it as PREPEND hints after the
 * lock is released.
 */
package app.events

import app.flows.FlowSources
import kotlinx.coroutines.CoroutineScope

// Reads the prepend generation channel under the state lock, then collects it as prepend hints.
class MediatorLoadContinuation(private val mediator: PagingMediator) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val holder = mediator.stateHolder
        val lockAndDispatch = holder.mutex
        lockAndDispatch.lock(null)
        val pageFetcher: StartingFlow
        try {
            val state = holder.state
            val generations = FlowSources.fromChannel(state.prependGenerations)
            val startAction = GenerationStartAction(state, null)
            pageFetcher = StartingFlow(startAction, generations)
        } finally {
            // The finally block releases the mutex even when reading state or building the flow
            // throws.
            lockAndDispatch.unlock(null)
        }
        val takeLoadCallback = LoadType.PREPEND
        PagingMediator.collectHints(mediator, pageFetcher, takeLoadCallback)
    }
}
