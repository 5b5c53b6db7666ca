/*
 * Starts four sibling coroutines in the scope handed to it: the state observer, the initializer,
 * the view-model collector and the toast collector, all built around the same activity. create
 * stores that scope in scope, and invokeSuspend launches the four and returns at once without
 * waiting. Because each launch uses the received scope, the four run as its children and are
 * cancelled along with it.
 */
package app.home.flow;

import com.caltelin.driver.ui.home.HomeActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.ResultKt;

public final class HomeActivityLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create and read in invokeSuspend as the parent scope for every launch.
     */
    public Object scope;

    public HomeActivityLauncher(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HomeActivityLauncher homeActivityLauncher = new HomeActivityLauncher(this.activity, continuation);
        homeActivityLauncher.scope = obj;
        return homeActivityLauncher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HomeActivityLauncher homeActivityLauncher = (HomeActivityLauncher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        homeActivityLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Context and start mode stay at their defaults; launch returns without waiting for the
        // child.
        HomeActivity activity = this.activity;
        // Each lambda ignores its scope argument s and passes only the continuation c to the
        // suspending call it wraps.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new HomeActivityStateObserver(activity).observe(c));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new HomeActivityInitializer(activity).initialize(c));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new HomeViewModelCollector(activity).collect(c));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ToastCollectorKt.collectToasts(activity, c));
        return Unit.INSTANCE;
    }

    public final HomeActivity activity;

}
