/*
 * Shows a list of booking extras as rows of name and cost in a RecyclerView, styled by a mode
 * string passed to the constructor. The three typefaces are loaded from the context whenever a
 * view holder is created and then applied to every row in onBindViewHolder. Rows in "history" mode
 * get a regular grey item label, and rows in other modes get a medium label, with "ride_flow" also
 * enlarging both texts. Costs are shown as the pound symbol plus the amount to two decimals.
 * Errors while binding a row are logged, not thrown.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.bookings.models.BookingExtras;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.List;

import timber.log.Timber;

public class BookingExtrasItemsRecyclerAdapter extends RecyclerView.Adapter<BookingExtrasItemsRecyclerAdapter.ViewHolder> {

    private final List<BookingExtras> extrasList;
    /**
     * Shared by all rows. RecyclerView always creates a holder before binding it, so these are set
     * before the first onBindViewHolder reads them.
     */
    Typeface boldTypeFace, mediumTypeFace, regTypeFace;
    private final Context context;
    /**
     * Compared with "history" and "ride_flow" on every bind. If it is null, the equals call throws
     * inside the try, so the row is only logged and gets no text.
     */
    String type;

    public BookingExtrasItemsRecyclerAdapter(Context mContext, List<BookingExtras> extrasList, String type) {
        this.context = mContext;
        this.extrasList = extrasList;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extras_breakup_list_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Reloaded for each new holder, overwriting the shared fields with fresh instances of the
        // same faces.
        boldTypeFace = UIStyleUtils.setBoldFontType(context);
        mediumTypeFace = UIStyleUtils.setMediumFontType(context);
        regTypeFace = UIStyleUtils.setRegularFontType(context);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Set before the try, so the row carries its item even if the styling or text below fails.
        holder.itemView.setTag(extrasList.get(position));
        try {
            BookingExtras object = extrasList.get(position);
            if(type.equals("history")) {
                holder.txtItem.setTypeface(regTypeFace);
                holder.txtItem.setTextColor(context.getResources().getColor(R.color.rgb_153_153_153));
            }else {
                holder.txtItem.setTypeface(mediumTypeFace);
                if(type.equals("ride_flow")) {
                    // A plain number here is read as scaled pixels (sp). Other modes keep the
                    // sizes from the layout.
                    holder.txtItem.setTextSize(14);
                    holder.txtCost.setTextSize(16);
                }
            }
            holder.txtCost.setTypeface(boldTypeFace);
            double cost = object.getAmount();
            holder.txtItem.setText(object.getName());
            // An amount of 12.5 becomes the pound symbol followed by "12.50". String.format uses
            // the default locale, so the decimal separator follows the device settings.
            holder.txtCost.setText(context.getString(R.string.pound_symbol) + String.format("%.2f", cost));
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    @Override
    public int getItemCount() {
        // The list is used as given, without a copy, so it must not be null.
        return extrasList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_item)
        TextView txtItem;
        @BindView(R.id.txt_cost)
        TextView txtCost;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
