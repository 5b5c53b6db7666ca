package app.cache

import android.app.ActivityManager
import android.content.Context

class CacheConfig(context: Context) {

    /**
     * Fraction of available app memory to allocate to the cache
     */
    val cacheFraction: Double

    val allowRecycling: Boolean = DEFAULT_ALLOW_RECYCLING

    val allowMutable: Boolean = DEFAULT_ALLOW_MUTABLE

    init {
        // On low-RAM devices, lower the amount of memory available for the cache
        cacheFraction = try {
            val systemServices = context.getSystemService(ActivityManager::class.java)
            if (systemServices!!.isLowRamDevice) LOW_RAM_FRACTION else DEFAULT_FRACTION
        } catch (e: Exception) {
            DEFAULT_FRACTION
        }
    }

    companion object {

        /**
         * Low-RAM devices give the cache 15% of app memory instead of 20%.
         */
        const val LOW_RAM_FRACTION = 0.15

        const val DEFAULT_FRACTION = 0.2

        const val DEFAULT_ALLOW_RECYCLING = true

        const val DEFAULT_ALLOW_MUTABLE = true
    }

}
