/*
 * Finds the cost card's list and total text through the data binding's index map, and keeps the
 * booking page's view model in a plain field. The public constructor asks mapBindings for five
 * slots and passes the array on; slot 3 becomes the list and slot 1 the total. setViewModel only
 * stores the model and starts no rebind.
 */
package app.ui.binding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.ui.booking.detail.BookingDetailFragment;
import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The booking page's cost breakdown card (layout view_booking_cost_breakdown): its lines and total. */
public class ViewBookingCostBreakdownBinding extends StaticViewDataBinding {
    public final RecyclerView costList;
    public final MaterialTextView totalText;

    public BookingDetailViewModel viewModel;

    public void setViewModel(BookingDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public ViewBookingCostBreakdownBinding(View view) {
        // The slot numbers are positions in the mapBindings result, so changing the layout's
        // tagged views can move them.
        this(view, mapBindings(null, view, 5, null, null));
    }

    private ViewBookingCostBreakdownBinding(View view, Object[] bindings) {
        super(view);
        this.costList = (RecyclerView) bindings[3];
        this.totalText = (MaterialTextView) bindings[1];
        setRootTag(view);
    }
}
