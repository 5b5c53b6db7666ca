/*
 * Extends I0_2 in one of two modes fixed by the constructor. Kind 1 passes 20 to super and answers
 * c lookups from the MessageStore's result cache. Kind 0 passes the caller's limit, moves d's old
 * CacheEntry into the dispatcher's FallbackCache, and returns each entry's size from o. Calls a
 * mode does not override go to super.
 */
package app.cache

import android.text.TextUtils
import androidx.recyclerview.widget.I0_2
import app.checks.Checks
import app.dispatch.Dispatcher
import app.measurement.MessageStore
import app.snapshot.SnapshotHolder
import com.google.android.gms.internal.measurement.M0_2
import com.google.android.gms.internal.measurement.w_2
import java.util.LinkedHashMap

class KeyedStoreAdapter : I0_2<Any, Any> {

    /**
     * The casts rely on owner being a MessageStore when kind is 1 and a Dispatcher when kind is 0.
     */
    val kind: Int
    val owner: Any

    constructor(store: MessageStore) : super(20) {
        kind = 1
        owner = store
    }

    constructor(limit: Int, dispatcher: Dispatcher) : super(limit) {
        kind = 0
        owner = dispatcher
    }

    override fun c(key: Any): Any? {
        when (kind) {
            1 -> {
                val name = key as String
                Checks.notEmpty(name)
                val store = owner as MessageStore
                store.ensureInitialized()
                Checks.notEmpty(name)
                if (!TextUtils.isEmpty(name)) {
                    val entry = store.entryMap[name] as M0_2?
                    if (entry != null && entry.r() != 0) {
                        // Uses applyEntry when entryMap still holds a non-null entry for the name,
                        // otherwise loadEntry, before reading resultCache.
                        if (store.entryMap.containsKey(name) && store.entryMap[name] != null) {
                            store.applyEntry(name, store.entryMap[name] as M0_2)
                        } else {
                            store.loadEntry(name)
                        }
                        val cache = store.resultCache
                        // Copy the cached entries while holding the cache's lock
                        val snapshot = LinkedHashMap<Any?, Any?>()
                        synchronized(cache.g) {
                            for ((entryKey, entryValue) in (cache.f as SnapshotHolder).map.entries) {
                                snapshot[entryKey] = entryValue
                            }
                        }
                        // The lookup reads from the copy, so the lock is held only while copying;
                        // an absent name returns null.
                        return snapshot[name] as w_2?
                    }
                }
                return null
            }
            else -> return super.c(key)
        }
    }

    /**
     * The old entry's bitmap, extras and size are stored under the same key; newValue is not used
     * in this mode.
     */
    override fun d(key: Any, oldValue: Any, newValue: Any?) {
        when (kind) {
            0 -> {
                val entry = oldValue as CacheEntry
                ((owner as Dispatcher).cache as FallbackCache)
                    .set(key as CacheKey, entry.bitmap, entry.extras, entry.size)
            }
            else -> super.d(key, oldValue, newValue)
        }
    }

    override fun o(key: Any, value: Any): Int {
        return when (kind) {
            0 -> (value as CacheEntry).size
            else -> super.o(key, value)
        }
    }
}
