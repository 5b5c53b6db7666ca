/*
 * Resolves, on each call, one fragment-related object chosen by an integer index, so the class can
 * serve as a () -> Any provider. Nothing is cached: every invoke looks the value up again from the
 * fragment, its activity or its nav controller. Results are typed Any, so callers must cast to
 * what their index yields.
 */
package ui

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Lazily supplies what the fragment delegates need (back stack entries, activity stores,
 * creation extras, factories, owners and arguments); [index] selects which one.
 */
class FragmentViewModelSupplier(val fragment: Fragment, val index: Int) : () -> Any {

    /**
     * Indexes fall into a few shapes: back stack entries (0–1, 8–11), the activity's view model
     * store, creation extras and factory in runs of three (2–4, 13–15, 17–19, 20–22, 23–25,
     * 26–28), arguments (5) and the fragment itself (6, 7, 12, 16).
     */
    override fun invoke(): Any {
        return when (index) {
            // getBackStackEntry throws IllegalArgumentException if that destination is not on the
            // back stack.
            0 -> fragment.findNavController().getBackStackEntry(2131428364)
            1 -> fragment.findNavController().getBackStackEntry(2131428364)
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            2 -> fragment.requireActivity().viewModelStore
            3 -> fragment.requireActivity().defaultViewModelCreationExtras
            4 -> fragment.requireActivity().defaultViewModelProviderFactory
            // Missing arguments raise an exception rather than returning null.
            5 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
            6 -> fragment
            7 -> fragment
            8 -> fragment.findNavController().getBackStackEntry(2131428365)
            9 -> fragment.findNavController().getBackStackEntry(2131428365)
            10 -> fragment.findNavController().getBackStackEntry(2131428365)
            11 -> fragment.findNavController().getBackStackEntry(2131428365)
            12 -> fragment
            13 -> fragment.requireActivity().viewModelStore
            14 -> fragment.requireActivity().defaultViewModelCreationExtras
            15 -> fragment.requireActivity().defaultViewModelProviderFactory
            16 -> fragment
            17 -> fragment.requireActivity().viewModelStore
            18 -> fragment.requireActivity().defaultViewModelCreationExtras
            19 -> fragment.requireActivity().defaultViewModelProviderFactory
            20 -> fragment.requireActivity().viewModelStore
            21 -> fragment.requireActivity().defaultViewModelCreationExtras
            22 -> fragment.requireActivity().defaultViewModelProviderFactory
            23 -> fragment.requireActivity().viewModelStore
            24 -> fragment.requireActivity().defaultViewModelCreationExtras
            25 -> fragment.requireActivity().defaultViewModelProviderFactory
            26 -> fragment.requireActivity().viewModelStore
            27 -> fragment.requireActivity().defaultViewModelCreationExtras
            // Index 29 or above, or any negative index, falls through to here and gets the
            // activity's view model store.
            28 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.requireActivity().viewModelStore
        }
    }
}
