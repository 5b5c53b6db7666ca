/*
 * Applies isCancelableDialog in onCreate. A subclass that returns false there gets a sheet that
 * back press and outside taps can't dismiss; the default true leaves it dismissable.
 */
package com.caltelin.driverapp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caltelin.ApplicationClass;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** The older generation's bottom sheets: the app object, and whether a sheet may be dismissed. */
public abstract class RoundedCornerBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(isCancelableDialog());
    }

    public ApplicationClass getApplicationInstance() {
        // requireActivity throws when the fragment is detached, so call this only while it is
        // attached.
        return (ApplicationClass) requireActivity().getApplication();
    }

    public boolean isCancelableDialog() {
        return true;
    }
}
