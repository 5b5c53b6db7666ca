/*
 * Computes, as a coroutine body, a list diff between the previous and new lists of a BidUpdate,
 * using the item callback held by a DifferConfig, and wraps the result with a flag telling whether
 * any old item survives. invoke builds a fresh instance through create and runs invokeSuspend with
 * Unit, which finishes without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events

import androidx.recyclerview.widget.DiffUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class DiffSuspendLambda(
        private val listPair: BidUpdate,
        private val callbackHolder: DifferConfig,
        completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        DiffSuspendLambda(listPair, callbackHolder, completion as Continuation<Any?>)
    override fun invoke(p1: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(p1, completion) as DiffSuspendLambda).invokeSuspend(kotlin.Unit)
    override fun invokeSuspend(result: Any?): Any? {
        result.throwOnFailure()
        val previousList = listPair.previousList
        val diffCallback = callbackHolder.diffCallback
        // Both lists are cast to ListHolder, so any other list type throws ClassCastException
        // before the diff starts.
        val newList = listPair.newList as ListHolder
        val diffResult = DiffUtil.calculateDiff(
            DiffCallback(
                previousList, newList, diffCallback,
                (previousList as ListHolder).size,
                newList.size
            )
        )
        // True when at least one old position is still present in the new list.
        val hasOverlap = (0 until previousList.size).any { diffResult.convertOldPositionToNew(it) != -1 }
        // With an empty previous list, any returns false, so hasOverlap is false.
        return DiffOutcome(diffResult, hasOverlap)
    }
}
