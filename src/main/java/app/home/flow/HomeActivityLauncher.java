package app.home.flow;

import android.os.Build;

import com.caltelin.driver.ui.home.HomeActivity;

import coroutines.SuspendLambda;
import continuations.Continuation;
import functions.Function2;
import scope.BuildersKt;
import scope.CoroutineScope;
import core.Unit;
import results.CoroutineResultKt;

/**
 * Starts every collector the home activity needs as sibling coroutines in the given scope.
 */
public final class HomeActivityLauncher extends SuspendLambda implements Function2 {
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
        Unit unit = Unit.instance;
        homeActivityLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineResultKt.throwOnFailure(obj);
        // All children share this scope, so cancelling it stops every collector together.
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // The final argument 3 leaves context and start mode at their defaults; launch returns
        // without waiting for the child.
        BuildersKt.launch(coroutineScope, null, null, new ActivityStateCollector(this.activity, null), 3);
        BuildersKt.launch(coroutineScope, null, null, new HomeActivityStateObserver(this.activity, null), 3);
        // Picture-in-picture is only wired up where the device supports it
        if (Build.VERSION.SDK_INT >= 29 && this.activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
            BuildersKt.launch(coroutineScope, null, null, new PipContainerBinder(this.activity, null), 3);
        }
        BuildersKt.launch(coroutineScope, null, null, new HomeActivityInitializer(this.activity, null), 3);
        BuildersKt.launch(coroutineScope, null, null, new HomeViewModelCollector(this.activity, null), 3);
        BuildersKt.launch(coroutineScope, null, null, new HomeActivityCollectLambda(this.activity, null), 3);
        BuildersKt.launch(coroutineScope, null, null, new HomeConfigCollector(this.activity, null), 3);
        BuildersKt.launch(coroutineScope, null, null, new RouteCollector(this.activity, null), 3);
        BuildersKt.launch(coroutineScope, null, null, new ConfigCollector(this.activity, null), 3);
        BuildersKt.launch(coroutineScope, null, null, new ToastCollector(this.activity, null), 3);
        BuildersKt.launch(coroutineScope, null, null, new ActivityWatchCollector(this.activity, null), 3);
        return Unit.instance;
    }

    public final HomeActivity activity;

}
