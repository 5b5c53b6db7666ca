/*
 * Pairs a SourceData with a CachedEventFlow built over its events.
 */
package app.events

import kotlinx.coroutines.CoroutineScope

class ScopeHolder(
    scope: CoroutineScope,
    parent: SourceData,
) {
    val parent: SourceData = parent
    val store: CachedEventFlow = CachedEventFlow(parent.events, scope)
}
