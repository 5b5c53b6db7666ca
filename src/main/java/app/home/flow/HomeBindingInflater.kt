package app.home.flow

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ui.binding2.HomeActivityBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textview.MaterialTextView

internal class HomeBindingInflater(
    private val id: Int,
) : (Any?) -> Any {
    /**
     * Ids 0 and 1 take a DialogInterface, dismiss it and return Unit. Any other id takes a
     * ComponentActivity and returns its HomeActivityBinding.
     */
    override fun invoke(p1: Any?): Any {
        when (id) {
            0 -> {
                val dialog = p1 as DialogInterface
                dialog.dismiss()
                return Unit
            }

            1 -> {
                val dialog = p1 as DialogInterface
                dialog.dismiss()
                return Unit
            }

            else -> {
                val activity = p1 as ComponentActivity
                val view: View = by.kirich1409.viewbindingdelegate.internal.findRootView(activity)
                // Id of the view being looked up, reported if it is missing
                var missingId = 2131427504
                // Each lookup leaves this block early when its view is absent. Only a complete set
                // of views reaches the return below.
                run bind@{
                    val bottomNavigationView =
                        ViewBindings.findChildViewById<BottomNavigationView>(view, 2131427504) ?: return@bind
                    missingId = 2131427870
                    val customToolbar =
                        ViewBindings.findChildViewById<MaterialToolbar>(view, 2131427870) ?: return@bind
                    missingId = 2131428024
                    val titleTextView =
                        ViewBindings.findChildViewById<MaterialTextView>(view, 2131428024) ?: return@bind
                    missingId = 2131428025
                    val actionBarIndeterminate =
                        ViewBindings.findChildViewById<MaterialTextView>(view, 2131428025) ?: return@bind
                    missingId = 2131428183
                    val toolbarReportText =
                        ViewBindings.findChildViewById<TextView>(view, 2131428183) ?: return@bind
                    missingId = 2131428184
                    val toolbarActionButton2 =
                        ViewBindings.findChildViewById<TextView>(view, 2131428184) ?: return@bind
                    missingId = 2131428185
                    val toolbarActionButton =
                        ViewBindings.findChildViewById<TextView>(view, 2131428185) ?: return@bind
                    missingId = 2131428242
                    val toolbarIconsContainer =
                        ViewBindings.findChildViewById<LinearLayout>(view, 2131428242) ?: return@bind
                    missingId = 2131428243
                    val toolbarBottomIcons =
                        ViewBindings.findChildViewById<LinearLayout>(view, 2131428243) ?: return@bind
                    missingId = 2131428253
                    val toolbarFlBox =
                        ViewBindings.findChildViewById<LinearLayout>(view, 2131428253) ?: return@bind
                    missingId = 2131428276
                    val toolbarContentContainer =
                        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131428276) ?: return@bind
                    // The cast comes after the earlier lookups, so a root of the wrong type throws
                    // ClassCastException, not the missing-view error.
                    val rootView = view as CoordinatorLayout
                    missingId = 2131428279
                    // These two containers must exist but are not passed to the binding. The
                    // lookup only confirms they are present.
                    ViewBindings.findChildViewById<FragmentContainerView>(view, 2131428279) ?: return@bind
                    missingId = 2131428367
                    ViewBindings.findChildViewById<FragmentContainerView>(view, 2131428367) ?: return@bind
                    return HomeActivityBinding(
                        rootView,
                        bottomNavigationView,
                        customToolbar,
                        titleTextView,
                        actionBarIndeterminate,
                        toolbarReportText,
                        toolbarActionButton2,
                        toolbarActionButton,
                        toolbarIconsContainer,
                        toolbarBottomIcons,
                        toolbarFlBox,
                        toolbarContentContainer,
                    )
                }
                // Reached only when a lookup returned null. The resource name makes the error name
                // the missing view.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    companion object {
        /**
         * Shared stateless instances. Both dismiss the dialog they are given.
         */
        val INSTANCE_DISMISS = HomeBindingInflater(0)

        val INSTANCE_DISMISS_ACTIVITY = HomeBindingInflater(1)
    }
}
