/*
 * Gives the newer screens a common Fragment base. layoutOf turns a screen number into the layout
 * passed to the Fragment constructor, and onAttach injects the fragment's fields once from the
 * Hilt component that FragmentComponentManager creates lazily. The view model factory wraps the
 * default one in Hilt's fragment factory. The helpers show a snackbar on the fragment's view and
 * alert dialogs built on its context.
 */
package base

import android.content.Context
import androidx.annotation.LayoutRes
import com.caltelin.driver.R
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import ui.dialog.AlertDialogBuilder

/** The layout of the screen of [kind], or [kind] itself when it is a layout. */
@LayoutRes
private fun layoutOf(kind: Int): Int = when (kind) {
    // Numbers that are not listed pass through unchanged. For example, 13 gives
    // fragment_choose_vehicle, a real layout id gives itself, and 0 gives Fragment(0), which
    // inflates no layout.
    1 -> R.layout.fragment_weekly_payment_list
    2 -> R.layout.fragment_display_settings
    3 -> R.layout.fragment_create_lanra_tro_booking
    6 -> R.layout.fragment_reset_password
    7 -> R.layout.fragment_ble_device_list
    8 -> R.layout.fragment_connected_ble_device
    9 -> R.layout.fragment_account_menu
    12 -> R.layout.fragment_settings
    13 -> R.layout.fragment_choose_vehicle
    else -> kind
}

/**
 * A screen of the newer generation: its injected fields are set from its component when it
 * attaches, and its view models come from the app's graph. [kind] is a layout, or the number of
 * a screen whose layout this base inflates; 0 when the screen inflates its own view.
 */
abstract class BaseFragment(val kind: Int = 0) : Fragment(layoutOf(kind)), GeneratedComponentManagerHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Stops a second injection when the same fragment instance attaches again after a detach.
     */
    private var injected = false

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentComponent).inject(this)
        }
    }

    /** The activity this screen is attached to, or null. */
    val activityHost get() = activity

    /** Shows [message] under the screen. */
    fun showMessage(message: String) {
        // requireView throws if the view is not yet created or has been destroyed, so this only
        // works while the fragment's view exists.
        com.google.android.material.snackbar.Snackbar.make(requireView(), message, com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show()
    }

    /** Shows what went wrong in [error]. */
    fun showError(error: Throwable?) = showMessage(error?.message ?: getString(com.caltelin.driver.R.string.error_unknown))

    /** Shows the alert that [action] builds, and hands it back. */
    fun runAction(action: (AlertDialogBuilder) -> Unit): androidx.appcompat.app.AlertDialog =
        AlertDialogBuilder(requireContext()).also(action).builder.show()

    /**
     * The default factory is passed in as the fallback for view models that Hilt does not
     * construct.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
