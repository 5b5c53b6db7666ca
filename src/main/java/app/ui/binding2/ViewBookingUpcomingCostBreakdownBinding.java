/*
 * Finds the upcoming cost card's three text views in a seven-slot mapBindings array and stores the
 * booking page's view model without rebinding, since its base binds nothing.
 */
package app.ui.binding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.ui.booking.detail.BookingDetailFragment;
import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The booking page's estimated cost card for an upcoming booking (layout view_booking_upcoming_cost_breakdown). */
public class ViewBookingUpcomingCostBreakdownBinding extends StaticViewDataBinding {
    public final MaterialTextView firstTextView;
    public final MaterialTextView secondTextView;
    public final MaterialTextView thirdTextView;

    public BookingDetailViewModel viewModel;

    public void setViewModel(BookingDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public ViewBookingUpcomingCostBreakdownBinding(View view) {
        this(view, mapBindings(null, view, 7, null, null));
    }

    private ViewBookingUpcomingCostBreakdownBinding(View view, Object[] bindings) {
        super(view);
        // The fields do not follow slot order: slots 3, 1 and 2 become the first, second and third
        // text views. Editing the layout's tagged views can change these positions.
        this.firstTextView = (MaterialTextView) bindings[3];
        this.secondTextView = (MaterialTextView) bindings[1];
        this.thirdTextView = (MaterialTextView) bindings[2];
        setRootTag(view);
    }
}
