/*
 * Binds the booking detail screen's fragment and view model to its views, five included
 * sub-layouts and four buttons. Setters and StateFlow change callbacks each OR one bit into
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, reads only the flows whose bits are set, and pushes their values into view visibility, the
 * start-ride button's enabled state, the avatar image and the root ReactiveLayout's state. Button
 * clicks come back through _internalCallbackOnClick, keyed by the id each OnClickListener was
 * built with, and lead to a fragment action, the start-ride checks or navigation. Until
 * setFragment and setViewModel are called, clicks do nothing and no flows are read.
 */
package app.ui.binding2

import com.caltelin.driver.R
import android.location.Location
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.caltelin.driver.ui.booking.detail.ActionToAddBookingExpense
import com.caltelin.driver.ui.booking.detail.FragmentAction
import com.excel.cab9.driversapp.generated.callback.OnClickListener
import coil.imageLoader
import coil.request.ImageRequest
import com.caltelin.driver.data.models.MobileState
import com.caltelin.driver.ui.booking.detail.BookingDetailFragment
import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel
import com.caltelin.driver.widgets.ReactiveLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import app.di.UiState
import app.model.LoadStateKind
import app.di.Progress

/**
 * Slot 0 of the mapped views is the root ReactiveLayout, slot 1 is the ConstraintLayout holding
 * the includes, and slots 8 to 12 are the included bindings placed there by sIncludes. The other
 * casts pick out the buttons and the avatar, so a slot that holds another view type fails here
 * with a ClassCastException.
 */
