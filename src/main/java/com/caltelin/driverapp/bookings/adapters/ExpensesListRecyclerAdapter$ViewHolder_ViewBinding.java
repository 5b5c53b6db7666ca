/*
 * Binds the name, amount and status TextViews of one ExpensesListRecyclerAdapter row into its
 * ViewHolder and nulls them on unbind.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds ExpensesListRecyclerAdapter.ViewHolder's views and clicks by id, as ButterKnife's compiler writes it. */
public class ExpensesListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExpensesListRecyclerAdapter.ViewHolder target;

  /**
   * Source must be the row view holding all three ids; a missing id, or a view that is not a
   * TextView, throws IllegalStateException.
   */
  public ExpensesListRecyclerAdapter$ViewHolder_ViewBinding(final ExpensesListRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field names use Expenses while the ids use expense; only the id decides which view is
    // found.
    target.txtExpensesName = Utils.findRequiredViewAsType(source, R.id.txt_expense_name, "field 'txtExpensesName'", TextView.class);
    target.txtExpensesAmt = Utils.findRequiredViewAsType(source, R.id.txt_expense_amt, "field 'txtExpensesAmt'", TextView.class);
    target.txtExpensesStatus = Utils.findRequiredViewAsType(source, R.id.txt_expense_status, "field 'txtExpensesStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpensesListRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtExpensesName = null;
    target.txtExpensesAmt = null;
    target.txtExpensesStatus = null;
  }
}
