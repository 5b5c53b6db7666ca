/*
 * Reads a value from a lazily created view model owner, chosen by the integer kind fixed at
 * construction. Every even kind returns the owner's view model store. Every odd kind, and any kind
 * above 28 or below 0, returns creation extras. Kinds 18 to 21, 26 and above, and negative kinds
 * cast the owner to a navigation back stack entry; the rest accept any view model store owner.
 * Each call reads lazyOwner.value, so the first call creates the owner and later calls reuse that
 * instance.
 */
package app.bidding

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

/**
 * lazyOwner must yield a ViewModelStoreOwner, or a NavBackStackEntry for the kinds that cast to
 * one. Any other value makes invoke throw ClassCastException.
 */
class ViewModelStoreLookup(val lazyOwner: Lazy<*>, val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val owner = lazyOwner.value as ViewModelStoreOwner
            owner.viewModelStore
        }

        1 -> {
            val owner = lazyOwner.value as ViewModelStoreOwner
            // An owner without a default factory yields CreationExtras.Empty, so every odd kind in
            // the owner branches still returns an extras value.
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        2 -> {
            val owner = lazyOwner.value as ViewModelStoreOwner
            owner.viewModelStore
        }

        3 -> {
            val owner = lazyOwner.value as ViewModelStoreOwner
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        4 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            owner.viewModelStore
        }

        5 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        6 -> {
            (lazyOwner.value as ViewModelStoreOwner).viewModelStore
        }

        7 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        8 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            owner.viewModelStore
        }

        9 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        10 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            owner.viewModelStore
        }

        11 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        12 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            owner.viewModelStore
        }

        13 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        14 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            owner.viewModelStore
        }

        15 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        16 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            owner.viewModelStore
        }

        17 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        // These branches cast straight to NavBackStackEntry. An owner of any other class throws
        // here, even if it is a valid ViewModelStoreOwner.
        18 -> {
            (lazyOwner.value as NavBackStackEntry).viewModelStore
        }

        // The entry's default creation extras are read directly, with no fallback to
        // CreationExtras.Empty as in the owner branches.
        19 -> {
            (lazyOwner.value as NavBackStackEntry)
                .defaultViewModelCreationExtras
        }

        20 -> {
            (lazyOwner.value as NavBackStackEntry).viewModelStore
        }

        21 -> {
            (lazyOwner.value as NavBackStackEntry)
                .defaultViewModelCreationExtras
        }

        22 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            owner.viewModelStore
        }

        23 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        24 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            owner.viewModelStore
        }

        25 -> {
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        26 -> {
            (lazyOwner.value as NavBackStackEntry).viewModelStore
        }

        27 -> {
            (lazyOwner.value as NavBackStackEntry)
                .defaultViewModelCreationExtras
        }

        // Kind 28 is the last one listed. The branch after it catches every unlisted kind and
        // returns the entry's creation extras.
        28 -> {
            (lazyOwner.value as NavBackStackEntry).viewModelStore
        }

        else -> {
            (lazyOwner.value as NavBackStackEntry)
                .defaultViewModelCreationExtras
        }
    }
}
