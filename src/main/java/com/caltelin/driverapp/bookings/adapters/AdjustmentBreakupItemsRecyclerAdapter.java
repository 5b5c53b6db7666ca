/*
 * Shows a list of Adjustment entries as rows of a name and a signed cost, styled by a mode string
 * given once at construction. Typefaces are loaded whenever a holder is created and kept in shared
 * fields that every bind reads, so binding relies on RecyclerView creating a holder before binding
 * it. Each bind picks fonts and colours from the mode, then writes the name and a two-decimal
 * amount.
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

import com.caltelin.driverapp.bookings.models.Adjustment;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.List;

import timber.log.Timber;

public class AdjustmentBreakupItemsRecyclerAdapter extends RecyclerView.Adapter<AdjustmentBreakupItemsRecyclerAdapter.ViewHolder> {

    Typeface boldTypeFace;
    Typeface mediumTypeFace;
    Typeface regTypeFace;
    String type;

    private final List<Adjustment> adjustmentList;
    private final Context context;

    public AdjustmentBreakupItemsRecyclerAdapter(Context context, List<Adjustment> adjustmentList, String type) {
        this.context = context;
        this.adjustmentList = adjustmentList;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_breakup_list_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Reloaded for every new holder; all rows share the most recently loaded instances.
        boldTypeFace = UIStyleUtils.setBoldFontType(context);
        mediumTypeFace = UIStyleUtils.setMediumFontType(context);
        regTypeFace = UIStyleUtils.setRegularFontType(context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Runs outside the try, so a position outside the list throws to RecyclerView instead of
        // being logged.
        holder.itemView.setTag(adjustmentList.get(position));

        try {

            final Adjustment adjustment = adjustmentList.get(position);

            // A null type throws here and is only logged, leaving the row unstyled and its text
            // unset.
            if (type.equals("history")) {
                holder.txtItem.setTypeface(regTypeFace);
                holder.txtItem.setTextColor(context.getResources().getColor(R.color.rgb_153_153_153));
            } else {
                holder.txtItem.setTypeface(mediumTypeFace);
                // setTextSize with no unit uses scaled pixels; only the ride_flow mode enlarges
                // the text.
                if (type.equals("ride_flow")) {
                    holder.txtItem.setTextSize(14);
                    holder.txtCost.setTextSize(16);
                }
            }

            holder.txtCost.setTypeface(boldTypeFace);

            holder.txtItem.setText(adjustment.getName());
            // Negative amounts get a leading minus before the symbol, so -3.5 becomes "- " plus
            // pound_symbol plus "3.50"; zero and positive amounts get no sign.
            if (adjustment.getAmount() < 0) {
                double fare_amt = adjustment.getAmount() * -1;
                holder.txtCost.setText(("- " + context.getString(R.string.pound_symbol) + String.format("%.2f", fare_amt)));
            } else
                holder.txtCost.setText(context.getString(R.string.pound_symbol) + String.format("%.2f", adjustment.getAmount()));
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    @Override
    public int getItemCount() {
        return adjustmentList.size();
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
