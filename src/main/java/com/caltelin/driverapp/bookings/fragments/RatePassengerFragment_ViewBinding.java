/*
 * Connects the rate-passenger screen's twelve view fields to its view: the passenger picture and
 * names, the rating bar, the expense add button, list and layouts, and the submit button. Each one
 * is found by id and checked for its type when the binding is built. unbind() releases them all
 * along with the target, and it may run only once.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binds RatePassengerFragment's views and clicks by id, as ButterKnife's compiler writes it. */
public class RatePassengerFragment_ViewBinding implements Unbinder {
  private RatePassengerFragment target;

  public RatePassengerFragment_ViewBinding(final RatePassengerFragment target, View source) {
    this.target = target;

    target.passengerImg = Utils.findRequiredViewAsType(source, R.id.passenger_img, "field 'passengerImg'", ImageView.class);
    target.txtPassengerImgName = Utils.findRequiredViewAsType(source, R.id.txt_passenger_img_name, "field 'txtPassengerImgName'", TextView.class);
    target.txtPassengerName = Utils.findRequiredViewAsType(source, R.id.txt_passenger_name, "field 'txtPassengerName'", TextView.class);
    target.lblRideExperience = Utils.findRequiredViewAsType(source, R.id.lbl_ride_experience, "field 'lblRideExperience'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.lblRideExpense = Utils.findRequiredViewAsType(source, R.id.lbl_ride_expense, "field 'lblRideExpense'", TextView.class);
    // The id keeps its capital E; resource ids are case-sensitive, so the layout must spell it the
    // same way for this lookup to find the view.
    target.txtAddExpense = Utils.findRequiredViewAsType(source, R.id.txt_add_Expense, "field 'txtAddExpense'", TextView.class);
    target.addExpenseLayout = Utils.findRequiredViewAsType(source, R.id.add_expense_layout, "field 'addExpenseLayout'", LinearLayout.class);
    // The quoted text names the Java field, not the id; an error reports "ratingBar" even though
    // the missing id is passenger_rating_bar.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.passenger_rating_bar, "field 'ratingBar'", RatingBar.class);
    // Typed as the material FloatingActionButton, so the view under this id must be one, or a
    // subclass of it, or the type check throws.
    target.btnAddExpense = Utils.findRequiredViewAsType(source, R.id.floating_btn_add_expense, "field 'btnAddExpense'", FloatingActionButton.class);
    target.expensesListRecyclerView = Utils.findRequiredViewAsType(source, R.id.expenses_list_recyclerView, "field 'expensesListRecyclerView'", RecyclerView.class);
    target.expensesLayout = Utils.findRequiredViewAsType(source, R.id.expenses_layout, "field 'expensesLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RatePassengerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later call to unbind fails on the check above instead of
    // touching a released screen.
    this.target = null;

    target.passengerImg = null;
    target.txtPassengerImgName = null;
    target.txtPassengerName = null;
    target.lblRideExperience = null;
    target.btnSubmit = null;
    target.lblRideExpense = null;
    target.txtAddExpense = null;
    target.addExpenseLayout = null;
    target.ratingBar = null;
    target.btnAddExpense = null;
    target.expensesListRecyclerView = null;
    target.expensesLayout = null;
  }
}
