/*
 * Turns a fragment or paging state into the object a caller needs, using one lambda class whose
 * kind picks the branch. Kind 0 pulls the refresh state out of CombinedLoadStates. Kind 1 builds a
 * FormBinding, kind 2 builds a ChatBinding by hand, and any other kind builds a
 * ProfileListBinding. The binding branches read the fragment's root view through requireView, so
 * they must run only while that view exists. The hand-built branch checks each required child by
 * ID in a fixed order and stops at the first one that is missing.
 */
package app.chat

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.caltelin.driver.widgets.ReactiveLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import app.ui.binding2.FormBinding
import app.ui.binding2.ProfileListBinding
import app.ui.binding2.ChatBinding
import kotlin.jvm.internal.Lambda

// Single-argument lambdas sharing one class; kind selects the body.
class ChatBindingFactory(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    /**
     * p1 is cast to the type the chosen branch expects, so a value of another type fails with
     * ClassCastException instead of producing null.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val loadStates = p1 as CombinedLoadStates
                // Only the refresh part is returned and the source and mediator states are
                // dropped, so a caller comparing results sees changes to refresh alone.
                return loadStates.refresh
            }
            1 -> {
                val fragment = p1 as Fragment
                // requireView throws IllegalStateException when the fragment has no view, so this
                // branch and the two below fail before the view is created or after it is
                // destroyed.
                return FormBinding.bind(fragment.requireView())
            }
            2 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                // id is set to the ID of each lookup just before it runs. When a lookup returns
                // null and control falls out of the nesting, id therefore names the first missing
                // view.
                var id = 2131427461
                val attachmentList = ViewBindings.findChildViewById<RecyclerView>(view, 2131427461)
                if (attachmentList != null) {
                    id = 2131427642
                    val adapterHolder = ViewBindings.findChildViewById<ReactiveLayout>(view, 2131427642)
                    if (adapterHolder != null) {
                        id = 2131427783
                        val messageInput = ViewBindings.findChildViewById<AppCompatEditText>(view, 2131427783)
                        if (messageInput != null) {
                            id = 2131427816
                            val actionButton = ViewBindings.findChildViewById<FloatingActionButton>(view, 2131427816)
                            if (actionButton != null) {
                                id = 2131427897
                                val firstImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131427897)
                                if (firstImage != null) {
                                    id = 2131427913
                                    // This child and several others are only checked for presence
                                    // and are not passed to ChatBinding, but the layout must still
                                    // contain them or binding fails.
                                    if (ViewBindings.findChildViewById<ShapeableImageView>(view, 2131427913) != null) {
                                        id = 2131427914
                                        if (ViewBindings.findChildViewById<ShapeableImageView>(view, 2131427914) != null) {
                                            id = 2131427932
                                            val secondImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131427932)
                                            if (secondImage != null) {
                                                id = 2131427936
                                                val thirdImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131427936)
                                                if (thirdImage != null) {
                                                    id = 2131428105
                                                    if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131428105) != null) {
                                                        id = 2131428163
                                                        if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131428163) != null) {
                                                            id = 2131428215
                                                            val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131428215)
                                                            if (titleText != null) {
                                                                // The root is cast partway through the lookups, so a
                                                                // root that is not a LinearLayout throws
                                                                // ClassCastException instead of the missing-view
                                                                // error.
                                                                val root = view as LinearLayout
                                                                id = 2131428263
                                                                val shimmerView = ViewBindings.findChildViewById<View>(view, 2131428263)
                                                                if (shimmerView != null) {
                                                                    // This child is looked up as a plain View and then
                                                                    // cast, so a view with this ID that is not a
                                                                    // ShimmerFrameLayout throws ClassCastException.
                                                                    val shimmer = shimmerView as ShimmerFrameLayout
                                                                    id = 2131428272
                                                                    if (ViewBindings.findChildViewById<LottieAnimationView>(view, 2131428272) != null) {
                                                                        id = 2131428320
                                                                        val messageList = ViewBindings.findChildViewById<RecyclerView>(view, 2131428320)
                                                                        if (messageList != null) {
                                                                            id = 2131428519
                                                                            val progressBarAppend = ViewBindings.findChildViewById<ProgressBar>(view, 2131428519)
                                                                            if (progressBarAppend != null) {
                                                                                id = 2131428557
                                                                                val retryButtonAppend = ViewBindings.findChildViewById<MaterialTextView>(view, 2131428557)
                                                                                if (retryButtonAppend != null) {
                                                                                    id = 2131428558
                                                                                    if (ViewBindings.findChildViewById<FrameLayout>(view, 2131428558) != null) {
                                                                                        id = 2131428670
                                                                                        val shapeableImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131428670)
                                                                                        if (shapeableImage != null) {
                                                                                            id = 2131428867
                                                                                            val bottomLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131428867)
                                                                                            if (bottomLayout != null) {
                                                                                                // Fourteen views go into the binding, with the root
                                                                                                // first, and their order must match ChatBinding's
                                                                                                // constructor.
                                                                                                return ChatBinding(root, attachmentList, adapterHolder, messageInput,
                                                                                                        actionButton, firstImage, secondImage, thirdImage, titleText,
                                                                                                        messageList, progressBarAppend, retryButtonAppend, shapeableImage, bottomLayout)
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This point is reached only when a lookup returned null. getResourceName turns
                // the recorded numeric ID into a readable name for the error message.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, including negative values.
                val fragment = p1 as Fragment
                return ProfileListBinding.bind(fragment.requireView())
            }
        }
    }

    companion object {
        /**
         * The shared instance has kind 0, so it only extracts the refresh state; the binding
         * branches need instances created with other kinds.
         */
        @JvmField
        val INSTANCE = ChatBindingFactory(1, 0)
    }
}
