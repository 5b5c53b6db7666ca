/*
 * Shows a bottom sheet with a message and one button. Tapping the button dismisses the sheet and
 * finishes the host activity. Both texts travel in the argument Bundle set by newInstance, which
 * Android restores when it recreates the fragment. isCancelableDialog returns false to the base
 * class's hook.
 */
package com.caltelin.driverapp.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltelin.driverapp.base.RoundedCornerBottomSheetDialogFragment;
import com.excel.cab9.driversapp.R;

public class ConfirmationBottomDialogFragment extends RoundedCornerBottomSheetDialogFragment {
    private static final String BUNDLE_KEY_BTN_TEXT = "btn_text";
    private static final String BUNDLE_KEY_MESSAGE = "message";

    /**
     * Create the fragment through this method, not the plain constructor. onViewCreated reads its
     * texts with requireArguments(), which throws IllegalStateException when no arguments were
     * set.
     */
    public static ConfirmationBottomDialogFragment newInstance(String buttonText, String message) {
        ConfirmationBottomDialogFragment fragment = new ConfirmationBottomDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_KEY_BTN_TEXT, buttonText);
        arguments.putString(BUNDLE_KEY_MESSAGE, message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_dialog_confirmation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String message = requireArguments().getString(BUNDLE_KEY_MESSAGE);
        String btnText = requireArguments().getString(BUNDLE_KEY_BTN_TEXT);
        TextView txtDialogMessage = view.findViewById(R.id.lbl_confirm_msg);
        txtDialogMessage.setText(message);

        Button btnDone = view.findViewById(R.id.btn_done);
        btnDone.setText(btnText);
        btnDone.setOnClickListener(onViewClicked ->
        {
            // The sheet is dismissed first, then the whole host activity is finished, so the user
            // leaves the screen, not just the sheet. requireActivity() throws if the fragment is
            // no longer attached.
            dismiss();
            requireActivity().finish();
        });
    }

    @Override
    public boolean isCancelableDialog() {
        return false;
    }
}
