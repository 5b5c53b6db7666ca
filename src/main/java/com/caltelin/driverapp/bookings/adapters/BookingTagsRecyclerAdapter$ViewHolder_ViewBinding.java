/*
 * Connects the tag label field of BookingTagsRecyclerAdapter.ViewHolder to its view in the
 * inflated row, and clears it in unbind. A missing or wrong-typed view fails at binding time.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class BookingTagsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookingTagsRecyclerAdapter.ViewHolder target;

  public BookingTagsRecyclerAdapter$ViewHolder_ViewBinding(BookingTagsRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.lblTag = Utils.findRequiredViewAsType(source, R.id.lbl_tag, "field 'lblTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingTagsRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblTag = null;
  }
}
