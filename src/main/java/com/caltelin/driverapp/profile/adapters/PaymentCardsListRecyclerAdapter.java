/*
 * Lists saved payment cards in the item_payment_data layout, putting the card number in the row's
 * first text view and the expiry in the second. Each row's tap goes straight to the fragment's
 * viewCardDetails with the card that row was bound to. The list is held as given.
 */
package com.caltelin.driverapp.profile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driverapp.profile.fragments.PaymentCardsListFragment;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.excel.cab9.driversapp.R;

import java.util.ArrayList;

/** The driver's saved cards; a tapped card opens its details through the list screen. */
public class PaymentCardsListRecyclerAdapter extends RecyclerView.Adapter<PaymentCardsListRecyclerAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<PaymentCardsResponse> cards;
    private final PaymentCardsListFragment listFragment;

    public PaymentCardsListRecyclerAdapter(Context context, ArrayList<PaymentCardsResponse> cards, PaymentCardsListFragment listFragment) {
        this.context = context;
        this.cards = cards;
        this.listFragment = listFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_data, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentCardsResponse card = cards.get(position);
        holder.txtCardNumber.setText(card.getCardNumber());
        // Month and year are joined with a slash with no padding, so a month of 3 is shown as 3,
        // not 03.
        holder.txtExpiry.setText(card.getExpirationMonth() + "/" + card.getExpirationYear());
        // Captures the card object at bind time, not the position, so the tap always opens the
        // card this row shows.
        holder.itemView.setOnClickListener(view -> listFragment.viewCardDetails(card));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtCardNumber;
        final TextView txtExpiry;

        ViewHolder(View itemView) {
            super(itemView);
            // The payment-row ids are reused: the date view holds the card number and the amount
            // view holds the expiry.
            txtCardNumber = itemView.findViewById(R.id.txt_payment_date);
            txtExpiry = itemView.findViewById(R.id.txt_payment_amount);
        }
    }
}
