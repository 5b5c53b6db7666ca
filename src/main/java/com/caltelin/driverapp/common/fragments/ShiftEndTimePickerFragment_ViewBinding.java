/*
 * Connects ShiftEndTimePickerFragment's fields and click handlers to its layout. The constructor
 * looks up each view by id, failing if one is missing or of the wrong type. It keeps the clickable
 * views and gives them debounced listeners that call the fragment's handlers. unbind reverses
 * this: it nulls the fragment's view fields, detaches the listeners and drops its own references,
 * and a second call throws.
 */
package com.caltelin.driverapp.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class ShiftEndTimePickerFragment_ViewBinding implements Unbinder {
  private ShiftEndTimePickerFragment target;

  private View btnSubmitView;
  private View imgCloseView;
  private View layoutTimeView;
  private View layoutDateView;

  /**
   * source is the inflated root from onCreateView. Every id must exist in it, so a layout that
   * lacks one fails here rather than later with a null field.
   */
  public ShiftEndTimePickerFragment_ViewBinding(final ShiftEndTimePickerFragment target,
      View source) {
    this.target = target;

    View view;
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.txtShiftEnd = Utils.findRequiredViewAsType(source, R.id.txt_shift_end, "field 'txtShiftEnd'", TextView.class);
    target.txtEndDate = Utils.findRequiredViewAsType(source, R.id.txt_end_date, "field 'txtEndDate'", TextView.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txtEndTime'", TextView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    // btn_submit is both a field and a click target, so it is found once as a View, cast to
    // Button, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'updateShiftEndTime'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores a click that arrives before the main thread has finished
    // with the previous one, so a quick double tap on submit runs updateShiftEndTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateShiftEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeDialog'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time, "method 'showTimePicker'");
    layoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTimePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_date, "method 'showDatePicker'");
    layoutDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePicker();
      }
    });
  }

  @Override
  public void unbind() {
    ShiftEndTimePickerFragment target = this.target;
    // target doubles as the cleared flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeader = null;
    target.txtDescription = null;
    target.txtShiftEnd = null;
    target.txtEndDate = null;
    target.txtEndTime = null;
    target.datePicker = null;
    target.timePicker = null;
    target.btnSubmit = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
    layoutDateView.setOnClickListener(null);
    layoutDateView = null;
  }
}
