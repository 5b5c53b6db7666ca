/*
 * Binds the views of a booking offer screen to the LiveData fields of a BookingOfferViewModel and
 * keeps them in step as those values change. A dirty mask records what needs refreshing: bits 0–19
 * each stand for one LiveData field, bit 20 for the view model reference itself and bit 21 for a
 * full invalidation. setViewModel and the per-field change handlers only set bits and request a
 * rebind. executeBindings later takes and clears the mask, re-reads just the affected LiveData
 * values, moves its observers onto the current LiveData objects and pushes text and visibility
 * onto the views. The mask can be touched from change callbacks and from the rebind pass, so every
 * read or write of it holds the instance lock.
 */
package com.excel.cab9.driversapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.excel.cab9.driversapp.R;

/**
 * Keeps the dirty mask and the views that the parent binding does not expose as fields. The view
 * model reference is written in setViewModel and read in executeBindings through mViewModel, which
 * is not declared here. The mask starts at -1L, with every bit set, but the constructor replaces
 * that value through invalidateAll before any binding pass runs.
 */
public class ActivityBookingOfferNotificationBindingImpl extends ActivityBookingOfferNotificationBinding  {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings has no nested bindings
     * to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 18–31 of the bindings array; these views carry no bound expression
     * and are found only by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0–17 are filled from the layout's own binding tags, so this table only has to
        // supply the higher slots; a duplicate slot number here would make two ids compete for one
        // array entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_offer_content, 18);
        sViewsWithIds.put(R.id.pickup_location_view_bg, 19);
        sViewsWithIds.put(R.id.img_pickup_location, 20);
        sViewsWithIds.put(R.id.drop_location_view_bg, 21);
        sViewsWithIds.put(R.id.img_drop_location, 22);
        sViewsWithIds.put(R.id.v_pickup_drop_line, 23);
        sViewsWithIds.put(R.id.ll_booking_speech_anim, 24);
        sViewsWithIds.put(R.id.rl_offer_action_btns, 25);
        sViewsWithIds.put(R.id.inner_layout, 26);
        sViewsWithIds.put(R.id.ll_accept_offer, 27);
        sViewsWithIds.put(R.id.fl_reject_offer, 28);
        sViewsWithIds.put(R.id.lbl_reject_offer, 29);
        sViewsWithIds.put(R.id.fl_start_later, 30);
        sViewsWithIds.put(R.id.progress_bar_full_scree_offer, 31);
    }
    // views
    private final androidx.appcompat.widget.AppCompatTextView txtExpiryTimer;
    /**
     * The views bound to expiryTimer, bookingCreationTime, pickupVisibility, bookingVehicleType
     * and bookingCommission; assigned from bindings slots 1, 3, 5, 6 and 7, and used only by
     * executeBindings.
     */
    private final android.widget.TextView txtBookingCreationTime;
    private final android.widget.LinearLayout llPickupContent;
    private final android.widget.TextView txtBookingVehicleType;
    private final android.widget.TextView txtBookingCommission;

    // number of changeable variable flag = 20
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills a 32-slot array: slots 0–17 from the
     * layout tags, slots 18–31 from sViewsWithIds. Every slot must hold the view type the private
     * constructor casts it to, otherwise construction fails with a ClassCastException.
     */
    public ActivityBookingOfferNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityBookingOfferNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 reserves one local observer slot per LiveData field, matching localFieldId 0–19
        // in onFieldChange and the first argument of each updateLiveDataRegistration call.
        super(bindingComponent, root, 20
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[30]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.ImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ProgressBar) bindings[31]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[23]
            );
        // Clearing the tag on each bound view removes the marker that mapBindings needed to find
        // it, so the view's tag is left free; views reached only by id keep their tags untouched.
        this.bookingContentView.setTag(null);
        this.clMainOffer.setTag(null);
        this.grpDropLocationView.setTag(null);
        this.imgVia.setTag(null);
        this.lblBookingOfferAlert.setTag(null);
        this.lblOfferType.setTag(null);
        // The five private views are assigned and untagged here rather than in the parent, since
        // only this class binds them.
        this.txtExpiryTimer = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.txtExpiryTimer.setTag(null);
        this.txtBookingCreationTime = (android.widget.TextView) bindings[3];
        this.txtBookingCreationTime.setTag(null);
        this.llPickupContent = (android.widget.LinearLayout) bindings[5];
        this.llPickupContent.setTag(null);
        this.txtBookingVehicleType = (android.widget.TextView) bindings[6];
        this.txtBookingVehicleType.setTag(null);
        this.txtBookingCommission = (android.widget.TextView) bindings[7];
        this.txtBookingCommission.setTag(null);
        this.txtDropDistance.setTag(null);
        this.txtDropEta.setTag(null);
        this.txtDropLocation.setTag(null);
        this.txtNumberOfViaStops.setTag(null);
        this.txtPickupDistance.setTag(null);
        this.txtPickupEta.setTag(null);
        this.txtPickupLocation.setTag(null);
        // Links the binding to its root view so the binding can later be looked up from that view.
        setRootTag(root);
        // Runs last so that every view field is already set when the first rebind is scheduled; it
        // swaps the initial -1L mask for the single full-invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing because bit 21 alone is enough: every read and apply mask below
        // includes 0x200000, so this one bit refreshes every field and registers every observer.
        synchronized(this) {
                mDirtyFlags = 0x200000L;
        }
        // Schedules a binding pass rather than running one, so several changes made in a row
        // collapse into one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, including bits raised by change callbacks after the last
        // executeBindings took its snapshot.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point keyed by variable id; only id 2 is known, and it maps to setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id of viewModel
        if (2 == variableId) {
            // A non-null value of another type throws ClassCastException. A null is accepted and
            // makes the next pass read every field as null or 0.
            setViewModel((com.caltelin.driverapp.bookings.offer.BookingOfferViewModel) variable);
        }
        else {
            // Returning false tells the caller this binding has no variable with that id, so the
            // value was ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.caltelin.driverapp.bookings.offer.BookingOfferViewModel ViewModel) {
        // The reference is stored before the bit is raised, so the pass that the bit triggers
        // always reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 20 appears in every field mask (the 0x100000 part of 0x3000xx), so a new view
            // model makes all twenty LiveData fields be re-read and their observers moved off the
            // old view model's LiveData.
            mDirtyFlags |= 0x100000L;
        }
        // Notifies listeners registered for property id 2, the same id that setVariable accepts
        // for the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration and equals the bit index
        // set by the handler, so slot n always marks bit 1L << n; for example slot 12 marks
        // 0x1000. Changing one side without the other would refresh the wrong view.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStopCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelOfferType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPickupAddress((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBookingVehicleType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPickupDistance((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelStopCountVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelDropDistance((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelOfferTypeVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelDropLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelDropDistanceVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelExpiryTimer((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelAlertLabelVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeViewModelBookingCommission((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelBookingCreationTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelPickupLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelDropAddress((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelPickupDistanceVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 17 :
                return onChangeViewModelPickupVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 18 :
                return onChangeViewModelBookingCommissionVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 19 :
                return onChangeViewModelDropGrpVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested for it.
        return false;
    }
    /**
     * Each handler follows one pattern: for fieldId 0, the whole-value change id, it sets its bit
     * and returns true, and the base class then requests a rebind. Example: stopCount posts a new
     * value, bit 0x1 is set, and the next pass re-reads only stopCount and updates only the text
     * of txtNumberOfViaStops.
     */
    private boolean onChangeViewModelStopCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelStopCount, int fieldId) {
        // Any other fieldId returns false, leaving the mask unchanged and requesting no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOfferType(androidx.lifecycle.LiveData<java.lang.String> ViewModelOfferType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupAddress(androidx.lifecycle.LiveData<java.lang.String> ViewModelPickupAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookingVehicleType(androidx.lifecycle.LiveData<java.lang.String> ViewModelBookingVehicleType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupDistance(androidx.lifecycle.LiveData<java.lang.String> ViewModelPickupDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 controls two views at once: imgVia and txtNumberOfViaStops share this visibility.
     */
    private boolean onChangeViewModelStopCountVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelStopCountVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropDistance(androidx.lifecycle.LiveData<java.lang.String> ViewModelDropDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 controls only the visibility of lblOfferType; its text is driven separately by bit
     * 0x2.
     */
    private boolean onChangeViewModelOfferTypeVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelOfferTypeVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelDropLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropDistanceVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDropDistanceVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpiryTimer(androidx.lifecycle.LiveData<java.lang.String> ViewModelExpiryTimer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 controls only the visibility of lblBookingOfferAlert; no text is bound to that
     * view.
     */
    private boolean onChangeViewModelAlertLabelVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelAlertLabelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookingCommission(androidx.lifecycle.LiveData<java.lang.String> ViewModelBookingCommission, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookingCreationTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelBookingCreationTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelPickupLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropAddress(androidx.lifecycle.LiveData<java.lang.String> ViewModelDropAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 controls the visibility of txtPickupDistance, whose text comes from bit 0x10.
     */
    private boolean onChangeViewModelPickupDistanceVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPickupDistanceVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 controls both bookingContentView and llPickupContent, so one value shows or
     * hides both.
     */
    private boolean onChangeViewModelPickupVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPickupVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookingCommissionVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBookingCommissionVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 sets the visibility of the grpDropLocationView group as a whole.
     */
    private boolean onChangeViewModelDropGrpVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDropGrpVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step, so a change that arrives mid-pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBookingCommission = null;
        java.lang.String viewModelPickupLabel = null;
        int viewModelPickupDistanceVisibilityValue = 0;
        int viewModelStopCountVisibilityValue = 0;
        // A local copy means every read in this pass comes from one view model, even if
        // setViewModel runs at the same time.
        com.caltelin.driverapp.bookings.offer.BookingOfferViewModel viewModel = mViewModel;
        java.lang.String viewModelPickupDistance = null;
        int viewModelPickupVisibilityValue = 0;
        java.lang.String viewModelExpiryTimer = null;
        int viewModelAlertLabelVisibilityValue = 0;
        java.lang.String viewModelDropDistance = null;
        int viewModelDropGrpVisibilityValue = 0;
        java.lang.String viewModelBookingVehicleType = null;
        java.lang.String viewModelPickupAddress = null;
        int viewModelDropDistanceVisibilityValue = 0;
        int viewModelBookingCommissionVisibilityValue = 0;
        java.lang.String viewModelOfferType = null;
        java.lang.String viewModelDropLabel = null;
        int viewModelOfferTypeVisibilityValue = 0;
        java.lang.String viewModelStopCount = null;
        java.lang.String viewModelBookingCreationTime = null;
        java.lang.String viewModelDropAddress = null;

        // 0x3fffff covers all 22 bits. An empty mask skips the whole read phase, and the apply
        // phase below then also does nothing.
        if ((dirtyFlags & 0x3fffffL) != 0) {


            // Each read mask is that field's bit plus bits 20 and 21. For example 0x300001 is 0x1
            // | 0x100000 | 0x200000, so stopCount is re-read when it changes, when the view model
            // is replaced, or on a full invalidation.
            if ((dirtyFlags & 0x300001L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelStopCountLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.stopCount
                        viewModelStopCountLiveData = viewModel.stopCount;
                    }
                    // Registration runs even when the LiveData is null, which drops the observer
                    // on the previous object so an old view model's LiveData no longer marks bits.
                    // With a non-null LiveData the slot now observes the new object.
                    updateLiveDataRegistration(0, viewModelStopCountLiveData);
                    if (viewModelStopCountLiveData != null) {
                        // The value is null when the view model is null or the LiveData has never
                        // been given a value, and that null is passed on to the text view.
                        viewModelStopCount = viewModelStopCountLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x300002L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelOfferTypeLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.offerType
                        viewModelOfferTypeLiveData = viewModel.offerType;
                    }
                    updateLiveDataRegistration(1, viewModelOfferTypeLiveData);
                    if (viewModelOfferTypeLiveData != null) {
                        viewModelOfferType = viewModelOfferTypeLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x300004L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelPickupAddressLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.pickupAddress
                        viewModelPickupAddressLiveData = viewModel.pickupAddress;
                    }
                    updateLiveDataRegistration(2, viewModelPickupAddressLiveData);
                    if (viewModelPickupAddressLiveData != null) {
                        viewModelPickupAddress = viewModelPickupAddressLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x300008L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelBookingVehicleTypeLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.bookingVehicleType
                        viewModelBookingVehicleTypeLiveData = viewModel.bookingVehicleType;
                    }
                    updateLiveDataRegistration(3, viewModelBookingVehicleTypeLiveData);
                    if (viewModelBookingVehicleTypeLiveData != null) {
                        viewModelBookingVehicleType = viewModelBookingVehicleTypeLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x300010L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelPickupDistanceLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.pickupDistance
                        viewModelPickupDistanceLiveData = viewModel.pickupDistance;
                    }
                    updateLiveDataRegistration(4, viewModelPickupDistanceLiveData);
                    if (viewModelPickupDistanceLiveData != null) {
                        viewModelPickupDistance = viewModelPickupDistanceLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x300020L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelStopCountVisibilityLiveData = null;
                    java.lang.Integer viewModelStopCountVisibilityGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.stopCountVisibility
                        viewModelStopCountVisibilityLiveData = viewModel.stopCountVisibility;
                    }
                    updateLiveDataRegistration(5, viewModelStopCountVisibilityLiveData);
                    if (viewModelStopCountVisibilityLiveData != null) {
                        viewModelStopCountVisibilityGetValue = viewModelStopCountVisibilityLiveData.getValue();
                    }
                // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so an unset or
                // absent visibility value shows the view instead of failing.
                viewModelStopCountVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStopCountVisibilityGetValue);
            }
            if ((dirtyFlags & 0x300040L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelDropDistanceLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.dropDistance
                        viewModelDropDistanceLiveData = viewModel.dropDistance;
                    }
                    updateLiveDataRegistration(6, viewModelDropDistanceLiveData);
                    if (viewModelDropDistanceLiveData != null) {
                        viewModelDropDistance = viewModelDropDistanceLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x300080L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelOfferTypeVisibilityLiveData = null;
                    java.lang.Integer viewModelOfferTypeVisibilityGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.offerTypeVisibility
                        viewModelOfferTypeVisibilityLiveData = viewModel.offerTypeVisibility;
                    }
                    updateLiveDataRegistration(7, viewModelOfferTypeVisibilityLiveData);
                    if (viewModelOfferTypeVisibilityLiveData != null) {
                        viewModelOfferTypeVisibilityGetValue = viewModelOfferTypeVisibilityLiveData.getValue();
                    }
                viewModelOfferTypeVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOfferTypeVisibilityGetValue);
            }
            if ((dirtyFlags & 0x300100L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelDropLabelLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.dropLabel
                        viewModelDropLabelLiveData = viewModel.dropLabel;
                    }
                    updateLiveDataRegistration(8, viewModelDropLabelLiveData);
                    if (viewModelDropLabelLiveData != null) {
                        viewModelDropLabel = viewModelDropLabelLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x300200L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelDropDistanceVisibilityLiveData = null;
                    java.lang.Integer viewModelDropDistanceVisibilityGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.dropDistanceVisibility
                        viewModelDropDistanceVisibilityLiveData = viewModel.dropDistanceVisibility;
                    }
                    updateLiveDataRegistration(9, viewModelDropDistanceVisibilityLiveData);
                    if (viewModelDropDistanceVisibilityLiveData != null) {
                        viewModelDropDistanceVisibilityGetValue = viewModelDropDistanceVisibilityLiveData.getValue();
                    }
                viewModelDropDistanceVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDropDistanceVisibilityGetValue);
            }
            if ((dirtyFlags & 0x300400L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelExpiryTimerLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.expiryTimer
                        viewModelExpiryTimerLiveData = viewModel.expiryTimer;
                    }
                    updateLiveDataRegistration(10, viewModelExpiryTimerLiveData);
                    if (viewModelExpiryTimerLiveData != null) {
                        viewModelExpiryTimer = viewModelExpiryTimerLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x300800L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelAlertLabelVisibilityLiveData = null;
                    java.lang.Integer viewModelAlertLabelVisibilityGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.alertLabelVisibility
                        viewModelAlertLabelVisibilityLiveData = viewModel.alertLabelVisibility;
                    }
                    updateLiveDataRegistration(11, viewModelAlertLabelVisibilityLiveData);
                    if (viewModelAlertLabelVisibilityLiveData != null) {
                        viewModelAlertLabelVisibilityGetValue = viewModelAlertLabelVisibilityLiveData.getValue();
                    }
                viewModelAlertLabelVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAlertLabelVisibilityGetValue);
            }
            if ((dirtyFlags & 0x301000L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelBookingCommissionLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.bookingCommission
                        viewModelBookingCommissionLiveData = viewModel.bookingCommission;
                    }
                    updateLiveDataRegistration(12, viewModelBookingCommissionLiveData);
                    if (viewModelBookingCommissionLiveData != null) {
                        viewModelBookingCommission = viewModelBookingCommissionLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x302000L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelBookingCreationTimeLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.bookingCreationTime
                        viewModelBookingCreationTimeLiveData = viewModel.bookingCreationTime;
                    }
                    updateLiveDataRegistration(13, viewModelBookingCreationTimeLiveData);
                    if (viewModelBookingCreationTimeLiveData != null) {
                        viewModelBookingCreationTime = viewModelBookingCreationTimeLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x304000L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelPickupLabelLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.pickupLabel
                        viewModelPickupLabelLiveData = viewModel.pickupLabel;
                    }
                    updateLiveDataRegistration(14, viewModelPickupLabelLiveData);
                    if (viewModelPickupLabelLiveData != null) {
                        viewModelPickupLabel = viewModelPickupLabelLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x308000L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> viewModelDropAddressLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.dropAddress
                        viewModelDropAddressLiveData = viewModel.dropAddress;
                    }
                    updateLiveDataRegistration(15, viewModelDropAddressLiveData);
                    if (viewModelDropAddressLiveData != null) {
                        viewModelDropAddress = viewModelDropAddressLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x310000L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelPickupDistanceVisibilityLiveData = null;
                    java.lang.Integer viewModelPickupDistanceVisibilityGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.pickupDistanceVisibility
                        viewModelPickupDistanceVisibilityLiveData = viewModel.pickupDistanceVisibility;
                    }
                    updateLiveDataRegistration(16, viewModelPickupDistanceVisibilityLiveData);
                    if (viewModelPickupDistanceVisibilityLiveData != null) {
                        viewModelPickupDistanceVisibilityGetValue = viewModelPickupDistanceVisibilityLiveData.getValue();
                    }
                viewModelPickupDistanceVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPickupDistanceVisibilityGetValue);
            }
            if ((dirtyFlags & 0x320000L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelPickupVisibilityLiveData = null;
                    java.lang.Integer viewModelPickupVisibilityGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.pickupVisibility
                        viewModelPickupVisibilityLiveData = viewModel.pickupVisibility;
                    }
                    updateLiveDataRegistration(17, viewModelPickupVisibilityLiveData);
                    if (viewModelPickupVisibilityLiveData != null) {
                        viewModelPickupVisibilityGetValue = viewModelPickupVisibilityLiveData.getValue();
                    }
                viewModelPickupVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPickupVisibilityGetValue);
            }
            if ((dirtyFlags & 0x340000L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelBookingCommissionVisibilityLiveData = null;
                    java.lang.Integer viewModelBookingCommissionVisibilityGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.bookingCommissionVisibility
                        viewModelBookingCommissionVisibilityLiveData = viewModel.bookingCommissionVisibility;
                    }
                    updateLiveDataRegistration(18, viewModelBookingCommissionVisibilityLiveData);
                    if (viewModelBookingCommissionVisibilityLiveData != null) {
                        viewModelBookingCommissionVisibilityGetValue = viewModelBookingCommissionVisibilityLiveData.getValue();
                    }
                viewModelBookingCommissionVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBookingCommissionVisibilityGetValue);
            }
            if ((dirtyFlags & 0x380000L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelDropGrpVisibilityLiveData = null;
                    java.lang.Integer viewModelDropGrpVisibilityGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.dropGrpVisibility
                        viewModelDropGrpVisibilityLiveData = viewModel.dropGrpVisibility;
                    }
                    updateLiveDataRegistration(19, viewModelDropGrpVisibilityLiveData);
                    if (viewModelDropGrpVisibilityLiveData != null) {
                        viewModelDropGrpVisibilityGetValue = viewModelDropGrpVisibilityLiveData.getValue();
                    }
                viewModelDropGrpVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDropGrpVisibilityGetValue);
            }
        }
        // The apply phase uses the same masks as the read phase. A view is written only when its
        // value was just read; otherwise the local's default of null or 0 would overwrite the
        // view.
        if ((dirtyFlags & 0x320000L) != 0) {
            // One value is applied to two views here.
            this.bookingContentView.setVisibility(viewModelPickupVisibilityValue);
            this.llPickupContent.setVisibility(viewModelPickupVisibilityValue);
        }
        if ((dirtyFlags & 0x380000L) != 0) {
            this.grpDropLocationView.setVisibility(viewModelDropGrpVisibilityValue);
        }
        // Uses the mask of stopCountVisibility, not stopCount, so a change to the stop count alone
        // updates the text without touching the visibility of imgVia.
        if ((dirtyFlags & 0x300020L) != 0) {
            this.imgVia.setVisibility(viewModelStopCountVisibilityValue);
            this.txtNumberOfViaStops.setVisibility(viewModelStopCountVisibilityValue);
        }
        if ((dirtyFlags & 0x300800L) != 0) {
            this.lblBookingOfferAlert.setVisibility(viewModelAlertLabelVisibilityValue);
        }
        // Text and visibility of lblOfferType sit under separate bits (0x2 and 0x80), so either
        // can refresh without the other.
        if ((dirtyFlags & 0x300002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblOfferType, viewModelOfferType);
        }
        if ((dirtyFlags & 0x300080L) != 0) {
            this.lblOfferType.setVisibility(viewModelOfferTypeVisibilityValue);
        }
        if ((dirtyFlags & 0x300400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtExpiryTimer, viewModelExpiryTimer);
        }
        if ((dirtyFlags & 0x302000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBookingCreationTime, viewModelBookingCreationTime);
        }
        if ((dirtyFlags & 0x300008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBookingVehicleType, viewModelBookingVehicleType);
        }
        // Commission text (bit 0x1000) and commission visibility (bit 0x40000) refresh
        // independently.
        if ((dirtyFlags & 0x301000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBookingCommission, viewModelBookingCommission);
        }
        if ((dirtyFlags & 0x340000L) != 0) {
            this.txtBookingCommission.setVisibility(viewModelBookingCommissionVisibilityValue);
        }
        if ((dirtyFlags & 0x300040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDropDistance, viewModelDropDistance);
        }
        if ((dirtyFlags & 0x300200L) != 0) {
            this.txtDropDistance.setVisibility(viewModelDropDistanceVisibilityValue);
        }
        if ((dirtyFlags & 0x300100L) != 0) {
            // txtDropEta shows the dropLabel value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDropEta, viewModelDropLabel);
        }
        if ((dirtyFlags & 0x308000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDropLocation, viewModelDropAddress);
        }
        if ((dirtyFlags & 0x300001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNumberOfViaStops, viewModelStopCount);
        }
        if ((dirtyFlags & 0x300010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPickupDistance, viewModelPickupDistance);
        }
        if ((dirtyFlags & 0x310000L) != 0) {
            this.txtPickupDistance.setVisibility(viewModelPickupDistanceVisibilityValue);
        }
        if ((dirtyFlags & 0x304000L) != 0) {
            // txtPickupEta shows the pickupLabel value; this is the last field applied, and the
            // pass ends with the mask cleared apart from any bits that arrived during it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPickupEta, viewModelPickupLabel);
        }
        if ((dirtyFlags & 0x300004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPickupLocation, viewModelPickupAddress);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.stopCount
        flag 1 (0x2L): viewModel.offerType
        flag 2 (0x4L): viewModel.pickupAddress
        flag 3 (0x8L): viewModel.bookingVehicleType
        flag 4 (0x10L): viewModel.pickupDistance
        flag 5 (0x20L): viewModel.stopCountVisibility
        flag 6 (0x40L): viewModel.dropDistance
        flag 7 (0x80L): viewModel.offerTypeVisibility
        flag 8 (0x100L): viewModel.dropLabel
        flag 9 (0x200L): viewModel.dropDistanceVisibility
        flag 10 (0x400L): viewModel.expiryTimer
        flag 11 (0x800L): viewModel.alertLabelVisibility
        flag 12 (0x1000L): viewModel.bookingCommission
        flag 13 (0x2000L): viewModel.bookingCreationTime
        flag 14 (0x4000L): viewModel.pickupLabel
        flag 15 (0x8000L): viewModel.dropAddress
        flag 16 (0x10000L): viewModel.pickupDistanceVisibility
        flag 17 (0x20000L): viewModel.pickupVisibility
        flag 18 (0x40000L): viewModel.bookingCommissionVisibility
        flag 19 (0x80000L): viewModel.dropGrpVisibility
        flag 20 (0x100000L): viewModel
        flag 21 (0x200000L): null
    flag mapping end*/
}
