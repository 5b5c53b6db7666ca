/*
 * Continuation frame for HomeActivity.awaitState: it keeps the activity, a saved activity slot,
 * the last resume result and a flags word, and on resume calls awaitState again with itself.
 */
package app.home.flow;

import com.caltelin.driver.ui.home.HomeActivity;

import coroutines.ContinuationImpl;
import continuations.Continuation;

public final class HomeActivityStateContinuation extends ContinuationImpl {
    public HomeActivity savedActivity;
    public Object result;
    public int flags;
    public final HomeActivity activity;

    public HomeActivityStateContinuation(HomeActivity homeActivity, Continuation continuation) {
        super(continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption
        this.flags |= Integer.MIN_VALUE;
        // Passing itself lets awaitState read the stored result and see the flag bit set just
        // above.
        return HomeActivity.awaitState(this.activity, this);
    }
}
