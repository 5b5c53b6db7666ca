package app.di;

import clock.TimeSource;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule;

import entrypoints.RetainedLifecycle;

import inject.InstanceProvider;

import transport.StoreDefaults;

/**
 * Small fixed providers keyed by index. Any index of 5 or above falls through to TimeSource(0).
 */
public final class ModuleFactory implements InstanceProvider {
    public final int index;

    public ModuleFactory(int i) {
        this.index = i;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                return new RetainedLifecycle();
            case 1:
                {
                    String dbName = EventStoreModule.dbName();
                    // The store module's name is required to be non-null, so a null fails right
                    // away at this point.
                    if (dbName == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return dbName;
                }
            case 2:
                return EventStoreModule.schemaVersion();
            case 3:
                return StoreDefaults.DEFAULT;
            case 4:
                // TimeSource(1) serves index 4 and TimeSource(0) serves every other index past 3.
                return new TimeSource(1);
            default:
                return new TimeSource(0);
        }
    }
}
