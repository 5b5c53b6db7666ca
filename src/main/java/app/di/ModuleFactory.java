/*
 * Supplies small fixed values by index: a retained lifecycle object, the event store's database
 * name, schema version and configuration, and two clocks.
 */
package app.di;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.time.WallTimeClock;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import javax.inject.Provider;

/**
 * Small fixed providers keyed by index. Any index of 5 or above falls through to the uptime clock.
 */
public final class ModuleFactory implements Provider {
    /**
     * Set once and read on every get; negative values reach the default branch, just like values
     * above 4.
     */
    public final int index;

    public ModuleFactory(int i) {
        this.index = i;
    }

    @Override
    public final Object get() {
        // Each get builds or fetches a new value with no caching; RetainedComponent wraps index 0
        // in DoubleCheck to keep a single instance.
        switch (index) {
            case 0:
                // This object is what RetainedComponent returns as its activity retained
                // lifecycle.
                return new RetainedLifecycleImpl();
            case 1:
                {
                    // The null check turns a missing name into an immediate NullPointerException
                    // with a fixed message instead of returning null to the caller.
                    String dbName = EventStoreModule_DbNameFactory.dbName();
                    if (dbName == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return dbName;
                }
            case 2:
                return EventStoreModule_SchemaVersionFactory.schemaVersion();
            case 3:
                return EventStoreModule_StoreConfigFactory.storeConfig();
            case 4:
                // The wall clock serves index 4 and the uptime clock every other index past 3.
                return new WallTimeClock();
            default:
                return new UptimeClock();
        }
    }
}
