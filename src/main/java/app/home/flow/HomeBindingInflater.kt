/*
 * Acts as a one-argument function whose behaviour is fixed by the id given at construction. Ids 0
 * and 1 treat the argument as a dialog, dismiss it and return Unit. Any other id treats the
 * argument as a ComponentActivity, finds its root view and builds a HomeActivityBinding by looking
 * up each required child view in turn. The first lookup that fails ends the chain and throws with
 * that view's resource name. The companion holds ready-made instances for the two dismiss ids.
 */
package app.home.flow

import com.caltelin.driver.R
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
     * The return type Any lets the dismiss variants return Unit and the binding variant return a
     * HomeActivityBinding through one function type.
     */
    override fun invoke(p1: Any?): Any {
        when (id) {
            0 -> {
                // An argument that is not a DialogInterface throws ClassCastException here.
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
                // An argument that is not a ComponentActivity throws ClassCastException here.
                val activity = p1 as ComponentActivity
                val view: View = by.kirich1409.viewbindingdelegate.internal.findRootView(activity)
                // Id of the view being looked up, reported if it is missing
                var missingId = R.id.bottom_navigation_view
                // Each lookup sets missingId first and leaves the labelled block on null, so after
                // the block missingId names the view that was not found. For example, if
                // custom_toolbar is absent, missingId holds custom_toolbar when the block exits.
                run bind@{
                    val bottomNavigationView =
                        ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottom_navigation_view) ?: return@bind
                    missingId = R.id.custom_toolbar
                    val customToolbar =
                        ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.custom_toolbar) ?: return@bind
                    missingId = R.id.title_text_view
                    val titleTextView =
                        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.title_text_view) ?: return@bind
                    missingId = R.id.action_bar_indeterminate
                    val actionBarIndeterminate =
                        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.action_bar_indeterminate) ?: return@bind
                    missingId = R.id.toolbar_report_text
                    val toolbarReportText =
                        ViewBindings.findChildViewById<TextView>(view, R.id.toolbar_report_text) ?: return@bind
                    missingId = R.id.toolbar_action_button2
                    val toolbarActionButton2 =
                        ViewBindings.findChildViewById<TextView>(view, R.id.toolbar_action_button2) ?: return@bind
                    missingId = R.id.toolbar_action_button
                    val toolbarActionButton =
                        ViewBindings.findChildViewById<TextView>(view, R.id.toolbar_action_button) ?: return@bind
                    missingId = R.id.toolbar_icons_container
                    val toolbarIconsContainer =
                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.toolbar_icons_container) ?: return@bind
                    missingId = R.id.toolbar_bottom_icons
                    val toolbarBottomIcons =
                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.toolbar_bottom_icons) ?: return@bind
                    missingId = R.id.toolbar_fl_box
                    val toolbarFlBox =
                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.toolbar_fl_box) ?: return@bind
                    missingId = R.id.toolbar_content_container
                    val toolbarContentContainer =
                        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.toolbar_content_container) ?: return@bind
                    // The root cast comes after the toolbar lookups, so a root that is not a
                    // CoordinatorLayout throws ClassCastException instead of the missing-view
                    // error.
                    val rootView = view as CoordinatorLayout
                    missingId = R.id.map_container
                    // map_container and nav_host_fragment are only checked for presence; the
                    // binding does not receive them.
                    ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.map_container) ?: return@bind
                    missingId = R.id.nav_host_fragment
                    ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment) ?: return@bind
                    // This return leaves invoke directly, so the throw below runs only when some
                    // lookup failed.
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
                // getResourceName turns the id into its package:type/entry form for the error
                // message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    companion object {
        /**
         * Both companion instances take the dismiss path, because ids 0 and 1 behave identically.
         */
        val INSTANCE_DISMISS = HomeBindingInflater(0)

        val INSTANCE_DISMISS_ACTIVITY = HomeBindingInflater(1)
    }
}
