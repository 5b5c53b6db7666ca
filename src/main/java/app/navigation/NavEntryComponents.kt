/*
 * Groups unrelated helpers that share no state. computeScale is constant and handleResult always
 * yields null. The companion builds a back stack entry record under a fresh random id.
 * processComponents rebuilds a registrar's component list so that every named component carries a
 * ComponentWrapper, and leaves unnamed ones unchanged.
 */
package app.navigation

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.google.firebase.components.ComponentRegistrar
import java.util.UUID
import registry.Component
import scaling.ScaleComputer
import support.BackStackEntryRecord
import support.NavBackStackEntry
import support.SavedStateOwner
import tasks.ResultHandler
import tasks.Task
import wiring.ComponentWrapper

class NavEntryComponents : ScaleComputer, ResultHandler
{
    override fun computeScale(
        screenWidthFraction: Float,
        screenHeightFraction: Float
    ): Float {
        // Both fractions are ignored.
        return 1.0f
    }

    companion object
    {

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavBackStackEntry,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            parentSavedStateRegistryOwner: SavedStateOwner?
        ): BackStackEntryRecord {
            // A random UUID string gives each entry a distinct id; the last record argument is
            // always null.
            val id = UUID.randomUUID().toString()
            return BackStackEntryRecord(
                context,
                destination,
                arguments,
                hostLifecycleState,
                parentSavedStateRegistryOwner,
                id,
                null
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun processComponents(registrar: ComponentRegistrar): List<Component> {
        // The unchecked cast throws only when an element is used as Component. map returns a new
        // list with the same order and count.
        return (registrar.components as List<Component>).map { original ->
            val serviceName = original.name
            if (serviceName != null) {
                // Rebuild the named component around the wrapper, keeping everything else
                val realService = ComponentWrapper(serviceName, 10, original)
                Component(
                    serviceName,
                    original.interfaces,
                    original.dependencies,
                    original.instantiation,
                    original.type,
                    realService,
                    original.publishedEvents
                )
            } else {
                // Components without a name are passed through as the same instance.
                original
            }
        }
    }

    override fun handleResult(task: Task<*>): Any? {
        // The task is not inspected.
        return null
    }
}
