/*
 * Shows one row per month string and keeps the index of the selected one. Binding marks the
 * selected row through the view's selected state, and a tap moves the selection, rebinds every row
 * and then tells the listener the new index. The list is held as given, so changing it from
 * outside needs a notify call to show.
 */
package com.caltelin.driverapp.driverstate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.List;

/** The months strip of the payments list; a tapped month is marked and handed to the listener. */
public class PaymentMonthsRecyclerAdapter extends RecyclerView.Adapter<PaymentMonthsRecyclerAdapter.ViewHolder> {
    private final Context context;
    private final List<String> months;
    private final ClickListener clickListener;
    /**
     * Not final: a tap replaces it, while the initial value comes from the caller.
     */
    private int selectedPosition;

    public PaymentMonthsRecyclerAdapter(Context context, List<String> months, int selectedPosition, ClickListener clickListener) {
        this.context = context;
        this.months = months;
        this.selectedPosition = selectedPosition;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_period, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtPeriod.setText(months.get(position));
        holder.txtPeriod.setTypeface(UIStyleUtils.setSemiBoldFontType(context));
        // The selected state lets the layout's state drawables show which month is chosen.
        holder.txtPeriod.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the tap happens, not when the row was bound, so it stays
            // correct after rows move; it is RecyclerView.NO_POSITION (-1) if the holder is no
            // longer bound.
            int clicked = holder.getBindingAdapterPosition();
            selectedPosition = clicked;
            // Rebinding every row is how the previously selected month loses its mark.
            notifyDataSetChanged();
            // The listener runs after the rebind has been requested, so it receives the index that
            // is now marked.
            clickListener.onItemSelected(clicked);
        });
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    public interface ClickListener {
        void onItemSelected(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtPeriod;

        ViewHolder(View itemView) {
            super(itemView);
            txtPeriod = itemView.findViewById(R.id.txt_period);
        }
    }
}
