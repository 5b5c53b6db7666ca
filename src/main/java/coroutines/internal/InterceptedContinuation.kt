/*
 * Lazily asks the context's ContinuationInterceptor to wrap this continuation and caches the
 * result, or caches this continuation itself when there is no interceptor. releaseIntercepted
 * hands a real wrapper back to the interceptor, skips the case where the cache is this
 * continuation itself, and then replaces the cache with X7.b_2.u.
 */
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal abstract class InterceptedContinuation(
    continuation: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : X7.a_2(continuation) {
    constructor(continuation: Continuation<Any?>?) : this(continuation, continuation?.context)

    /**
     * Throws if the context given was null, for example when the secondary constructor receives a
     * null continuation.
     */
    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                    .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = X7.b_2.u
    }
}
