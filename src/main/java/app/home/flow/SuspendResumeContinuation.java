/*
 * Continuation frame for the delegate's await call: it keeps the resume result and a flags word,
 * and on resume calls await again with itself.
 */
package app.home.flow;

import events.SuspendDelegate;

import coroutines.ContinuationImpl;
import continuations.Continuation;

public final class SuspendResumeContinuation extends ContinuationImpl {
    public Object result;
    public int flags;

    public SuspendResumeContinuation(SuspendDelegate delegate, Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption
        this.flags |= Integer.MIN_VALUE;
        // The first argument is always null, both on this resumption and, through this frame, on
        // later ones.
        return this.delegate.await(null, this);
    }

    public final SuspendDelegate delegate;

}
