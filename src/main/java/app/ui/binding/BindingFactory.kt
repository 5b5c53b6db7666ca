/*
 * Builds one of many view-binding objects from a fragment's view or from a view derived from an
 * activity, with the kind chosen by the integer variant fixed at construction. invoke casts its
 * single argument to Fragment or ComponentActivity, takes the root view and either defers to a
 * binding class's own bind method or looks up every required child by resource id inline. Inline
 * lookups run in a fixed order, and a local id records the lookup about to run, so the first view
 * that is missing is the one named in the thrown NullPointerException. When all lookups succeed,
 * the root is cast to the layout type the binding expects and passed to the binding's constructor
 * along with the found children. The only state is the immutable variant, so one instance can be
 * invoked repeatedly, but fragment cases must run while the fragment has a view.
 */
package app.ui.binding

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.caltelin.driver.widgets.ErrorView
import com.caltelin.driver.widgets.ReactiveLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.internal.Lambda
import app.ui.binding2.CardOptionsBinding
import app.ui.binding2.ContentBinding
import app.ui.binding2.EmptyStateBinding
import app.ui.binding2.ExpenseFormBinding
import app.ui.binding2.HeaderBinding
import app.ui.binding2.ListScreenBinding
import app.ui.binding2.LoadableListBinding
import app.ui.binding2.OfferFragmentBinding
import app.ui.binding2.PagerBinding
import app.ui.binding2.PaymentSummaryBinding
import app.ui.binding2.ReactiveFormBinding
import app.ui.binding2.ReactiveRecyclerBinding
import app.ui.binding2.RecyclerBinding
import app.ui.binding2.RecyclerContainerBinding
import app.ui.binding2.SearchBarBinding
import app.ui.binding2.SignatureBinding
import app.ui.binding2.SwipeRefreshBinding
import app.ui.binding2.SwitchRowBinding
import app.ui.binding2.TripDetailsBinding
import app.ui.binding2.WeeklyPaymentListBinding

/**
 * Creates the view binding selected by [variant] from a fragment's view or an activity's root view.
 * Throws a [NullPointerException] naming the first required view that is missing.
 */
class BindingFactory(arity: Int, val variant: Int) : Lambda<Any>(arity), (Any?) -> Any {

