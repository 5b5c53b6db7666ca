/*
 * Wires JobPoolDetailsActivity's view fields to the views of its layout by resource id, and clears
 * them again. The constructor looks up every id under a root view, checks the view's type and
 * assigns it straight into the activity's field; unbind later nulls the same fields. The two lists
 * must stay in step: a field bound in the constructor but not cleared in unbind keeps its view
 * reachable after unbind. Because the fields are assigned directly from this class, the matching
 * activity fields cannot be private.
 */
package com.caltelin.driverapp.bookings.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds JobPoolDetailsActivity's views and clicks by id, as ButterKnife's compiler writes it. */
public class JobPoolDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind knows which activity to clear; it is set once in the constructor and
   * nulled by the first unbind.
   */
  private JobPoolDetailsActivity target;

  /**
   * Binds against the window's decor view, so setContentView must already have run or the required
   * lookups below fail.
   */
  public JobPoolDetailsActivity_ViewBinding(JobPoolDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. ButterKnife's findRequiredViewAsType throws
   * IllegalStateException when the id is not found under source or the view is of another class,
   * and the quoted field text names the field in that message. One missing id therefore stops the
   * whole binding, and the fields assigned before it stay set.
   */
  public JobPoolDetailsActivity_ViewBinding(final JobPoolDetailsActivity target, View source) {
    this.target = target;

    // The toolbar id belongs to the booking-details layout, so this binding works only on a layout
    // that contains toolbar_booking_details.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_booking_details, "field 'toolbar'", Toolbar.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.bookingRouteImg = Utils.findRequiredViewAsType(source, R.id.booking_route_img, "field 'bookingRouteImg'", ImageView.class);
    target.txtBookingDate = Utils.findRequiredViewAsType(source, R.id.txt_booking_date, "field 'txtBookingDate'", TextView.class);
    target.txtPickupTime = Utils.findRequiredViewAsType(source, R.id.txt_pickup_time, "field 'txtPickupTime'", TextView.class);
    target.txtPickup = Utils.findRequiredViewAsType(source, R.id.txt_pickup, "field 'txtPickup'", TextView.class);
    target.txtDrop = Utils.findRequiredViewAsType(source, R.id.txt_drop, "field 'txtDrop'", TextView.class);
    target.txtNotes = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txtNotes'", TextView.class);
    target.txtFlightNo = Utils.findRequiredViewAsType(source, R.id.txt_flightNo, "field 'txtFlightNo'", TextView.class);
    target.txtArrivingFrom = Utils.findRequiredViewAsType(source, R.id.txt_arriving_from, "field 'txtArrivingFrom'", TextView.class);
    // The payment type is bound as an ImageView, apart from the txtPaymentMode text bound further
    // down.
    target.imgPaymentType = Utils.findRequiredViewAsType(source, R.id.img_payment_type, "field 'imgPaymentType'", ImageView.class);
    target.txtPassengerName = Utils.findRequiredViewAsType(source, R.id.txt_passengerName, "field 'txtPassengerName'", TextView.class);
    target.txtPassengersNo = Utils.findRequiredViewAsType(source, R.id.txt_passengersNo, "field 'txtPassengersNo'", TextView.class);
    target.txtBagsNo = Utils.findRequiredViewAsType(source, R.id.txt_bagsNo, "field 'txtBagsNo'", TextView.class);
    target.txtVehicleType = Utils.findRequiredViewAsType(source, R.id.txt_vehicleType, "field 'txtVehicleType'", TextView.class);
    target.txtCommission = Utils.findRequiredViewAsType(source, R.id.txt_commission, "field 'txtCommission'", TextView.class);
    target.txtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txt_payment_mode, "field 'txtPaymentMode'", TextView.class);
    // From here the lbl fields are the captions paired with the txt value fields. Caption and
    // value are bound separately, so the activity can style or hide each one on its own.
    target.lblCommission = Utils.findRequiredViewAsType(source, R.id.lbl_commission, "field 'lblCommission'", TextView.class);
    target.lblPickup = Utils.findRequiredViewAsType(source, R.id.lbl_pickup, "field 'lblPickup'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.lblDistance = Utils.findRequiredViewAsType(source, R.id.lbl_distance, "field 'lblDistance'", TextView.class);
    target.lblPickupTime = Utils.findRequiredViewAsType(source, R.id.lbl_pickup_time, "field 'lblPickupTime'", TextView.class);
    target.lblPassengerName = Utils.findRequiredViewAsType(source, R.id.lbl_passengerName, "field 'lblPassengerName'", TextView.class);
    target.lblVehicleType = Utils.findRequiredViewAsType(source, R.id.lbl_vehicleType, "field 'lblVehicleType'", TextView.class);
    target.lblArrivingFrom = Utils.findRequiredViewAsType(source, R.id.lbl_arriving_from, "field 'lblArrivingFrom'", TextView.class);
    target.lblDrop = Utils.findRequiredViewAsType(source, R.id.lbl_drop, "field 'lblDrop'", TextView.class);
    target.lblNotes = Utils.findRequiredViewAsType(source, R.id.lbl_notes, "field 'lblNotes'", TextView.class);
    target.lblPaymentMode = Utils.findRequiredViewAsType(source, R.id.lbl_payment_mode, "field 'lblPaymentMode'", TextView.class);
    target.lblFlightNo = Utils.findRequiredViewAsType(source, R.id.lbl_flight_no, "field 'lblFlightNo'", TextView.class);
    // This id is looked up exactly as spelled, in camel case unlike its neighbours, so renaming it
    // in the layout means changing this line too.
    target.txtBookingLocalId = Utils.findRequiredViewAsType(source, R.id.txtBookingLocalId, "field 'txtBookingLocalId'", TextView.class);
    // Two separate CardView fields are bound, one per id. A layout that swaps either for another
    // view class fails the type check.
    target.upcomingBookingCardView1 = Utils.findRequiredViewAsType(source, R.id.upcoming_booking_card_view_1, "field 'upcomingBookingCardView1'", CardView.class);
    target.upcomingBookingCardView2 = Utils.findRequiredViewAsType(source, R.id.upcoming_booking_card_view_2, "field 'upcomingBookingCardView2'", CardView.class);
    target.imgProgressBar = Utils.findRequiredViewAsType(source, R.id.img_progressBar, "field 'imgProgressBar'", ProgressBar.class);
    // Three RecyclerView fields are bound here and below. This class binds only the views and sets
    // no adapter or layout manager on them.
    target.viaStopsRecyclerView = Utils.findRequiredViewAsType(source, R.id.via_stops_recycler_view, "field 'viaStopsRecyclerView'", RecyclerView.class);
    target.btnStartRide = Utils.findRequiredViewAsType(source, R.id.btn_startRide, "field 'btnStartRide'", Button.class);
    target.flightInfoLayout = Utils.findRequiredViewAsType(source, R.id.flight_info_layout, "field 'flightInfoLayout'", LinearLayout.class);
    target.viaLayout = Utils.findRequiredViewAsType(source, R.id.via_layout, "field 'viaLayout'", LinearLayout.class);
    target.notesInfoLayout = Utils.findRequiredViewAsType(source, R.id.notes_info_layout, "field 'notesInfoLayout'", LinearLayout.class);
    target.txtBookingType = Utils.findRequiredViewAsType(source, R.id.txt_booking_type, "field 'txtBookingType'", TextView.class);
    target.lblExpenses = Utils.findRequiredViewAsType(source, R.id.lbl_expenses, "field 'lblExpenses'", TextView.class);
    // Buttons are bound as views only. No click listener is attached anywhere in this binding, so
    // the activity must set up any click handling itself.
    target.btnAddExpense = Utils.findRequiredViewAsType(source, R.id.btn_addExpense, "field 'btnAddExpense'", Button.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.expensesListRecyclerView = Utils.findRequiredViewAsType(source, R.id.expenses_list_recyclerView, "field 'expensesListRecyclerView'", RecyclerView.class);
    target.expensesCardView = Utils.findRequiredViewAsType(source, R.id.expenses_card_view, "field 'expensesCardView'", CardView.class);
    target.imgFlight = Utils.findRequiredViewAsType(source, R.id.img_flight, "field 'imgFlight'", ImageView.class);
    target.imgNotes = Utils.findRequiredViewAsType(source, R.id.img_notes, "field 'imgNotes'", ImageView.class);
    target.paxLayout = Utils.findRequiredViewAsType(source, R.id.pax_layout, "field 'paxLayout'", LinearLayout.class);
    // The field and id are spelled baxLayout and bax_layout, and the id must match the layout
    // exactly.
    target.baxLayout = Utils.findRequiredViewAsType(source, R.id.bax_layout, "field 'baxLayout'", LinearLayout.class);
    target.lblBagsNo = Utils.findRequiredViewAsType(source, R.id.lbl_bagsNo, "field 'lblBagsNo'", TextView.class);
    target.lblPassengersNo = Utils.findRequiredViewAsType(source, R.id.lbl_passengersNo, "field 'lblPassengersNo'", TextView.class);
    target.tagsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.tags_list_recycler_view, "field 'tagsListRecyclerView'", RecyclerView.class);
    target.tagsLabelView = Utils.findRequiredViewAsType(source, R.id.tags_label_view, "field 'tagsLabelView'", LinearLayout.class);
    // This is the final lookup. If it throws, every field above is already set on the activity,
    // but the constructor never returns, so there is no binding to unbind them.
    target.lblTags = Utils.findRequiredViewAsType(source, R.id.lbl_tags, "field 'lblTags'", TextView.class);
  }

  /**
   * Nulls the fields the constructor set so the activity no longer holds the views. It does not
   * detach, hide or otherwise change the views themselves.
   */
  @Override
  public void unbind() {
    JobPoolDetailsActivity target = this.target;
    // A second unbind throws instead of doing nothing, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views so that any later call hits the check above, while
    // this local copy is still used below.
    this.target = null;

    // Each field bound in the constructor is cleared here, in the same order. After this point,
    // any activity code that reads these fields gets null.
    target.toolbar = null;
    target.mainLayout = null;
    target.bookingRouteImg = null;
    target.txtBookingDate = null;
    target.txtPickupTime = null;
    target.txtPickup = null;
    target.txtDrop = null;
    target.txtNotes = null;
    target.txtFlightNo = null;
    target.txtArrivingFrom = null;
    target.imgPaymentType = null;
    target.txtPassengerName = null;
    target.txtPassengersNo = null;
    target.txtBagsNo = null;
    target.txtVehicleType = null;
    target.txtCommission = null;
    target.txtPaymentMode = null;
    target.lblCommission = null;
    target.lblPickup = null;
    target.txtDistance = null;
    target.lblDistance = null;
    target.lblPickupTime = null;
    target.lblPassengerName = null;
    target.lblVehicleType = null;
    target.lblArrivingFrom = null;
    target.lblDrop = null;
    target.lblNotes = null;
    target.lblPaymentMode = null;
    target.lblFlightNo = null;
    target.txtBookingLocalId = null;
    target.upcomingBookingCardView1 = null;
    target.upcomingBookingCardView2 = null;
    target.imgProgressBar = null;
    target.viaStopsRecyclerView = null;
    target.btnStartRide = null;
    target.flightInfoLayout = null;
    target.viaLayout = null;
    target.notesInfoLayout = null;
    target.txtBookingType = null;
    target.lblExpenses = null;
    target.btnAddExpense = null;
    target.buttonLayout = null;
    target.expensesListRecyclerView = null;
    target.expensesCardView = null;
    target.imgFlight = null;
    target.imgNotes = null;
    target.paxLayout = null;
    target.baxLayout = null;
    target.lblBagsNo = null;
    target.lblPassengersNo = null;
    target.tagsListRecyclerView = null;
    target.tagsLabelView = null;
    // This is the last field. A field added to the constructor also needs a line here, or its view
    // stays referenced after unbind.
    target.lblTags = null;
  }
}
