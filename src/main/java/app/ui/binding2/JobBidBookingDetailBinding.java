/*
 * Declares the views of a job bid detail layout as final fields: text views, an accept button, two
 * RecyclerViews, a LinearLayout, a MapView and a ReactiveLayout. It also declares a fragment and a
 * view model that are set after construction. The class is abstract, so a subclass must build it
 * from the inflated layout and implement the ViewDataBinding methods such as executeBindings. This
 * base only stores the views and hands the root and its observable-field count to ViewDataBinding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment;
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailViewModel;
import com.caltelin.driver.widgets.ReactiveLayout;
import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class JobBidBookingDetailBinding extends ViewDataBinding {
    public final MaterialButton acceptButton;
    public final MaterialTextView bidsHeaderText;
    public final RecyclerView bidsList;
    public final LinearLayout contentLayout;
    public final MaterialTextView destinationHeaderText;
    public final MaterialTextView destinationText;
    public final MaterialTextView distanceText;
    public final MaterialTextView durationText;
    public final MaterialTextView estimatedDistanceText;
    public final MaterialTextView estimatedDurationText;
    public final MaterialTextView feeText;
    /**
     * Unlike the view fields, fragment and viewModel are not final and are not set by the
     * constructor, so they stay null until a caller assigns them, and any code reading them must
     * allow for null.
     */
    public JobBidBookingDetailFragment fragment;
    public final MaterialTextView infoText;
    public final MapView mapView;
    public final MaterialTextView notesText;
    public final MaterialTextView passengerText;
    public final MaterialTextView pickupHeaderText;
    public final MaterialTextView pickupText;
    public final MaterialTextView priceText;
    public final ReactiveLayout reactiveContainer;
    public final MaterialTextView rideInfoHeaderText;
    public final MaterialTextView stopCountText;
    public final MaterialTextView stopsHeaderText;
    public final RecyclerView stopsList;
    public final MaterialTextView timeText;
    public JobBidBookingDetailViewModel viewModel;

    /**
     * The parameters come in a different order from the field declarations, for example
     * destinationHeaderText before destinationText before durationText, so a subclass must pass
     * views in this constructor order and not in field order.
     */
    public JobBidBookingDetailBinding(Object obj, View view, MaterialButton acceptButton, MaterialTextView bidsHeaderText, MaterialTextView destinationHeaderText, MaterialTextView destinationText, MaterialTextView durationText, MaterialTextView infoText, MaterialTextView pickupHeaderText, MaterialTextView pickupText, MaterialTextView distanceText, MaterialTextView estimatedDistanceText, MaterialTextView estimatedDurationText, MaterialTextView rideInfoHeaderText, MaterialTextView stopsHeaderText, MaterialTextView feeText, MaterialTextView stopCountText, MaterialTextView timeText, MaterialTextView notesText, MaterialTextView passengerText, MaterialTextView priceText, RecyclerView bidsList, RecyclerView stopsList, LinearLayout contentLayout, MapView mapView, ReactiveLayout reactiveContainer) {
        // 25 is the local field count handed to ViewDataBinding, which sizes the table of
        // observable slots a subclass may register under ids 0 to 24.
        super(obj, view, 25);
        this.acceptButton = acceptButton;
        this.bidsHeaderText = bidsHeaderText;
        this.destinationHeaderText = destinationHeaderText;
        this.destinationText = destinationText;
        this.durationText = durationText;
        this.infoText = infoText;
        this.pickupHeaderText = pickupHeaderText;
        this.pickupText = pickupText;
        this.distanceText = distanceText;
        this.estimatedDistanceText = estimatedDistanceText;
        this.estimatedDurationText = estimatedDurationText;
        this.rideInfoHeaderText = rideInfoHeaderText;
        this.stopsHeaderText = stopsHeaderText;
        this.feeText = feeText;
        this.stopCountText = stopCountText;
        this.timeText = timeText;
        this.notesText = notesText;
        this.passengerText = passengerText;
        this.priceText = priceText;
        this.bidsList = bidsList;
        this.stopsList = stopsList;
        this.contentLayout = contentLayout;
        this.mapView = mapView;
        this.reactiveContainer = reactiveContainer;
    }
}
