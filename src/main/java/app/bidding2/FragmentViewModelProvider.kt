/*
 * Wraps the activity's view model factory, creation extras and store, and the fragment's
 * arguments, in lambdas. Each lambda reads from the fragment only when invoked, and
 * requireActivity throws if the fragment is not attached at that time.
 */
package app.bidding2

import android.os.Bundle
import androidx.fragment.app.Fragment

fun viewModelAndroidx(fragment: Fragment) = {
    fragment.requireActivity().defaultViewModelProviderFactory
}

fun activityCreationExtras(fragment: Fragment) = {
    fragment.requireActivity().defaultViewModelCreationExtras
}

fun activityViewModelStore(fragment: Fragment) = {
    fragment.requireActivity().viewModelStore
}

/**
 * Throws IllegalStateException at invocation when arguments is null.
 */
fun fragmentArguments(fragment: Fragment): () -> Bundle = {
    fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
