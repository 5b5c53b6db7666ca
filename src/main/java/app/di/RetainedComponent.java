/*
 * Owns the state that all activity components built from one RetainedComponent share. That state
 * is a single retained lifecycle object, made lazily by ModuleFactory index 0 and cached by
 * DoubleCheck. The builder makes an ActivityComponent for one activity instance and passes this
 * component in as its retained parent.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class RetainedComponent implements ActivityRetainedComponent, ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final RetainedComponent self = this;
    public final AppComponent appComponent;
    /**
     * Yields the RetainedLifecycleImpl from ModuleFactory index 0; DoubleCheck makes every get
     * return the same object.
     */
    public final Provider schedulerProvider;

    public RetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.schedulerProvider = DoubleCheck.provider(new ModuleFactory(0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast holds because index 0 always returns a RetainedLifecycleImpl.
        return (ActivityRetainedLifecycle) schedulerProvider.get();
    }

    /** Builds the component of one activity instance on this retained component. */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call makes a new builder; activity(...) must come before build, since build passes
        // whatever activity was stored, null included.
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                // self is this retained component, so every activity component built here shares
                // its lifecycle object and passes it on to view model and fragment components.
                return new ActivityComponent(appComponent, self, activity);
            }
        };
    }
}
