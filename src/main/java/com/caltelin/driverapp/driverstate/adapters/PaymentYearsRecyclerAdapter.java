/*
 * Shows one row per year string with a single row marked as selected. Rows have no click handling,
 * and the selected index is final, so showing a different year as selected needs a new adapter or
 * a different list.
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

/** The years strip of the payments list; the arrows beside it move between the years. */
public class PaymentYearsRecyclerAdapter extends RecyclerView.Adapter<PaymentYearsRecyclerAdapter.ViewHolder> {
    private final Context context;
    private final List<String> years;
    /**
     * Set only in the constructor; an index outside the list marks no row.
     */
    private final int selectedPosition;

    public PaymentYearsRecyclerAdapter(Context context, List<String> years, int selectedPosition) {
        this.context = context;
        this.years = years;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_period, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtPeriod.setText(years.get(position));
        holder.txtPeriod.setTypeface(UIStyleUtils.setSemiBoldFontType(context));
        // The selected state drives the row's state drawables, the same way the months strip does.
        holder.txtPeriod.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return years.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtPeriod;

        ViewHolder(View itemView) {
            super(itemView);
            txtPeriod = itemView.findViewById(R.id.txt_period);
        }
    }
}
