/*
 * Service-level component that holds only the app component reference and defines no providers of
 * its own.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import services.ServiceInjector;

public final class SubComponent implements ServiceInjector, ServiceComponent, GeneratedComponent {
    public final AppComponent appComponent;

    public SubComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
