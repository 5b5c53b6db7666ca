/*
 * Wraps each observer so that a value passed to setValue reaches only the first wrapped observer
 * to run, and that delivery clears the pending flag.
 */
package com.caltelin.driverapp.common.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/** A LiveData whose value is handed to observers once, so an event isn't replayed on rotation. */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            // With several observers only the first to run gets the value; an observer that
            // subscribes again after rotation finds the flag false and sees nothing.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // postValue ends in setValue on the main thread, so posted values also set the flag.
        pending.set(true);
        super.setValue(value);
    }
}
