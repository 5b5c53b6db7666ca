/*
 * Finds each of BookingDetailsActivity's views by id inside a source view, stores it in the
 * activity's field of the same role, and wires four buttons to activity methods. The constructor
 * binds everything at once, so it must run after the layout is set. unbind reverses it: it nulls
 * every field and detaches the four listeners, and may run only once. A required lookup throws,
 * naming the field, when its id is missing from the layout or the view has another type.
 */
package com.caltelin.driverapp.bookings.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binds BookingDetailsActivity's views and clicks by id, as ButterKnife's compiler writes it. */
public class BookingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private BookingDetailsActivity target;

  /**
   * The four clickable views are also held here, so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View btnAckView;

  private View btnStartRideView;

  private View btnAddExpenseView;

  private View floatingBtnAddSignatureView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window; the
   * content view must already be set.
   */
  public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookingDetailsActivity_ViewBinding(final BookingDetailsActivity target, View source) {
    // The constructor's target parameter is final, so the click listeners below can capture it.
    this.target = target;

    // Reused for each clickable view, so the field, the kept reference and the listener all get
    // the same object.
    View view;
    // Looks up and casts in one step; the quoted text names the field in any error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_booking_details, "field 'toolbar'", Toolbar.class);
    // A clickable view is fetched without a type first, then cast, because the same view also gets
    // a listener; the text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_startRide, "field 'btnStartRide' and method 'startRide'");
    target.btnStartRide = Utils.castView(view, R.id.btn_startRide, "field 'btnStartRide'", Button.class);
    btnStartRideView = view;
    // Ignores further clicks until the main thread has moved past the first one, so a quick double
    // tap calls startRide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view passed in is not used; the activity method takes no arguments.
        target.startRide();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ack, "field 'btnAck' and method 'acknowledgeBooking'");
    target.btnAck = Utils.castView(view, R.id.btn_ack, "field 'btnAck'", Button.class);
    btnAckView = view;
    // Wired to acknowledgeBooking, in the same way as the start-ride button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acknowledgeBooking();
      }
    });
    // Plain display views are only looked up and cast, with no listener.
    target.txtBookingLocalId = Utils.findRequiredViewAsType(source, R.id.txtBookingLocalId, "field 'txtBookingLocalId'", TextView.class);
    target.signatureLayout = Utils.findRequiredViewAsType(source, R.id.signature_layout, "field 'signatureLayout'", LinearLayout.class);
    target.txtBookingDate = Utils.findRequiredViewAsType(source, R.id.txt_booking_date, "field 'txtBookingDate'", TextView.class);
    // The id and the field name differ here (txt_booking_type into txtPaymentType), so search by
    // id when tracing the layout.
    target.txtPaymentType = Utils.findRequiredViewAsType(source, R.id.txt_booking_type, "field 'txtPaymentType'", TextView.class);
    target.imgPaymentType = Utils.findRequiredViewAsType(source, R.id.img_payment_type, "field 'imgPaymentType'", ImageView.class);
    target.bookingRouteImg = Utils.findRequiredViewAsType(source, R.id.booking_route_img, "field 'bookingRouteImg'", ImageView.class);
    target.txtPickupTime = Utils.findRequiredViewAsType(source, R.id.txt_pickup_time, "field 'txtPickupTime'", TextView.class);
    target.txtPickup = Utils.findRequiredViewAsType(source, R.id.txt_pickup, "field 'txtPickup'", TextView.class);
    target.txtDrop = Utils.findRequiredViewAsType(source, R.id.txt_drop, "field 'txtDrop'", TextView.class);
    target.viaLayout = Utils.findRequiredViewAsType(source, R.id.via_layout, "field 'viaLayout'", LinearLayout.class);
    target.waitingTimeLayout = Utils.findRequiredViewAsType(source, R.id.waiting_time_layout, "field 'waitingTimeLayout'", RelativeLayout.class);
    target.txtPassengerName = Utils.findRequiredViewAsType(source, R.id.txt_passengerName, "field 'txtPassengerName'", TextView.class);
    target.flightInfoLayout = Utils.findRequiredViewAsType(source, R.id.flight_info_layout, "field 'flightInfoLayout'", LinearLayout.class);
    target.txtFlightNo = Utils.findRequiredViewAsType(source, R.id.txt_flightNo, "field 'txtFlightNo'", TextView.class);
    target.txtArrivingFrom = Utils.findRequiredViewAsType(source, R.id.txt_arriving_from, "field 'txtArrivingFrom'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.notesInfoLayout = Utils.findRequiredViewAsType(source, R.id.notes_info_layout, "field 'notesInfoLayout'", LinearLayout.class);
    target.txtNotes = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txtNotes'", TextView.class);
    target.txtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txt_payment_mode, "field 'txtPaymentMode'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.txtCommission = Utils.findRequiredViewAsType(source, R.id.txt_commission, "field 'txtCommission'", TextView.class);
    target.txtVehicleType = Utils.findRequiredViewAsType(source, R.id.txt_vehicleType, "field 'txtVehicleType'", TextView.class);
    // The third clickable view, wired to addExpense.
    view = Utils.findRequiredView(source, R.id.btn_addExpense, "field 'btnAddExpense' and method 'addExpense'");
    target.btnAddExpense = Utils.castView(view, R.id.btn_addExpense, "field 'btnAddExpense'", Button.class);
    btnAddExpenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addExpense();
      }
    });
    // Only the RecyclerView is bound here; its layout manager and adapter are set elsewhere.
    target.expensesListRecyclerView = Utils.findRequiredViewAsType(source, R.id.expenses_list_recyclerView, "field 'expensesListRecyclerView'", RecyclerView.class);
    target.lblFlightNo = Utils.findRequiredViewAsType(source, R.id.lbl_flight_no, "field 'lblFlightNo'", TextView.class);
    target.lblArrivingFrom = Utils.findRequiredViewAsType(source, R.id.lbl_arriving_from, "field 'lblArrivingFrom'", TextView.class);
    target.lblDrop = Utils.findRequiredViewAsType(source, R.id.lbl_drop, "field 'lblDrop'", TextView.class);
    target.lblNotes = Utils.findRequiredViewAsType(source, R.id.lbl_notes, "field 'lblNotes'", TextView.class);
    target.lblDistance = Utils.findRequiredViewAsType(source, R.id.lbl_distance, "field 'lblDistance'", TextView.class);
    target.lblPaymentMode = Utils.findRequiredViewAsType(source, R.id.lbl_payment_mode, "field 'lblPaymentMode'", TextView.class);
    target.lblCommission = Utils.findRequiredViewAsType(source, R.id.lbl_commission, "field 'lblCommission'", TextView.class);
    target.lblPickupTime = Utils.findRequiredViewAsType(source, R.id.lbl_pickup_time, "field 'lblPickupTime'", TextView.class);
    target.lblPassengerName = Utils.findRequiredViewAsType(source, R.id.lbl_passengerName, "field 'lblPassengerName'", TextView.class);
    target.lblPickup = Utils.findRequiredViewAsType(source, R.id.lbl_pickup, "field 'lblPickup'", TextView.class);
    target.lblExpenses = Utils.findRequiredViewAsType(source, R.id.lbl_expenses, "field 'lblExpenses'", TextView.class);
    target.lblVehicleType = Utils.findRequiredViewAsType(source, R.id.lbl_vehicleType, "field 'lblVehicleType'", TextView.class);
    // The field name differs from the id (floating_btn_add_signature into
    // floatingActionAddSignButton); the button calls addSignature.
    view = Utils.findRequiredView(source, R.id.floating_btn_add_signature, "field 'floatingActionAddSignButton' and method 'addSignature'");
    target.floatingActionAddSignButton = Utils.castView(view, R.id.floating_btn_add_signature, "field 'floatingActionAddSignButton'", FloatingActionButton.class);
    floatingBtnAddSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSignature();
      }
    });
    // From here down every lookup is required, so all these ids must be present in the activity's
    // layout.
    target.lblSignature = Utils.findRequiredViewAsType(source, R.id.lbl_signature, "field 'lblSignature'", TextView.class);
    target.txtAddSign = Utils.findRequiredViewAsType(source, R.id.txt_add_signature, "field 'txtAddSign'", TextView.class);
    target.signatureImgView = Utils.findRequiredViewAsType(source, R.id.signature_img_view, "field 'signatureImgView'", ImageView.class);
    target.expensesLayout = Utils.findRequiredViewAsType(source, R.id.expenses_layout, "field 'expensesLayout'", LinearLayout.class);
    target.imgNotes = Utils.findRequiredViewAsType(source, R.id.img_notes, "field 'imgNotes'", ImageView.class);
    target.waitingCostLayout = Utils.findRequiredViewAsType(source, R.id.waiting_cost_layout, "field 'waitingCostLayout'", LinearLayout.class);
    target.lblWaitingCost = Utils.findRequiredViewAsType(source, R.id.lbl_waiting_cost, "field 'lblWaitingCost'", TextView.class);
    target.lblWaitingTime = Utils.findRequiredViewAsType(source, R.id.lbl_waiting_time, "field 'lblWaitingTime'", TextView.class);
    target.txtWaitingCost = Utils.findRequiredViewAsType(source, R.id.txt_waiting_cost, "field 'txtWaitingCost'", TextView.class);
    target.lblTags = Utils.findRequiredViewAsType(source, R.id.lbl_tags, "field 'lblTags'", TextView.class);
    target.lblClientName = Utils.findRequiredViewAsType(source, R.id.lbl_clientName, "field 'lblClientName'", TextView.class);
    target.txtClientName = Utils.findRequiredViewAsType(source, R.id.txt_clientName, "field 'txtClientName'", TextView.class);
    target.tagsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.tags_list_recycler_view, "field 'tagsListRecyclerView'", RecyclerView.class);
    target.viaStopsRecyclerView = Utils.findRequiredViewAsType(source, R.id.via_stops_recycler_view, "field 'viaStopsRecyclerView'", RecyclerView.class);
    target.imgProgressBar = Utils.findRequiredViewAsType(source, R.id.img_progressBar, "field 'imgProgressBar'", ProgressBar.class);
    target.lblBagsNo = Utils.findRequiredViewAsType(source, R.id.lbl_bagsNo, "field 'lblBagsNo'", TextView.class);
    target.txtBagsNo = Utils.findRequiredViewAsType(source, R.id.txt_bagsNo, "field 'txtBagsNo'", TextView.class);
    target.txtPassengersNo = Utils.findRequiredViewAsType(source, R.id.txt_passengersNo, "field 'txtPassengersNo'", TextView.class);
    target.lblPassengersNo = Utils.findRequiredViewAsType(source, R.id.lbl_passengersNo, "field 'lblPassengersNo'", TextView.class);
    target.imgFlight = Utils.findRequiredViewAsType(source, R.id.img_flight, "field 'imgFlight'", ImageView.class);
    // Two separate cards, each with its own id and field.
    target.upcomingBookingCardView1 = Utils.findRequiredViewAsType(source, R.id.upcoming_booking_card_view_1, "field 'upcomingBookingCardView1'", CardView.class);
    target.upcomingBookingCardView2 = Utils.findRequiredViewAsType(source, R.id.upcoming_booking_card_view_2, "field 'upcomingBookingCardView2'", CardView.class);
    // The id add_signature_card_view feeds signatureCardView; the names differ.
    target.signatureCardView = Utils.findRequiredViewAsType(source, R.id.add_signature_card_view, "field 'signatureCardView'", CardView.class);
    target.expensesCardView = Utils.findRequiredViewAsType(source, R.id.expenses_card_view, "field 'expensesCardView'", CardView.class);
    target.tagsLabelView = Utils.findRequiredViewAsType(source, R.id.tags_label_view, "field 'tagsLabelView'", LinearLayout.class);
    target.paxLayout = Utils.findRequiredViewAsType(source, R.id.pax_layout, "field 'paxLayout'", LinearLayout.class);
    target.baxLayout = Utils.findRequiredViewAsType(source, R.id.bax_layout, "field 'baxLayout'", LinearLayout.class);
    // The last lookup. The constructor returns only once every view is found, so a completed
    // binding has every field set.
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared before the activity's fields are.
    BookingDetailsActivity target = this.target;
    // A second unbind throws, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails at the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any use of them after
    // unbind meets null.
    target.toolbar = null;
    target.btnStartRide = null;
    target.btnAck = null;
    target.txtBookingLocalId = null;
    target.signatureLayout = null;
    target.txtBookingDate = null;
    target.txtPaymentType = null;
    target.imgPaymentType = null;
    target.bookingRouteImg = null;
    target.txtPickupTime = null;
    target.txtPickup = null;
    target.txtDrop = null;
    target.viaLayout = null;
    target.waitingTimeLayout = null;
    target.txtPassengerName = null;
    target.flightInfoLayout = null;
    target.txtFlightNo = null;
    target.txtArrivingFrom = null;
    target.mainLayout = null;
    target.notesInfoLayout = null;
    target.txtNotes = null;
    target.txtPaymentMode = null;
    target.txtDistance = null;
    target.txtCommission = null;
    target.txtVehicleType = null;
    target.btnAddExpense = null;
    target.expensesListRecyclerView = null;
    target.lblFlightNo = null;
    target.lblArrivingFrom = null;
    target.lblDrop = null;
    target.lblNotes = null;
    target.lblDistance = null;
    target.lblPaymentMode = null;
    target.lblCommission = null;
    target.lblPickupTime = null;
    target.lblPassengerName = null;
    target.lblPickup = null;
    target.lblExpenses = null;
    target.lblVehicleType = null;
    target.floatingActionAddSignButton = null;
    target.lblSignature = null;
    target.txtAddSign = null;
    target.signatureImgView = null;
    target.expensesLayout = null;
    target.imgNotes = null;
    target.waitingCostLayout = null;
    target.lblWaitingCost = null;
    target.lblWaitingTime = null;
    target.txtWaitingCost = null;
    target.lblTags = null;
    target.lblClientName = null;
    target.txtClientName = null;
    target.tagsListRecyclerView = null;
    target.viaStopsRecyclerView = null;
    target.imgProgressBar = null;
    target.lblBagsNo = null;
    target.txtBagsNo = null;
    target.txtPassengersNo = null;
    target.lblPassengersNo = null;
    target.imgFlight = null;
    target.upcomingBookingCardView1 = null;
    target.upcomingBookingCardView2 = null;
    target.signatureCardView = null;
    target.expensesCardView = null;
    target.tagsLabelView = null;
    target.paxLayout = null;
    target.baxLayout = null;
    target.buttonLayout = null;
    // Removed through the held references, not the activity's fields, which are already null by
    // now; this also drops each listener's capture of the activity.
    btnAckView.setOnClickListener(null);
    btnAckView = null;
    btnStartRideView.setOnClickListener(null);
    btnStartRideView = null;
    btnAddExpenseView.setOnClickListener(null);
    btnAddExpenseView = null;
    floatingBtnAddSignatureView.setOnClickListener(null);
    // The last held view is released, so the binder no longer refers to any view.
    floatingBtnAddSignatureView = null;
  }
}
