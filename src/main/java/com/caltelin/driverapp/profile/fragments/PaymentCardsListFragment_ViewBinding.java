package com.caltelin.driverapp.profile.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvevo.R;

/**
 * Binds the fragment's views by id and clears them on unbind; the label id resolves through
 * com.fenvevo.R and the list id through the app's R.
 */
public class PaymentCardsListFragment_ViewBinding implements Unbinder {
  private PaymentCardsListFragment target;

  public PaymentCardsListFragment_ViewBinding(PaymentCardsListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or has a different type.
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.cardsRecyclerView = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.payment_cards_list_recyclerView, "field 'cardsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaymentCardsListFragment target = this.target;
    // Unbinding twice throws, so unbind must be called once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.cardsRecyclerView = null;
  }
}
