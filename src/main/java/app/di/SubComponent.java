package app.di;

import components.ComponentMarker;

import services.ServiceEntryPoint;
import services.ServiceInjector;

/**
 * Service-level component. It only refers to the app component.
 */
public final class SubComponent implements ServiceInjector, ServiceEntryPoint, ComponentMarker {
    public final AppComponent appComponent;

    public SubComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
