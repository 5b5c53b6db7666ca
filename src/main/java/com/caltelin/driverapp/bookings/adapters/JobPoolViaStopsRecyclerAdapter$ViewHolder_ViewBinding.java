/*
 * Looks up the job-pool via-stop row's two text views in the row's view once, when the binding is
 * built, and stores them on the holder. unbind() clears both of them and the binding's own target,
 * so a second call throws.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds JobPoolViaStopsRecyclerAdapter.ViewHolder's views and clicks by id, as ButterKnife's compiler writes it. */
public class JobPoolViaStopsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JobPoolViaStopsRecyclerAdapter.ViewHolder target;

  public JobPoolViaStopsRecyclerAdapter$ViewHolder_ViewBinding(final JobPoolViaStopsRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at once, naming the quoted field, if the id is absent from the
    // row layout or the view found there is not a TextView. A layout change therefore fails when
    // the row is bound rather than later, when the text is set.
    target.lblVia = Utils.findRequiredViewAsType(source, R.id.lbl_via, "field 'lblVia'", TextView.class);
    target.txtVia = Utils.findRequiredViewAsType(source, R.id.txt_via, "field 'txtVia'", TextView.class);
  }

  @Override
  public void unbind() {
    JobPoolViaStopsRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblVia = null;
    target.txtVia = null;
  }
}
