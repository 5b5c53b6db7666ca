/*
 * Drives the profile form's save button and progress bar from UiState, and supplies the show
 * helper that the updaters here use to set visibility.
 */
package account.profile.collectors

import android.view.View
import com.caltelin.driver.ui.account.profile.UpdateProfileFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector
import app.di.Failure
import app.di.Progress
import app.di.UiState
import app.ui.binding2.ProfileFormBaseBinding

internal class UpdateProfileStateCollector(private val fragment: UpdateProfileFragment) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        // If the binding is anything other than a ProfileFormBaseBinding, this cast throws.
        val updateProfileBinding = fragment.binding as ProfileFormBaseBinding
        // Progress disables and hides the button and shows the bar, and any other state reverses
        // all three.
        updateProfileBinding.saveButton.isEnabled = value !is Progress

        updateProfileBinding.saveButton.show(value !is Progress)
        updateProfileBinding.progressBar.show(value is Progress)

        if (value is Failure) Snackbar.make(updateProfileBinding.root, value.message, Snackbar.LENGTH_SHORT).show()
    }
}

// Switches between VISIBLE and GONE, writing the visibility only when it changes.
internal fun View.show(visible: Boolean) {
    val target = if (visible) View.VISIBLE else View.GONE
    if (visibility != target) visibility = target
}
