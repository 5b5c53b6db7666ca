/*
 * Shows or hides a bound view according to whether the screen's state is Progress.
 */
package util

import android.view.View
import android.widget.ProgressBar
import app.di.Progress
import app.di.UiState

/** Binding adapters the screens' data bindings share. */
object FragmentDelegates {
    /** A save's state on its controls: a progress bar shows while it runs, any other view shows when it doesn't. */
    @JvmStatic
    fun bindState(view: View, state: UiState?) {
        val running = state is Progress
        // A null state is not Progress, so it counts as idle: progress bars hide and other views
        // show.
        view.visibility = if ((view is ProgressBar) == running) View.VISIBLE else View.GONE
    }
}
