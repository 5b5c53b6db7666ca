/*
 * Shows a bottom sheet listing the rejection reasons stored in SessionManager and rejects a
 * booking offer with the one the driver taps. Taps travel from each row's ViewHolder through the
 * adapter's lambda to onRejectionReasonSelected on the fragment. When
 * BookingOfferNotificationActivity is the host, the rejection goes through that activity's shared
 * BookingOfferViewModel; under any other host it runs AsyncUpdateRejectStatusTask with the offer
 * id from the arguments. The sheet opens expanded and can't be cancelled, dragged or closed by an
 * outside touch.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.base.RoundedCornerBottomSheetDialogFragment;
import com.caltelin.driverapp.bookings.models.RejectionReason;
import com.caltelin.driverapp.bookings.offer.BookingOfferNotificationActivity;
import com.caltelin.driverapp.bookings.offer.BookingOfferViewModel;
import com.caltelin.driverapp.bookings.task.AsyncUpdateRejectStatusTask;
import com.caltelin.driverapp.bookings.utils.OnItemSelectedListener;
import com.caltelin.driverapp.bookings.utils.OnRejectionReasonSelectedListener;
import com.caltelin.driverapp.common.adapters.DividerItemDecorator;
import com.excel.cab9.driversapp.R;
import com.excel.cab9.driversapp.databinding.BottomDialogFragmentRejectionReasonBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class RejectionReasonBottomSheetDialogFragment extends RoundedCornerBottomSheetDialogFragment implements OnRejectionReasonSelectedListener {
    private static final String BUNDLE_KEY_OFFER_ID = "offer_id";
    private BottomDialogFragmentRejectionReasonBinding mBinding;
    private BookingOfferViewModel mViewModel;
    private String mOfferId;

    /**
     * Keeping the offer id in the arguments lets it survive re-creation; onCreate reads it back,
     * and requireArguments there throws if the sheet was built without arguments.
     */
    public static RejectionReasonBottomSheetDialogFragment newInstance(String offerId) {
        RejectionReasonBottomSheetDialogFragment fragment = new RejectionReasonBottomSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_OFFER_ID, offerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        mOfferId = args.getString(BUNDLE_KEY_OFFER_ID);
        // The ViewModel is scoped to the activity, so the sheet shares it with that host; under
        // any other host mViewModel stays null.
        if (getActivity() instanceof BookingOfferNotificationActivity) {
            mViewModel = ViewModelProviders.of(getActivity()).get(BookingOfferViewModel.class);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = BottomDialogFragmentRejectionReasonBinding.inflate(inflater, container, false);
        // Ties data-binding updates to the view's lifecycle rather than the fragment's.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() instanceof BottomSheetDialog) {
            // Back press and outside touch don't close the sheet and dragging is off, so it stays
            // fully expanded until a reason is chosen or code dismisses it.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            ((BottomSheetDialog) getDialog()).getBehavior().setDraggable(false);
            ((BottomSheetDialog) getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // The adapter keeps this list as it is and indexes into it by position.
        List<RejectionReason> rejectionReasons = SessionManager.getInstance
                (getApplicationInstance()).getRejectionReasons();
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.recycler_item_divider);
        // Color.parseColor reads eight hex digits as alpha, red, green and blue; the result tints
        // the divider drawable.
        int color = Color.parseColor("#301FD0A3");
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(drawable, color);
        mBinding.rejectionReasonList.addItemDecoration(dividerItemDecorator);

        mBinding.rejectionReasonList.setAdapter(new ReasonAdapter(rejectionReasons, this));
    }

    @Override
    public void onRejectionReasonSelected(RejectionReason rejectionReason) {
        if (mViewModel != null) {
            mViewModel.rejectOffer(rejectionReason.getId());
        } else {
            // The offer id and the reason id go to the task as its two execute arguments.
            new AsyncUpdateRejectStatusTask(getApplicationInstance(), null).execute(mOfferId, rejectionReason.getId());
        }
        // The sheet closes right after the rejection starts, without waiting for its result.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped here to release the view
        // hierarchy.
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public boolean isCancelableDialog() {
        return false;
    }

    private static class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolder> {
        private final OnRejectionReasonSelectedListener listener;
        private final List<RejectionReason> reasons;

        ReasonAdapter(List<RejectionReason> reasons, OnRejectionReasonSelectedListener listener) {
            this.listener = listener;
            this.reasons = reasons;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rejection_reason, parent, false);
            // The clicked view id is ignored; only the adapter position picks the reason passed to
            // the fragment.
            return new ViewHolder(view, (position, viewId) -> {
                RejectionReason rejectionReason = reasons.get(position);
                listener.onRejectionReasonSelected(rejectionReason);
            });
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(reasons.get(position));
        }

        @Override
        public int getItemCount() {
            return reasons.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView lblReason;
            private final OnItemSelectedListener listener;

            public ViewHolder(View itemView, OnItemSelectedListener listener) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The root of the item layout must be a TextView, or this cast throws.
                lblReason = (TextView) itemView;
                this.listener = listener;
            }

            void bind(RejectionReason rejectionReason) {
                lblReason.setText(rejectionReason.getText());
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition() may be NO_POSITION (-1) during layout changes; such clicks
                // are ignored.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemSelected(getAdapterPosition(), v.getId());
                }
            }
        }
    }
}
