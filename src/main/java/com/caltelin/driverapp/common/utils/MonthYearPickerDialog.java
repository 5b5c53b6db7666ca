/*
 * Builds the two pickers in code each time the dialog is created, starting on the current month
 * and year, and reuses DatePickerDialog's listener type as the callback. Nothing is reported on
 * cancel.
 */
package com.caltelin.driverapp.common.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/** Asks for a month (1 to 12) and a year (this one and the next 20), as a card's expiry; OK hands them to the listener. */
public class MonthYearPickerDialog extends DialogFragment {
    /**
     * Not saved with the fragment, so after it is recreated OK does nothing until setListener is
     * called again.
     */
    private DatePickerDialog.OnDateSetListener listener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        NumberPicker month = new NumberPicker(requireContext());
        month.setMinValue(1);
        month.setMaxValue(12);
        // Calendar months count from 0, so 1 is added to fit the picker's 1 to 12 range.
        month.setValue(now.get(Calendar.MONTH) + 1);
        NumberPicker year = new NumberPicker(requireContext());
        year.setMinValue(now.get(Calendar.YEAR));
        // If the current year is Y, the choices run from Y to Y + 20.
        year.setMaxValue(now.get(Calendar.YEAR) + 20);
        LinearLayout pickers = new LinearLayout(requireContext());
        pickers.addView(month);
        pickers.addView(year);
        return new AlertDialog.Builder(requireContext())
                .setView(pickers)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The values are read when OK is pressed; the listener gets a 1-based month,
                    // unlike DatePickerDialog's 0-based one, with a null view and a day of 0.
                    if (listener != null) listener.onDateSet(null, year.getValue(), month.getValue(), 0);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
