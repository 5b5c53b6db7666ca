/*
 * Shows a booking's expenses in a RecyclerView, one row per BookingExpenses, with the expense
 * name, the driver amount and an approval status. onCreateViewHolder loads the three typefaces
 * that onBindViewHolder later applies, so at least one holder must be created before any bind.
 * Each bind tags the row view with its model. It then fills the texts inside a try block, so a
 * failure on one row is logged and does not stop the list from drawing.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.List;

import timber.log.Timber;

public class ExpensesListRecyclerAdapter extends RecyclerView.Adapter<ExpensesListRecyclerAdapter.ViewHolder> {
    private final List<BookingExpenses> expensesList;
    /**
     * Loaded in onCreateViewHolder, not in the constructor, and reloaded each time a holder is
     * created.
     */
    Typeface boldTypeFace, regTypeFace, semiBoldTypeFace;
    private final Context context;

    /**
     * The list is kept by reference, so any changes the caller makes to it show up in this adapter
     * and need a notify call to be drawn.
     */
    public ExpensesListRecyclerAdapter(Context context, List<BookingExpenses> expensesList) {
        this.context = context;
        this.expensesList = expensesList;
    }

    @NonNull
    @Override
    public ExpensesListRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expenses_list_recycler_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        // These typefaces are applied in onBindViewHolder, so they must be set here before any row
        // is bound.
        regTypeFace = UIStyleUtils.setRegularFontType(context);
        boldTypeFace = UIStyleUtils.setBoldFontType(context);
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(context);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExpensesListRecyclerAdapter.ViewHolder holder, int position) {
        // Set before the try block, so the row keeps a reference to its model even if filling the
        // texts fails.
        holder.itemView.setTag(expensesList.get(position));
        try {
            BookingExpenses item = expensesList.get(position);
            holder.txtExpensesAmt.setTypeface(boldTypeFace);
            holder.txtExpensesName.setTypeface(regTypeFace);
            holder.txtExpensesStatus.setTypeface(semiBoldTypeFace);
            holder.txtExpensesName.setText(item.getExpenseName());
            // A present amount is shown as the pound_symbol string followed by
            // convertToTwoDecimalDigits of its double value; a missing amount shows NA.
            if (item.getDriverAmount() != null) {
                holder.txtExpensesAmt.setText(context.getString(R.string.pound_symbol) +
                        FunctionUtils.getInstance().convertToTwoDecimalDigits(item.getDriverAmount().doubleValue()));
            } else {
                holder.txtExpensesAmt.setText("NA");
            }
            // Approval has three states: null means pending, true means approved and false means
            // declined, and each state has its own text and colour.
            if (item.getApproved() == null) {
                holder.txtExpensesStatus.setText(context.getString(R.string.expense_pending));
                holder.txtExpensesStatus.setTextColor(context.getResources().getColor(R.color.on_break_status_color));
            } else if (item.getApproved()) {
                holder.txtExpensesStatus.setText(context.getString(R.string.expense_approved));
                holder.txtExpensesStatus.setTextColor(context.getResources().getColor(R.color.bidding_status_color));
            } else if (!item.getApproved()) {
                holder.txtExpensesStatus.setText(context.getString(R.string.expense_declined));
                holder.txtExpensesStatus.setTextColor(context.getResources().getColor(R.color.cancel_text_red));
            }
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    @Override
    public int getItemCount() {
        return expensesList.size();
    }

    /**
     * Its three text views are bound by id through ButterKnife when the holder is built, and this
     * holder sets no click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_expense_name)
        TextView txtExpensesName;
        @BindView(R.id.txt_expense_amt)
        TextView txtExpensesAmt;
        @BindView(R.id.txt_expense_status)
        TextView txtExpensesStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
