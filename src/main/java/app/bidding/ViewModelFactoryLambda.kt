/*
 * Supplies the ViewModelProvider.Factory for a fragment's lazily created view models, choosing by
 * caseIndex how the owner held in ownerLazy is used.
 */
package app.bidding

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.viewmodel.NavGraphViewModelFactory

/**
 * A Lambda Class for ViewModelFactory of [Fragment.viewModels].
 */
internal class ViewModelFactoryLambda(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<*>,
    private val caseIndex: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return when (caseIndex) {
            // Navigation-graph scoped: the factory is built from the back stack entry's default factory
            9, 10, 13, 14, 15, 16 -> {
                // requireActivity throws if the fragment is not attached when the factory is
                // requested.
                val activity = fragment.requireActivity()
                // ownerLazy is resolved only when invoke runs; in these cases its value must be a
                // NavBackStackEntry or the cast throws.
                val entryFactory = (ownerLazy.value as NavBackStackEntry).defaultViewModelProviderFactory
                NavGraphViewModelFactory.create(activity, entryFactory)
            }
            else -> {
                // Other cases use the owner's own default factory when it offers one, else the
                // fragment's.
                val owner = ownerLazy.value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
