/*
 * Shows a bottom sheet in which the driver draws a signature on a SignatureView and then submits
 * or cancels it. onCreateView builds the SignatureView according to type: "rideFlow" gets the host
 * callback and "bookingDetails" gets none, and both are handed the submit button and the clear
 * label. Submit starts greyed out and disabled, and Clear resets the drawing and disables it
 * again; Submit asks the SignatureView to save the signature layout and then closes the sheet.
 * setupDialog reaches the dialog's BottomSheetBehavior by reflection so that dragging can't
 * collapse the sheet while the driver draws.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.SignatureView;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.reflect.Field;

import timber.log.Timber;

public class SignatureBottomSheetDialog extends BottomSheetDialogFragment {
    @BindView(R.id.lbl_signature)
    TextView lblSignature;
    @BindView(R.id.txt_clear)
    TextView txtClear;
    @BindView(R.id.signature_view_layout)
    LinearLayout signatureLayout;
    SignatureView mSignatureView;
    @BindView(R.id.lbl_sign_here)
    TextView lblSignHere;
    @BindView(R.id.lbl_terms)
    TextView lblTerms;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    Typeface boldTypeFace, regTypeFace, mediumTypeFace, semiBoldTypeFace;
    ProgressDialog mProgressDialog;
    /**
     * Read from FunctionUtils in onCreateView and passed to the SignatureView.
     */
    boolean isDarkMode = false;
    /**
     * Only the "rideFlow" type hands this callback to the SignatureView.
     */
    SignatureView.FragmentCallback fragmentCallback;
    String type;

    /**
     * Used when the system recreates the sheet; the type is then read back from the arguments and
     * the callback taken from the host in onCreate.
     */
    public SignatureBottomSheetDialog() {
    }

    /** The type is kept in the arguments too, so a recreated sheet has it. */
    public SignatureBottomSheetDialog(String type, SignatureView.FragmentCallback fragmentCallback) {
        this.type = type;
        this.fragmentCallback = fragmentCallback;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation the type comes from the arguments, and the callback is the host that
        // showed the sheet: the parent fragment, else the activity.
        if (type == null) {
            type = requireArguments().getString("type");
        }
        if (fragmentCallback == null) {
            Object host = getParentFragment() != null ? getParentFragment() : getActivity();
            if (host instanceof SignatureView.FragmentCallback) {
                fragmentCallback = (SignatureView.FragmentCallback) host;
            }
        }

        // The style is set in onCreate, before the dialog is built, so the sheet is created with
        // it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.SignatureBottomSheetDialogStyle);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {

        // BottomSheetDialogFragment builds a BottomSheetDialog, so this cast holds for the dialog
        // it creates.
        final BottomSheetDialog bottomSheetDialog = ((BottomSheetDialog) dialog);
        bottomSheetDialog.setContentView(R.layout.signature_bottom_sheet);
        try {
            // Reach the dialog's private behavior to keep the sheet expanded while signing
            Field behaviorField = bottomSheetDialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(bottomSheetDialog);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Any drag, such as a downward stroke while signing, is pushed straight back
                    // to expanded, so the sheet doesn't move or close.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        } catch (NoSuchFieldException e) {
            // If the private field is absent or can't be reached, the failure is logged and the
            // sheet keeps its default drag behaviour.
            Timber.i(e);
        } catch (IllegalAccessException e) {
            Timber.i(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signature_bottom_sheet, container, false);
        ButterKnife.bind(this, view);

        boldTypeFace = UIStyleUtils.setBoldFontType(getActivity());
        regTypeFace = UIStyleUtils.setRegularFontType(getActivity());
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(getActivity());
        mediumTypeFace = UIStyleUtils.setMediumFontType(getActivity());
        lblSignature.setTypeface(mediumTypeFace);
        txtClear.setTypeface(semiBoldTypeFace);
        lblSignHere.setTypeface(boldTypeFace);
        lblTerms.setTypeface(regTypeFace);
        btnCancel.setTypeface(mediumTypeFace);
        btnSubmit.setTypeface(mediumTypeFace);
        // The clear label starts hidden; the SignatureView receives it along with the submit
        // button.
        txtClear.setVisibility(View.GONE);
        disableSubmitButton();
        isDarkMode = FunctionUtils.getInstance().isDarkModeOn(getActivity());
        mProgressDialog = new ProgressDialog(getActivity());
        // type must be "rideFlow" or "bookingDetails"; any other value leaves mSignatureView null,
        // and the next line throws.
        if (type.equals("rideFlow")) {
            mSignatureView = new SignatureView(getActivity(), null, btnSubmit, txtClear, isDarkMode, fragmentCallback, type);
        } else if (type.equals("bookingDetails")) {
            mSignatureView = new SignatureView(getActivity(), null, btnSubmit, txtClear, isDarkMode, null, type);
        }
        mSignatureView.setBackgroundColor(getResources().getColor(R.color.signature_bottom_sheet_bg));
        // The signature view fills the layout it is added to.
        signatureLayout.addView(mSignatureView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Captured for the Submit handler, whose own parameter is named clicked so that v still
        // refers to this layout.
        View v = signatureLayout;
        txtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("tag", "Panel Cleared");
                mSignatureView.clear();
                // After clearing there is nothing to submit, so Submit is disabled again.
                disableSubmitButton();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                Log.v("tag", "Panel Saved");

                // The drawing cache is turned on for the layout before the SignatureView saves
                // from it, and then the sheet closes.
                v.setDrawingCacheEnabled(true);
                mSignatureView.save(v, signatureLayout);
                dismiss();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("tag", "Panel Cancelled");
                // Cancel closes the sheet without saving.
                dismiss();
            }
        });

        return view;
    }

    void disableSubmitButton() {
        // SRC_IN tints the button background with the dull primary colour, and this method never
        // removes that filter.
        btnSubmit.getBackground().setColorFilter(getResources().getColor(R.color.color_primary_dull), PorterDuff.Mode.SRC_IN);
        btnSubmit.setEnabled(false);
    }
}
