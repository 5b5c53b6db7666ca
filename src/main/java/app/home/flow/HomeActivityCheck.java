/*
 * Reacts to a UiState handed to the coroutine body: when the state is a Success whose value is a
 * Failure with a null error, it calls the activity's handleFailure. create stores the received
 * state in scope, and invokeSuspend reads it back. Any other state, or a Failure that carries an
 * error, returns Unit without further action.
 */
package app.home.flow;

import com.caltelin.driver.ui.home.HomeActivity;

import homelogging.HomeActivityLogger;
import coroutines.SuspendLambda;
import continuations.Continuation;
import functions.Function2;
import core.Unit;
import results.CoroutineResultKt;
import app.di.Success;
import app.di.UiState;
import model.Failure;

public final class HomeActivityCheck extends SuspendLambda implements Function2 {
    /**
     * Holds the UiState given to create; invokeSuspend casts it back.
     */
    public Object scope;

    public HomeActivityCheck(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HomeActivityCheck homeActivityCheck = new HomeActivityCheck(this.activity, continuation);
        homeActivityCheck.scope = obj;
        return homeActivityCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to UiState, so invoke must be called with one; any other type
        // raises ClassCastException.
        HomeActivityCheck homeActivityCheck = (HomeActivityCheck) create((UiState) obj, (Continuation) obj2);
        Unit unit = Unit.instance;
        homeActivityCheck.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineResultKt.throwOnFailure(obj);
        UiState state = (UiState) this.scope;
        if (state instanceof Success) {
            // The value is read only after the instanceof check confirms a Success.
            Object obj2 = ((Success) state).value;
            // Only a failure that carries no error is handled here
            if ((obj2 instanceof Failure) && ((Failure) obj2).error == null) {
                HomeActivity homeActivity = this.activity;
                HomeActivityLogger homeActivityLogger = HomeActivity.logger;
                homeActivity.handleFailure();
            }
        }
        return Unit.instance;
    }

    public final HomeActivity activity;

}
