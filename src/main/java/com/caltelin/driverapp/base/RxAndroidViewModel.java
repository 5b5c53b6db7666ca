/*
 * Subclasses add their subscriptions to mDisposable, and onCleared disposes them all at once, so
 * no callback runs after the view model is cleared.
 */
package com.caltelin.driverapp.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/** The older generation's view models: the app object, and the subscriptions dropped when the model ends. */
public abstract class RxAndroidViewModel extends AndroidViewModel {
    protected final CompositeDisposable mDisposable = new CompositeDisposable();

    public RxAndroidViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        // Once disposed, the container disposes anything added later straight away, so subscribing
        // after clearing has no effect.
        mDisposable.dispose();
        super.onCleared();
    }
}
