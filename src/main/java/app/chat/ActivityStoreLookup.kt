/*
 * Returns one of several objects on demand, chosen by an integer mode: the host activity's view
 * model store, its creation extras or its provider factory, the fragment itself, or the fragment's
 * arguments.
 */
package app.chat

import androidx.fragment.app.Fragment

class ActivityStoreLookup(private val owner: Fragment, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0, 3, 6, 9, 12, 16, 20, 23, 26 -> {
                owner.requireActivity().viewModelStore
            }

            1, 4, 7, 10, 13, 17, 21, 24, 27 -> {
                owner.requireActivity().defaultViewModelCreationExtras
            }

            2, 5, 8, 11, 14, 18, 22, 25, 28 -> {
                owner.requireActivity().defaultViewModelProviderFactory
            }

            15, 19 -> {
                owner
            }

            else -> {
                // Any mode outside the listed sets, such as 29 or -1, lands here and throws when
                // the fragment has no arguments bundle.
                owner.arguments ?: throw IllegalStateException("Fragment $owner has null arguments")
            }
        }
    }
}
