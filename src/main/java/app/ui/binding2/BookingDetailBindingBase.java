/*
 * Groups the booking page's views into one data binding that a concrete subclass builds: it passes
 * in four action buttons, five included card bindings, the avatar and the reactive layout, and
 * this class keeps each one in a final public field. The fragment and view model are plain public
 * fields, and this class never assigns them. The subclass decides through setFragment and
 * setViewModel how a new value reaches the views and the included cards.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.caltelin.driver.ui.booking.detail.BookingDetailFragment;
import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel;
import com.caltelin.driver.widgets.ReactiveLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/** The booking page (layout fragment_booking_detail): its buttons, its included cards, and its fragment and view model. */
public abstract class BookingDetailBindingBase extends ViewDataBinding {
    public final MaterialButton btnPrimary;
    public final MaterialButton btnAddExpense;
    public final MaterialButton btnSecondary;
    public final MaterialButton btnStartRide;
    public final AbstractBookingDetailBinding layoutBookingDetail;
    /**
     * ViewBookingExpensesBinding extends BookingDetailBaseBinding, so it is one binding that fits
     * this slot.
     */
    public final BookingDetailBaseBinding layoutBookingExpenses;
    public final ViewBookingCostBreakdownBinding layoutCostBreakdown;
    public final ViewCustomerSignatureBinding layoutCustomerSignature;
    public final ViewBookingUpcomingCostBreakdownBinding layoutUpcomingCostBreakdown;
    public final ShapeableImageView imgAvatar;
    public final ReactiveLayout reactiveLayout;
    /**
     * Starts null, and nothing in this class assigns it or mViewModel.
     */
    public BookingDetailFragment mFragment;
    public BookingDetailViewModel mViewModel;

    public BookingDetailBindingBase(Object bindingComponent, View root, MaterialButton btnPrimary, MaterialButton btnAddExpense,
            MaterialButton btnSecondary, MaterialButton btnStartRide, AbstractBookingDetailBinding layoutBookingDetail,
            BookingDetailBaseBinding layoutBookingExpenses, ViewBookingCostBreakdownBinding layoutCostBreakdown,
            ViewCustomerSignatureBinding layoutCustomerSignature, ViewBookingUpcomingCostBreakdownBinding layoutUpcomingCostBreakdown,
            ShapeableImageView imgAvatar, ReactiveLayout reactiveLayout) {
        // Flows 0 to 14 are observed.
        super(bindingComponent, root, 15);
        this.btnPrimary = btnPrimary;
        this.btnAddExpense = btnAddExpense;
        this.btnSecondary = btnSecondary;
        this.btnStartRide = btnStartRide;
        this.layoutBookingDetail = layoutBookingDetail;
        this.layoutBookingExpenses = layoutBookingExpenses;
        this.layoutCostBreakdown = layoutCostBreakdown;
        this.layoutCustomerSignature = layoutCustomerSignature;
        this.layoutUpcomingCostBreakdown = layoutUpcomingCostBreakdown;
        this.imgAvatar = imgAvatar;
        this.reactiveLayout = reactiveLayout;
    }

    /**
     * Only declared here. Each concrete binding decides whether to store the fragment, pass it to
     * the cards and rebind.
     */
    public abstract void setFragment(BookingDetailFragment fragment);

    public abstract void setViewModel(BookingDetailViewModel viewModel);
}