    /**
     * Dispatches on variant. Variants 2, 6 and 15 cast the argument to ComponentActivity and all
     * the others cast it to Fragment, so passing the wrong kind of owner fails at that cast with
     * ClassCastException. Fragment cases call requireView, which throws IllegalStateException if
     * the fragment currently has no view, so this must run only between view creation and view
     * destruction.
     */
    override fun invoke(p1: Any?): Any {
        return when (variant) {
            0 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                // id is reassigned just before each lookup, so when any lookup returns null and
                // the nested ifs fall through, id holds exactly the view that was missing.
                // Example: if the auto-complete view and the first button are found but the second
                // button is not, id is 2131427538 when control reaches the throw below.
                var id = 2131427480
                val autoCompleteView = ViewBindings.findChildViewById<AutoCompleteTextView>(view, 2131427480)
                if (autoCompleteView != null) {
                    id = 2131427533
                    val firstButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131427533)
                    if (firstButton != null) {
                        id = 2131427538
                        val secondButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131427538)
                        if (secondButton != null) {
                            id = 2131427962
                            // The text-input layout here and the two text views checked next must
                            // exist but are not kept; they only gate construction, and the binding
                            // receives just the views passed to its constructor.
                            if (ViewBindings.findChildViewById<TextInputLayout>(view, 2131427962) != null) {
                                id = 2131428035
                                if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131428035) != null) {
                                    id = 2131428036
                                    if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131428036) != null) {
                                        id = 2131428855
                                        val editText = ViewBindings.findChildViewById<EditText>(view, 2131428855)
                                        if (editText != null) {
                                            id = 2131428856
                                            val inputEditText =
                                                ViewBindings.findChildViewById<TextInputEditText>(view, 2131428856)
                                            if (inputEditText != null) {
                                                // The root is cast to ReactiveLayout only after
                                                // every child is found; a root of another type
                                                // therefore throws ClassCastException instead of the
                                                // missing-view NullPointerException.
                                                return ReactiveFormBinding(
                                                    view as ReactiveLayout, autoCompleteView, firstButton,
                                                    secondButton, editText, inputEditText
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; getResourceName turns the recorded
                // id into its package-qualified resource name for the message.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            1 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                // Only one child is required here, so no tracking variable is needed and the
                // missing-view message can use the id directly.
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131427866)
                if (recyclerView == null) {
                    val resourceName = view.resources.getResourceName(2131427866)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                val layout = view as ReactiveLayout
                // The same ReactiveLayout instance fills both the first and third constructor
                // arguments.
                ReactiveRecyclerBinding(layout, recyclerView, layout)
            }
            2 -> {
                val activity = p1 as ComponentActivity
                // The view handed on is whatever J3.f_2.n returns for the activity; variants 6 and
                // 15 get their root view the same way.
                val view = J3.f_2.n(activity)
                // The result of b0.c_2.a.b for that view and resource id is cast to
                // OfferFragmentBinding, so a result of any other type fails with
                // ClassCastException.
                b0.c_2.a.b(view, 2131623964) as OfferFragmentBinding
            }
            3 -> {
                val fragment = p1 as Fragment
                // Lookups and missing-view errors are left to the binding's own bind method here
                // rather than done inline.
                RecyclerBinding.bind(fragment.requireView())
            }
            4 -> {
                val fragment = p1 as Fragment
                // Delegates to the binding's own bind method, as variant 3 does.
                SignatureBinding.bind(fragment.requireView())
            }
            5 -> {
                val fragment = p1 as Fragment
                // Delegates to the binding's own bind method, as variant 3 does.
                ListScreenBinding.bind(fragment.requireView())
            }
            6 -> {
                val activity = p1 as ComponentActivity
                // Unlike the fragment cases there is no requireView check here; the
                // activity-derived view is used directly as the lookup root.
                val view = J3.f_2.n(activity)
                // Same first-missing tracking as variant 0: the id recorded before each lookup is
                // the one reported if the chain breaks there. The text-input layout checked next
                // is required but not stored.
                var id = 2131427894
                val button = ViewBindings.findChildViewById<ImageButton>(view, 2131427894)
                if (button != null) {
                    id = 2131427960
                    if (ViewBindings.findChildViewById<TextInputLayout>(view, 2131427960) != null) {
                        id = 2131428571
                        val reactiveLayout = ViewBindings.findChildViewById<ReactiveLayout>(view, 2131428571)
                        if (reactiveLayout != null) {
                            id = 2131428597
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131428597)
                            if (recyclerView != null) {
                                id = 2131428853
                                val inputEditText =
                                    ViewBindings.findChildViewById<TextInputEditText>(view, 2131428853)
                                if (inputEditText != null) {
                                    // The root must be a LinearLayout; the button, nested
                                    // ReactiveLayout, list and text field become constructor
                                    // arguments in lookup order after it.
                                    return SearchBarBinding(
                                        view as LinearLayout, button, reactiveLayout, recyclerView, inputEditText
                                    )
                                }
                            }
                        }
                    }
                }
                // Names whichever of the five ids was being checked when a lookup returned null.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            7 -> {
                val fragment = p1 as Fragment
                // Delegates to the binding's own bind method.
                ContentBinding.bind(fragment.requireView())
            }
            8 -> {
                val fragment = p1 as Fragment
                // Delegates to the binding's own bind method.
                HeaderBinding.bind(fragment.requireView())
            }
            9 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                var id = 2131427486
                // The Barrier is required but not kept; if it is missing, id still holds its
                // initial value 2131427486 and that resource is the one named.
                if (ViewBindings.findChildViewById<Barrier>(view, 2131427486) != null) {
                    id = 2131427569
                    val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131427569)
                    if (button != null) {
                        id = 2131427660
                        val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131427660)
                        if (constraintLayout != null) {
                            id = 2131427739
                            val firstRecycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131427739)
                            if (firstRecycler != null) {
                                id = 2131427843
                                val firstGroup = ViewBindings.findChildViewById<Group>(view, 2131427843)
                                if (firstGroup != null) {
                                    id = 2131427845
                                    val secondGroup = ViewBindings.findChildViewById<Group>(view, 2131427845)
                                    if (secondGroup != null) {
                                        id = 2131428116
                                        // This text view and the next one are checked for presence
                                        // only and are not passed to the binding.
                                        if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131428116) != null) {
                                            id = 2131428131
                                            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131428131) != null) {
                                                id = 2131428472
                                                val secondRecycler =
                                                    ViewBindings.findChildViewById<RecyclerView>(view, 2131428472)
                                                if (secondRecycler != null) {
                                                    id = 2131428490
                                                    val progressBar =
                                                        ViewBindings.findChildViewById<ProgressBar>(view, 2131428490)
                                                    if (progressBar != null) {
                                                        id = 2131428885
                                                        val errorView =
                                                            ViewBindings.findChildViewById<ErrorView>(view, 2131428885)
                                                        if (errorView != null) {
                                                            // The binding takes the FrameLayout root plus eight
                                                            // of the eleven looked-up views; the barrier and the
                                                            // two text views only decide whether construction
                                                            // happens. Both RecyclerView and both Group
                                                            // arguments share a type, so swapping them would
                                                            // still compile.
                                                            return LoadableListBinding(
                                                                view as FrameLayout, button, constraintLayout,
                                                                firstRecycler, firstGroup, secondGroup,
                                                                secondRecycler, progressBar, errorView
                                                            )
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
                // Names whichever of the eleven ids was being checked when a lookup returned null.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            10 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                // All five looked-up views in this case are kept and passed to the binding.
                var id = 2131427541
                val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131427541)
                if (button != null) {
                    id = 2131428113
                    val firstText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131428113)
                    if (firstText != null) {
                        id = 2131428114
                        val secondText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131428114)
                        if (secondText != null) {
                            id = 2131428115
                            val thirdText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131428115)
                            if (thirdText != null) {
                                id = 2131428884
                                // Looked up as a plain View, so any view type carrying this id
                                // satisfies the check.
                                val plainView = ViewBindings.findChildViewById<View>(view, 2131428884)
                                if (plainView != null) {
                                    // The root must be a ConstraintLayout; the three text views
                                    // share a type, so their argument order is not checked by the
                                    // compiler.
                                    return PaymentSummaryBinding(
                                        view as ConstraintLayout, button, firstText, secondText, thirdText, plainView
                                    )
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // Case 11 tracks the first missing view the same way as variant 0.
            11 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                var id = 2131427748
                // This first lookup only tests presence as a plain View and is not stored; the
                // LinearLayout checked further down is likewise required but not stored.
                if (ViewBindings.findChildViewById<View>(view, 2131427748) != null) {
                    id = 2131427911
                    val firstButton = ViewBindings.findChildViewById<ImageButton>(view, 2131427911)
                    if (firstButton != null) {
                        id = 2131427912
                        val secondButton = ViewBindings.findChildViewById<ImageButton>(view, 2131427912)
                        if (secondButton != null) {
                            id = 2131428180
                            val textView = ViewBindings.findChildViewById<MaterialTextView>(view, 2131428180)
                            if (textView != null) {
                                id = 2131428256
                                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131428256) != null) {
                                    id = 2131428485
                                    val firstRecycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131428485)
                                    if (firstRecycler != null) {
                                        id = 2131428911
                                        val secondRecycler =
                                            ViewBindings.findChildViewById<RecyclerView>(view, 2131428911)
                                        if (secondRecycler != null) {
                                            id = 2131428912
                                            val reactiveLayout =
                                                ViewBindings.findChildViewById<ReactiveLayout>(view, 2131428912)
                                            if (reactiveLayout != null) {
                                                // Seven arguments: the ConstraintLayout root, then
                                                // the two buttons, text view, two lists and
                                                // ReactiveLayout in lookup order.
                                                return WeeklyPaymentListBinding(
                                                    view as ConstraintLayout, firstButton, secondButton, textView,
                                                    firstRecycler, secondRecycler, reactiveLayout
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Names whichever of the eight ids was being checked when a lookup returned null.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            12 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                // A single required switch, handled like variant 1.
                val materialSwitch = ViewBindings.findChildViewById<MaterialSwitch>(view, 2131428720)
                if (materialSwitch == null) {
                    val resourceName = view.resources.getResourceName(2131428720)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                // The root must be a LinearLayout or the cast throws ClassCastException.
                SwitchRowBinding(view as LinearLayout, materialSwitch)
            }
            13 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                // The longest chain: six buttons, twelve text views and six progress indicators,
                // twenty-four lookups, every one required and every one passed to the binding. The
                // first missing view in this written order is the one reported.
                var id = 2131427543
                val button1 = ViewBindings.findChildViewById<MaterialButton>(view, 2131427543)
                if (button1 != null) {
                    id = 2131427544
                    val button2 = ViewBindings.findChildViewById<MaterialButton>(view, 2131427544)
                    if (button2 != null) {
                        id = 2131427545
                        val button3 = ViewBindings.findChildViewById<MaterialButton>(view, 2131427545)
                        if (button3 != null) {
                            id = 2131427546
                            val button4 = ViewBindings.findChildViewById<MaterialButton>(view, 2131427546)
                            if (button4 != null) {
                                id = 2131427547
                                val button5 = ViewBindings.findChildViewById<MaterialButton>(view, 2131427547)
                                if (button5 != null) {
                                    id = 2131427548
                                    val button6 = ViewBindings.findChildViewById<MaterialButton>(view, 2131427548)
                                    if (button6 != null) {
                                        id = 2131428041
                                        val text1 = ViewBindings.findChildViewById<MaterialTextView>(view, 2131428041)
                                        if (text1 != null) {
                                            id = 2131428042
                                            val text2 =
                                                ViewBindings.findChildViewById<MaterialTextView>(view, 2131428042)
                                            if (text2 != null) {
                                                id = 2131428119
                                                val text3 =
                                                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428119)
                                                if (text3 != null) {
                                                    id = 2131428120
                                                    val text4 =
                                                        ViewBindings.findChildViewById<MaterialTextView>(view, 2131428120)
                                                    if (text4 != null) {
                                                        id = 2131428132
                                                        val text5 =
                                                            ViewBindings.findChildViewById<MaterialTextView>(view, 2131428132)
                                                        if (text5 != null) {
                                                            id = 2131428133
                                                            val text6 =
                                                                ViewBindings.findChildViewById<MaterialTextView>(view, 2131428133)
                                                            if (text6 != null) {
                                                                // The seventh text view's id is lower than the
                                                                // sixth's, so checks do not run in ascending id
                                                                // order; the reported view is the first missing one
                                                                // in this written order, not the one with the lowest
                                                                // id.
                                                                id = 2131428028
                                                                val text7 =
                                                                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428028)
                                                                if (text7 != null) {
                                                                    id = 2131428172
                                                                    val text8 =
                                                                        ViewBindings.findChildViewById<MaterialTextView>(view, 2131428172)
                                                                    if (text8 != null) {
                                                                        id = 2131428194
                                                                        val text9 =
                                                                            ViewBindings.findChildViewById<MaterialTextView>(view, 2131428194)
                                                                        if (text9 != null) {
                                                                            id = 2131428195
                                                                            val text10 =
                                                                                ViewBindings.findChildViewById<MaterialTextView>(view, 2131428195)
                                                                            if (text10 != null) {
                                                                                id = 2131428203
                                                                                val text11 =
                                                                                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428203)
                                                                                if (text11 != null) {
                                                                                    id = 2131428204
                                                                                    val text12 =
                                                                                        ViewBindings.findChildViewById<MaterialTextView>(view, 2131428204)
                                                                                    if (text12 != null) {
                                                                                        id = 2131428450
                                                                                        // The six progress indicators are checked last, so a
                                                                                        // missing indicator is reported only if all buttons
                                                                                        // and text views were found.
                                                                                        val progress1 =
                                                                                            ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131428450)
                                                                                        if (progress1 != null) {
                                                                                            id = 2131428453
                                                                                            val progress2 =
                                                                                                ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131428453)
                                                                                            if (progress2 != null) {
                                                                                            id = 2131428455
                                                                                            val progress3 =
                                                                                                ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131428455)
                                                                                            if (progress3 != null) {
                                                                                            id = 2131428457
                                                                                            val progress4 =
                                                                                                ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131428457)
                                                                                            if (progress4 != null) {
                                                                                            id = 2131428459
                                                                                            val progress5 =
                                                                                                ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131428459)
                                                                                            if (progress5 != null) {
                                                                                            id = 2131428461
                                                                                            val progress6 =
                                                                                                ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131428461)
                                                                                            if (progress6 != null) {
                                                                                            // Arguments follow lookup order after the
                                                                                            // LinearLayout root. Because the buttons, text views
                                                                                            // and indicators each share a type, reordering any
                                                                                            // of them would still compile but would bind the
                                                                                            // wrong view to each member.
                                                                                            return ExpenseFormBinding(
                                                                                                view as LinearLayout, button1,
                                                                                                button2, button3, button4, button5,
                                                                                                button6, text1, text2, text3, text4,
                                                                                                text5, text6, text7, text8, text9,
                                                                                                text10, text11, text12, progress1,
                                                                                                progress2, progress3, progress4,
                                                                                                progress5, progress6
                                                                                            )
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
                            }
                        }
                    }
                }
                // Names whichever of the twenty-four ids was being checked when a lookup returned
                // null.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            14 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                var id = 2131427612
                // Three card views are looked up in order and all three are kept.
                val firstCard = ViewBindings.findChildViewById<MaterialCardView>(view, 2131427612)
                if (firstCard != null) {
                    id = 2131427613
                    val secondCard = ViewBindings.findChildViewById<MaterialCardView>(view, 2131427613)
                    if (secondCard != null) {
                        id = 2131427614
                        val thirdCard = ViewBindings.findChildViewById<MaterialCardView>(view, 2131427614)
                        if (thirdCard != null) {
                            // The root must be a LinearLayout; the cards fill the constructor in
                            // lookup order, and since they share a type, the compiler would not
                            // catch a swap.
                            return CardOptionsBinding(view as LinearLayout, firstCard, secondCard, thirdCard)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            15 -> {
                val activity = p1 as ComponentActivity
                // The root comes from J3.f_2.n, as in variants 2 and 6, rather than from
                // requireView.
                val view = J3.f_2.n(activity)
                // Only the pager is required, so the missing-view message can use its id directly.
                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, 2131428493)
                if (viewPager == null) {
                    val resourceName = view.resources.getResourceName(2131428493)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                // The root is cast to LinearLayout after the pager is found.
                PagerBinding(view as LinearLayout, viewPager)
            }
            16 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                // A single required list, handled like variant 1.
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131428625)
                if (recyclerView == null) {
                    val resourceName = view.resources.getResourceName(2131428625)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                // The root must be a LinearLayout or the cast throws ClassCastException.
                RecyclerContainerBinding(view as LinearLayout, recyclerView)
            }
            17 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                var id = 2131427924
                // Case 17 tracks the first missing view with id, as in variant 0.
                val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131427924)
                if (imageView != null) {
                    id = 2131428008
                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, 2131428008)
                    if (viewPager != null) {
                        id = 2131428009
                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, 2131428009)
                        if (tabLayout != null) {
                            id = 2131428010
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131428010)
                            if (recyclerView != null) {
                                id = 2131428163
                                // The text view is the last check and only gates construction; it
                                // is not passed to the binding.
                                if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131428163) != null) {
                                    // The ConstraintLayout root, image, pager, tabs and list are
                                    // passed in lookup order.
                                    return TripDetailsBinding(
                                        view as ConstraintLayout, imageView, viewPager, tabLayout, recyclerView
                                    )
                                }
                            }
                        }
                    }
                }
                // Names whichever of the five ids was being checked when a lookup returned null.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            18 -> {
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                // The cast runs before any lookup, so a root that is not a SwipeRefreshLayout
                // fails with ClassCastException even when children are also missing.
                val refreshLayout = view as SwipeRefreshLayout
                var id = 2131428007
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131428007)
                if (recyclerView != null) {
                    id = 2131428568
                    val reactiveLayout = ViewBindings.findChildViewById<ReactiveLayout>(view, 2131428568)
                    if (reactiveLayout != null) {
                        // The same SwipeRefreshLayout instance fills both the first and second
                        // constructor arguments.
                        return SwipeRefreshBinding(refreshLayout, refreshLayout, recyclerView, reactiveLayout)
                    }
                }
                // Names the list or the ReactiveLayout, whichever lookup returned null.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                // Any variant outside 0 to 18, negative values included, lands here and yields
                // EmptyStateBinding rather than an error.
                val fragment = p1 as Fragment
                EmptyStateBinding.bind(fragment.requireView())
            }
        }
    }
}
