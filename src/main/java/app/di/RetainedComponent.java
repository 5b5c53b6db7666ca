package app.di;

import components.ComponentMarker;

import inject.InstanceProvider;

import managers.ActivityComponentBuilderEntryPoint;
import managers.ViewModelComponentBuilderEntryPoint;

import scoping.CachedProvider;

/**
 * Component retained across activity recreation. The lifecycle object it holds therefore outlives
 * any single ActivityComponent.
 */
public final class RetainedComponent implements ActivityComponentBuilderEntryPoint, ViewModelComponentBuilderEntryPoint, ComponentMarker {
    public final RetainedComponent self = this;
    public final AppComponent appComponent;
    public final InstanceProvider schedulerProvider;

    public RetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // ModuleFactory index 0 creates the RetainedLifecycle, and caching it keeps a single
        // instance for each retained component.
        this.schedulerProvider = CachedProvider.of(new ModuleFactory(0));
    }
}
