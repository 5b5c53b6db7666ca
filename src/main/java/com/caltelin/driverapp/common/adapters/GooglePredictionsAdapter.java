/*
 * Lists address predictions as a title with an optional subtitle and passes a tapped entry to the
 * hosting activity. mAddressPredictions is what is shown. mFilteredPredictions holds a pinned set
 * that addPredictions keeps ahead of newly fetched results until noFilteredPredictions or an empty
 * addFilteredPredictions clears it. addLocalPredictions and addPostPredictions append to the shown
 * list, while swapPredictions replaces it and leaves the pinned set alone.
 */
package com.caltelin.driverapp.common.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driverapp.bookings.activities.AmendBookingStopsActivity;
import com.caltelin.driverapp.bookings.activities.LanraTroBookingActivity;
import com.caltelin.driverapp.common.models.locationparsing.AddressPredictions;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.ArrayList;

public class GooglePredictionsAdapter extends RecyclerView.Adapter<GooglePredictionsAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<AddressPredictions> mAddressPredictions = new ArrayList<>();
    private final ArrayList<AddressPredictions> mFilteredPredictions = new ArrayList<>();
    private final Typeface boldTypeFace;
    private final Typeface regularTypeFace;
    /**
     * Compared with the amend drop-off label at click time to choose which activity receives the
     * tapped address.
     */
    String type;

    /**
     * The predictions are copied into the adapter's own list, so later changes to the caller's
     * list are not shown.
     */
    public GooglePredictionsAdapter(ArrayList<AddressPredictions> predictions, Context context, String type) {
        mContext = context;
        mAddressPredictions.clear();
        mAddressPredictions.addAll(predictions);
        this.type = type;

        boldTypeFace = UIStyleUtils.setBoldFontType(context);
        regularTypeFace = UIStyleUtils.setRegularFontType(context);
    }

    /**
     * Afterwards both lists hold the same entries. For example, passing 2 entries shows those 2
     * and pins them for the next addPredictions call.
     */
    public void addFilteredPredictions(ArrayList<AddressPredictions> predictions) {
        mFilteredPredictions.clear();
        mAddressPredictions.clear();
        mFilteredPredictions.addAll(predictions);
        mAddressPredictions.addAll(predictions);
        this.notifyDataSetChanged();
    }

    /**
     * If 2 entries are pinned and 5 arrive, 7 are shown with the pinned 2 first. If nothing is
     * pinned, only the new entries are shown.
     */
    public void addPredictions(ArrayList<AddressPredictions> predictions) {
        mAddressPredictions.clear();
        if (!mFilteredPredictions.isEmpty()) {
            mAddressPredictions.addAll(mFilteredPredictions);
        } else {
            mFilteredPredictions.clear();
        }
        mAddressPredictions.addAll(predictions);
        this.notifyDataSetChanged();
    }

    /**
     * Appends after the entries already shown; nothing is removed.
     */
    public void addLocalPredictions(ArrayList<AddressPredictions> predictions) {
        mAddressPredictions.addAll(mAddressPredictions.size(), predictions);
        int imgSize = mAddressPredictions.size();
        this.notifyDataSetChanged();
    }

    /**
     * Appends after the current entries, the same as addLocalPredictions.
     */
    public void addPostPredictions(ArrayList<AddressPredictions> predictions) {
        mAddressPredictions.addAll(mAddressPredictions.size(), predictions);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the shown entries but keeps the pinned set, so the next addPredictions puts the
     * pinned entries in front again.
     */
    public void swapPredictions(ArrayList<AddressPredictions> predictions) {
        mAddressPredictions.clear();
        mAddressPredictions.addAll(predictions);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.address_list_recycler_item, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.itemAddressMainTextNormal.setTypeface(boldTypeFace);
        holder.itemAddressSecondaryText.setTypeface(regularTypeFace);

        AddressPredictions addressPredictions = mAddressPredictions.get(position);
        String text = addressPredictions.getAddressTitle();
        String typeName = addressPredictions.getAddressSubtitle();
        holder.itemAddressMainTextNormal.setText(text);
        holder.itemAddressSecondaryText.setText(typeName);

        // Holders are recycled, so the subtitle must be set back to VISIBLE explicitly after a row
        // that hid it. It is hidden when null or empty.
        if (typeName == null || typeName.isEmpty()) {
            holder.itemAddressSecondaryText.setVisibility(View.GONE);
        } else {
            holder.itemAddressSecondaryText.setVisibility(View.VISIBLE);
        }

        // The context is cast to the hosting activity chosen by type; it must be an
        // AmendBookingStopsActivity for the amend drop-off label and a LanraTroBookingActivity
        // otherwise, or the click throws ClassCastException.
        holder.itemView.setOnClickListener(view -> {
            // The entry is read from the current list at click time, using the position the row
            // had when it was bound.
            if (type.equals(mContext.getString(R.string.label_amend_drop_off))) {
                ((AmendBookingStopsActivity) mContext).onAddressItemClicked(mAddressPredictions.get(position));
            } else {
                ((LanraTroBookingActivity) mContext).onAddressItemClicked(mAddressPredictions.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAddressPredictions.size();
    }


    /**
     * Sends no change notification. The screen keeps its old rows until a later add or swap call
     * notifies the RecyclerView.
     */
    public void noFilteredPredictions() {
        mAddressPredictions.clear();
        mFilteredPredictions.clear();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemAddressMainTextNormal;
        private final TextView itemAddressSecondaryText;

        public ViewHolder(View itemView) {
            super(itemView);


            itemAddressMainTextNormal = itemView.findViewById(R.id.item_address_main_text_normal);
            itemAddressSecondaryText = itemView.findViewById(R.id.item_address_secondary_text);

        }
    }
}
