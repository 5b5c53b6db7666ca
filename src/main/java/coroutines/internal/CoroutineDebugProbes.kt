/*
 * Holds a fixed default probe, a nullable cached probe slot and a frame check that does nothing.
 */
package coroutines.internal

import kotlin.coroutines.Continuation

public object CoroutineDebugProbes {
    val DEFAULT_PROBE = m1.k_2(null, null, null, 9)
    var cachedProbe: m1.k_2? = null
    fun checkFrame(frame: Continuation<*>) {
    }
}
