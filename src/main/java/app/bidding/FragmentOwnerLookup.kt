/*
 * Returns one value from a fragment or its host activity each time it is called. The integer kind,
 * fixed at construction, picks the value: the activity's view model store, its default creation
 * extras or its default factory, the fragment's arguments, or the fragment itself. Nothing is
 * cached, so each call reads the current activity and arguments.
 */
package app.bidding

import androidx.fragment.app.Fragment

class FragmentOwnerLookup(val owner: Fragment, val kind: Int) :
    () -> Any? {
    /**
     * Kinds 0 to 28 are listed. Any other value, including a negative one, falls to the last
     * branch and returns the activity's default factory.
     */
    override fun invoke(): Any? = when (kind) {
        // Every branch backed by the activity goes through requireActivity. That throws
        // IllegalStateException when the fragment is not attached to an activity, so call invoke
        // only while the fragment is attached.
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        2 -> { owner.requireActivity().defaultViewModelProviderFactory
        }
        3 -> { owner.requireActivity().viewModelStore
        }
        4 -> { owner.requireActivity().defaultViewModelCreationExtras
        }
        5 -> { owner.requireActivity().defaultViewModelProviderFactory
        }
        // Kinds 6, 11 and 21 return the arguments bundle. When no arguments were set, they throw
        // IllegalStateException with the fragment in the message.
        6 -> {owner.arguments ?: error("Fragment $owner has null arguments")
        }
        // Kinds 7, 12, 13, 14, 22 and 26 hand back the fragment itself.
        7 -> owner
        8 -> { owner.requireActivity().viewModelStore
        }
        9 -> { owner.requireActivity().defaultViewModelCreationExtras
        }
        10 -> { owner.requireActivity().defaultViewModelProviderFactory
        }
        11 -> {
            val i = owner.arguments ?: error("Fragment $owner has null arguments")
            i
        }
        12 -> {
            owner
        }
        13 -> {
            owner
        }
        14 -> { owner
        }
        15 -> { owner.requireActivity().viewModelStore
        }
        16 -> { owner.requireActivity().defaultViewModelCreationExtras
        }
        17 -> { owner.requireActivity().defaultViewModelProviderFactory
        }
        18 -> { owner.requireActivity().viewModelStore
        }
        19 -> { owner.requireActivity().defaultViewModelCreationExtras
        }
        20 -> { owner.requireActivity().defaultViewModelProviderFactory
        }
        21 -> {owner.arguments
            ?: error("Fragment $owner has null arguments")
        }
        22 -> {
            owner
        }
        23 -> { owner.requireActivity().viewModelStore
        }
        24 -> { owner.requireActivity().defaultViewModelCreationExtras
        }
        25 -> { owner.requireActivity().defaultViewModelProviderFactory
        }
        26 -> { owner
        }
        27 -> { owner.requireActivity().viewModelStore
        }
        28 -> { owner.requireActivity().defaultViewModelCreationExtras
        }
        else -> owner.requireActivity().defaultViewModelProviderFactory
    }
}
