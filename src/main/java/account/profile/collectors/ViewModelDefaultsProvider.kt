/*
 * On each call, resolves the lazy owner and returns its ViewModelStore or its creation extras, as
 * chosen by kind.
 */
package account.profile.collectors

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

internal class ViewModelDefaultsProvider(
    private val lazyOwner: Lazy<Any>,
    private val kind: Int,
) : () -> Any
{
    override operator fun invoke(): Any
    {
        // Kinds 0 to 4 and 6 throw on a wrong owner type, while other kinds, such as 5, fall back
        // to CreationExtras.Empty.
        return when (kind) {
            0, 2 -> (lazyOwner.value as NavBackStackEntry).viewModelStore
            1, 3 -> (lazyOwner.value as NavBackStackEntry).defaultViewModelCreationExtras
            4, 6 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            else -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
