/*
 * Lists payment statements, showing each one's PaymentTo text and its bill total. The amount is
 * built from the pound_symbol string followed by FunctionUtils' two-decimal formatting of the
 * total. A tap hands the row's current index to the listener, which looks up the statement itself.
 */
package com.caltelin.driverapp.driverstate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.driverstate.models.DriverPayment;
import com.excel.cab9.driversapp.R;

import java.util.List;

/** The statements of the chosen month: period end and total received; a tap opens the summary. */
public class PaymentsDataRecyclerAdapter extends RecyclerView.Adapter<PaymentsDataRecyclerAdapter.ViewHolder> {
    private final Context context;
    private final List<DriverPayment> payments;
    private final ClickListener clickListener;

    public PaymentsDataRecyclerAdapter(Context context, List<DriverPayment> payments, ClickListener clickListener) {
        this.context = context;
        this.payments = payments;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_data, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DriverPayment payment = payments.get(position);
        // PaymentTo is shown exactly as the server sent it, with no date parsing.
        holder.txtDate.setText(payment.getPaymentTo());
        // A statement without a bill shows an empty amount; setting the text explicitly matters
        // because recycled rows would otherwise keep an earlier statement's amount.
        if (payment.getBill() != null) {
            // Only the bill's TotalAmount is shown; the invoice and bonus are not used in this
            // row.
            holder.txtAmount.setText(context.getString(R.string.pound_symbol)
                    + FunctionUtils.getInstance().convertToTwoDecimalDigits(payment.getBill().getTotalAmount()));
        } else {
            holder.txtAmount.setText("");
        }
        // Passes the position at tap time, which is NO_POSITION (-1) if the row has already left
        // the adapter.
        holder.itemView.setOnClickListener(view -> clickListener.onItemSelected(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    public interface ClickListener {
        void onItemSelected(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtDate;
        final TextView txtAmount;

        ViewHolder(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txt_payment_date);
            txtAmount = itemView.findViewById(R.id.txt_payment_amount);
        }
    }
}