class FragmentBookingDetailBinding private constructor(view: View, bindings: Array<Any?>) : BookingDetailBindingBase(null, view, bindings[3] as MaterialButton, bindings[6] as MaterialButton, bindings[5] as MaterialButton, bindings[4] as MaterialButton, bindings[8] as AbstractBookingDetailBinding, bindings[12] as BookingDetailBaseBinding, bindings[10] as ViewBookingCostBreakdownBinding, bindings[11] as ViewCustomerSignatureBinding, bindings[9] as ViewBookingUpcomingCostBreakdownBinding, bindings[2] as ShapeableImageView, bindings[0] as ReactiveLayout),
        OnClickListener.Listener {
    /**
     * Bit n, for n in 0 to 14, marks local field n as changed; bit 15 marks the fragment, bit 16
     * the view model and bit 17 a full invalidation. The all-ones start value is replaced by
     * invalidateAll in the init block, which runs after this initializer.
     */
    var dirtyFlags: Long = -1L

    val secondaryClickListener: OnClickListener

    val addExpenseClickListener: OnClickListener

    val primaryClickListener: OnClickListener

    val startRideClickListener: OnClickListener

    init {
        // Clears the tags that mapBindings used to locate these views.
        this.btnPrimary.setTag(null)
        this.btnAddExpense.setTag(null)
        this.btnSecondary.setTag(null)
        this.btnStartRide.setTag(null)
        // Each included binding is registered as contained, so its rebinds are driven from this
        // binding through the executeBindingsOn calls at the end of executeBindings.
        setContainedBinding(this.layoutBookingDetail)
        setContainedBinding(this.layoutBookingExpenses)
        setContainedBinding(this.layoutCostBreakdown)
        setContainedBinding(this.layoutCustomerSignature)
        setContainedBinding(this.layoutUpcomingCostBreakdown)
        this.imgAvatar.setTag(null)
        val shimmerLayout = bindings[7] as ShimmerFrameLayout?
        (bindings[1] as ConstraintLayout).setTag(null)
        this.reactiveLayout.setTag(null)
        // Tags the root view with this binding so the binding can be found again from the view.
        setRootTag(view)
        // The number passed to each listener is the source id that _internalCallbackOnClick
        // switches on: 1 primary, 2 start ride, 3 secondary and 4 add expense.
        secondaryClickListener = OnClickListener(this, 3)
        addExpenseClickListener = OnClickListener(this, 4)
        primaryClickListener = OnClickListener(this, 1)
        startRideClickListener = OnClickListener(this, 2)
        // Runs last, so the four listeners already exist when the first pass attaches them.
        invalidateAll()
    }

    /**
     * Maps 13 view slots, 0 to 12, from the inflated root, using sIncludes to find the five
     * included layouts inside slot 1.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 13, sIncludes, null)) {
    }

    /**
     * Reports pending work if this binding's own bits are set or any included binding has its own;
     * the lock guards only the read of dirtyFlags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
        }
        if (this.layoutBookingDetail.hasPendingBindings()) {
            return true
        }
        if (this.layoutUpcomingCostBreakdown.hasPendingBindings()) {
            return true
        }
        if (this.layoutCostBreakdown.hasPendingBindings()) {
            return true
        }
        if (this.layoutCustomerSignature.hasPendingBindings()) {
            return true
        }
        return if (!this.layoutBookingExpenses.hasPendingBindings()) false else true
    }

    /**
     * Sets only bit 17, and every mask tested in executeBindings includes that bit, so the next
     * pass re-reads every flow and redoes every view update, including attaching the click
     * listeners. The included bindings are invalidated too before the rebind is requested.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 131072L
        }
        this.layoutBookingDetail.invalidateAll()
        this.layoutUpcomingCostBreakdown.invalidateAll()
        this.layoutCostBreakdown.invalidateAll()
        this.layoutCustomerSignature.invalidateAll()
        this.layoutBookingExpenses.invalidateAll()
        this.requestRebind()
    }

    /**
     * Called when a registered observable changes. Local field n becomes dirty bit 1 shl n, so the
     * StateFlow registered as id 6 sets 64 and id 14 sets 16384. Only fieldId 0, the whole-value
     * change, is accepted; any other field id, or a local id outside 0 to 14, returns false and
     * marks nothing.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        var handled: Boolean
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 1L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 2L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 4L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            3 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 8L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 16L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            5 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 32L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            6 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 64L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            7 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 128L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            8 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 256L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            9 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 512L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            10 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 1024L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            11 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 2048L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            12 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 4096L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            13 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 8192L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            14 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 16384L
                    }
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            else -> return false
        }
    }

    /**
     * Accepts no variable ids, so the fragment and view model can only be supplied through
     * setFragment and setViewModel.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * Bit 15 reaches only the signature layout's fragment update in executeBindings; clicks read
     * mFragment directly when they happen.
     */
    override fun setFragment(fragment: BookingDetailFragment?) {
        this.mFragment = fragment
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 32768L
        }
        requestRebind()
    }

    /**
     * Bit 16 is in every flow mask, so a new view model re-reads all flows, re-registers them
     * against the new model's StateFlows and hands the model to four of the included layouts.
     */
    override fun setViewModel(viewModel: BookingDetailViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 65536L
        }
        requestRebind()
    }

    // Source id 3 has no action.
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        // Every branch does nothing when mFragment is null, which holds until setFragment is
        // called.
        when (sourceId) {
            1 -> {
                val fragment: BookingDetailFragment? = this.mFragment
                if (fragment != null) {
                    // The primary button passes a FragmentAction built with code 1 to the
                    // fragment's performAction.
                    fragment.performAction(FragmentAction(fragment, 1))
                }
            }
            2 -> {
                val fragment: BookingDetailFragment? = this.mFragment
                if (fragment != null) {
                    // The checks run in a fixed order, each with its own snackbar: a missing
                    // mobile state is reported first, then an OFFLINE or ON_BREAK status, then a
                    // missing current location. A ride is started only when all three pass.
                    val state: MobileState? = fragment.homeViewModel.currentMobileState()
                    if (state != null) {
                        if (state.status != LoadStateKind.OFFLINE && state.status != LoadStateKind.ON_BREAK) {
                            val location: Location? = fragment.homeViewModel.currentLocation()
                            if (location != null) {
                                val model: BookingDetailViewModel = fragment.viewModel
                                val latLng = LatLng(location.latitude, location.longitude)
                                // The location is captured now as a LatLng, and startRide runs in
                                // the view model's scope, so it continues after this click returns
                                // and is cancelled when the view model is cleared.
                                model.viewModelScope.launch {
                                    model.startRide(latLng)
                                }
                            } else {
                                // binding!! throws if the fragment's binding is null. The -1
                                // duration is Snackbar.LENGTH_SHORT, and anchoring places the
                                // snackbar by the start-ride button.
                                val btnStartRide: View = (fragment.binding!! as BookingDetailBindingBase).btnStartRide
                                val snackbar = Snackbar.make(btnStartRide, btnStartRide.getContext().getString(R.string.error_starting_ride), -1)
                                snackbar.setAnchorView(btnStartRide)
                                snackbar.show()
                            }
                        } else {
                            val btnStartRide: View = (fragment.binding!! as BookingDetailBindingBase).btnStartRide
                            // Reached for both the OFFLINE and ON_BREAK statuses, which share one
                            // message.
                            val snackbar = Snackbar.make(btnStartRide, btnStartRide.getContext().getString(R.string.cannot_start_ride_offline), -1)
                            snackbar.setAnchorView(btnStartRide)
                            snackbar.show()
                        }
                    } else {
                        val btnStartRide: View = (fragment.binding!! as BookingDetailBindingBase).btnStartRide
                        val snackbar = Snackbar.make(btnStartRide, btnStartRide.getContext().getString(R.string.start_ride_no_driver_state), -1)
                        snackbar.setAnchorView(btnStartRide)
                        snackbar.show()
                    }
                }
            }
            // Add expense navigates to the expense screen with the booking id taken from the
            // fragment's navigation arguments.
            4 -> {
                val fragment: BookingDetailFragment? = this.mFragment
                if (fragment != null) {
                    val navController = fragment.findNavController()
                    val bookingId: String = fragment.args.bookingId
                    navController.navigate(ActionToAddBookingExpense(bookingId))
                }
            }
        }
    }

    /**
     * Reads only what the dirty bits ask for: each flow section re-registers its StateFlow under
     * its local id and reads the current value, then the view section applies it under the same
     * mask. With a null model every flow is null, so the visibility ints unbox to 0
     * (View.VISIBLE), start ride falls back to GONE, and screen state and avatar URL stay null.
     */
    override fun executeBindings() {
        var dirty = 0L
        // Taking and zeroing the bits under the lock means a change arriving during this pass sets
        // fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirty = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val fragment: BookingDetailFragment? = this.mFragment
        val model: BookingDetailViewModel? = this.mViewModel
        var startRideVisibility = 0
        var startRideState: UiState? = null
        var addExpenseVisibility = 0
        var expensesVisibility = 0
        var avatarUrl: String? = null
        var signatureVisibility = 0
        var costBreakdownVisibility = 0
        var primaryButtonVisibility = 0
        var screenState: UiState? = null
        var secondaryButtonVisibility = 0
        // 229316 is the OR of bits 2 and 6 to 14 with bits 16 and 17, so this whole block is
        // skipped when only the fragment bit is set.
        if ((229316L and dirty) != 0L) {
            if ((196612L and dirty) != 0L) {
                // Example: the start-ride flow is local id 2, so its change sets bit 4 in
                // onFieldChange, and 196612 is 4 plus the view model and invalidate bits. A null
                // or false value gives 8 (View.GONE) and true gives 0 (View.VISIBLE).
                val startRideVisibleFlow = model?.startRideVisible
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, startRideVisibleFlow)
                val startRideVisible: Boolean? = startRideVisibleFlow?.value
                val isStartRideVisible: Boolean = startRideVisible ?: false

                if ((196612L and dirty) != 0L) {
                    dirty = dirty or if (isStartRideVisible) 524288L else 262144L
                }

                startRideVisibility = if (!isStartRideVisible) 8 else 0
            }

            if ((196672L and dirty) != 0L) {
                val screenStateFlow = model?.screenState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, screenStateFlow)
                screenState = screenStateFlow?.value
            }

            if ((196736L and dirty) != 0L) {
                val startRideStateFlow = model?.startRideState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, startRideStateFlow)
                startRideState = startRideStateFlow?.value
            }

            if ((196864L and dirty) != 0L) {
                val addExpenseVisibilityFlow = model?.addExpenseVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, addExpenseVisibilityFlow)
                // safeUnbox turns a null value into 0, so a missing value leaves the view visible.
                addExpenseVisibility = ViewDataBinding.safeUnbox(addExpenseVisibilityFlow?.value)
            }

            if ((197120L and dirty) != 0L) {
                val expensesVisibilityFlow = model?.expensesVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, expensesVisibilityFlow)
                expensesVisibility = ViewDataBinding.safeUnbox(expensesVisibilityFlow?.value)
            }

            if ((197632L and dirty) != 0L) {
                val secondaryButtonVisibilityFlow = model?.secondaryButtonVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, secondaryButtonVisibilityFlow)
                secondaryButtonVisibility = ViewDataBinding.safeUnbox(secondaryButtonVisibilityFlow?.value)
            }

            if ((198656L and dirty) != 0L) {
                val primaryButtonVisibilityFlow = model?.primaryButtonVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, primaryButtonVisibilityFlow)
                primaryButtonVisibility = ViewDataBinding.safeUnbox(primaryButtonVisibilityFlow?.value)
            }

            if ((200704L and dirty) != 0L) {
                val avatarUrlFlow = model?.avatarUrl
                ViewDataBindingKtx.updateStateFlowRegistration(this, 12, avatarUrlFlow)
                avatarUrl = avatarUrlFlow?.value
            }

            if ((204800L and dirty) != 0L) {
                val signatureVisibilityFlow = model?.signatureVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 13, signatureVisibilityFlow)
                signatureVisibility = ViewDataBinding.safeUnbox(signatureVisibilityFlow?.value)
            }

            if ((212992L and dirty) != 0L) {
                val costBreakdownVisibilityFlow = model?.costBreakdownVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 14, costBreakdownVisibilityFlow)
                costBreakdownVisibility = ViewDataBinding.safeUnbox(costBreakdownVisibilityFlow?.value)
            }
        }

        // Listeners are attached only on a full invalidation, which the init block triggers, so
        // the first pass sets them.
        if ((131072L and dirty) != 0L) {
            this.btnPrimary.setOnClickListener(this.primaryClickListener)
            this.btnAddExpense.setOnClickListener(this.addExpenseClickListener)
            this.btnSecondary.setOnClickListener(this.secondaryClickListener)
            this.btnStartRide.setOnClickListener(this.startRideClickListener)
        }

        if ((198656L and dirty) != 0L) {
            this.btnPrimary.setVisibility(primaryButtonVisibility)
        }

        if ((196864L and dirty) != 0L) {
            this.btnAddExpense.setVisibility(addExpenseVisibility)
        }

        if ((197632L and dirty) != 0L) {
            this.btnSecondary.setVisibility(secondaryButtonVisibility)
        }

        if ((196736L and dirty) != 0L) {
            // The button is disabled only while the start-ride state is a Progress; null or any
            // other state leaves it enabled.
            this.btnStartRide.isEnabled = startRideState !is Progress
        }

        if ((196612L and dirty) != 0L) {
            this.btnStartRide.setVisibility(startRideVisibility)
            // The upcoming cost breakdown is shown and hidden together with the start-ride button,
            // using the same value.
            this.layoutUpcomingCostBreakdown.root.setVisibility(startRideVisibility)
        }

        // 196608 holds only the view model and invalidate bits, so these layouts get the model
        // again only when it changes or everything is invalidated. The expenses layout is not
        // given the model here.
        if ((196608L and dirty) != 0L) {
            this.layoutBookingDetail.setViewModel(model)
            this.layoutCostBreakdown.setViewModel(model)
            this.layoutCustomerSignature.setViewModel(model)
            this.layoutUpcomingCostBreakdown.setViewModel(model)
        }

        if ((197120L and dirty) != 0L) {
            this.layoutBookingExpenses.root.setVisibility(expensesVisibility)
        }

        if ((212992L and dirty) != 0L) {
            this.layoutCostBreakdown.root.setVisibility(costBreakdownVisibility)
        }

        if ((204800L and dirty) != 0L) {
            this.layoutCustomerSignature.root.setVisibility(signatureVisibility)
        }

        // 163840 is the fragment bit plus the invalidate bit, so a new view model alone does not
        // reach this update.
        if ((163840L and dirty) != 0L) {
            this.layoutCustomerSignature.setFragment(fragment)
        }

        // Each pass with this bit set enqueues a new Coil request into the avatar view, and the
        // same placeholder drawable is shown while loading and on failure.
        if ((200704L and dirty) != 0L) {
            val imageView: ShapeableImageView = this.imgAvatar
            val imageLoader = imageView.getContext().imageLoader
            val builder = ImageRequest.Builder(imageView.getContext())
            builder.data(avatarUrl)
            builder.target(imageView)
            builder.placeholder(R.drawable.img_profile_circular_placeholder)
            builder.error(R.drawable.img_profile_circular_placeholder)
            imageLoader.enqueue(builder.build())
        }

        if ((196672L and dirty) != 0L) {
            // ReactiveLayout receives the screen state, null included, whenever the screen-state
            // flow or the view model changes.
            this.reactiveLayout.setState(screenState)
        }

        // Included bindings run their pending work last, after this pass has handed them the model
        // and fragment, so they bind against the new values.
        executeBindingsOn(this.layoutBookingDetail)
        executeBindingsOn(this.layoutUpcomingCostBreakdown)
        executeBindingsOn(this.layoutCostBreakdown)
        executeBindingsOn(this.layoutCustomerSignature)
        executeBindingsOn(this.layoutBookingExpenses)
    }

    /**
     * Passing the owner down lets the included bindings' own flow registrations observe with the
     * same lifecycle as this binding.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.layoutBookingDetail.setLifecycleOwner(lifecycleOwner)
        this.layoutUpcomingCostBreakdown.setLifecycleOwner(lifecycleOwner)
        this.layoutCostBreakdown.setLifecycleOwner(lifecycleOwner)
        this.layoutCustomerSignature.setLifecycleOwner(lifecycleOwner)
        this.layoutBookingExpenses.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        /**
         * Describes where the five included layouts sit among the mapped views; it is read by
         * mapBindings in the secondary constructor.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts

        // Included layouts of the root's second child view.
        init {
            sIncludes = ViewDataBinding.IncludedLayouts(11)
            val layouts: Array<String> = arrayOf("view_booking_detail", "view_booking_upcoming_cost_breakdown", "view_booking_cost_breakdown", "view_customer_signature", "view_booking_expenses")
            // The indexes are binding slots 8 to 12, which the primary constructor casts to the
            // included binding types, in the same order as the layout names and ids.
            val indexes: IntArray = intArrayOf(8, 9, 10, 11, 12)
            val layoutIds: IntArray = intArrayOf(R.layout.view_booking_detail, R.layout.view_booking_upcoming_cost_breakdown, R.layout.view_booking_cost_breakdown, R.layout.view_customer_signature, R.layout.view_booking_expenses)
            sIncludes.setIncludes(1, layouts, indexes, layoutIds)
        }
    }
}
