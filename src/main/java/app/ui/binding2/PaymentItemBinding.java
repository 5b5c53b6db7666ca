package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import com.caltelin.driver.R;
import com.caltelin.driver.data.models.PaymentModel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Shows the total, extra amount and notes of a PaymentModel on a MaterialCardView.
 */
public final class PaymentItemBinding extends PaymentDetailBinding {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  @NonNull
  public final MaterialTextView notesText;

  public long dirtyFlags = -1L;

  static {
    // The barrier is mapped to slot 4 but never bound.
    viewIdMap.put(R.id.barrier_payment, 4);
  }

  public PaymentItemBinding(@NonNull View root) {
    // Collects five slots; viewIdMap adds slot 4 for a view that has no binding expression.
    this(root, mapBindings(null, root, 5, null, viewIdMap));
  }
  private PaymentItemBinding(View root, Object[] bindings) {
    // Slot 3 becomes labelText and slot 2 becomes valueText, so the order must match the layout.
    super(null, root
        , (MaterialTextView) bindings[3]
        , (MaterialTextView) bindings[2]
        );
    Barrier barrier = (Barrier) bindings[4];
    this.labelText.setTag(null);
    this.valueText.setTag(null);
    ((MaterialCardView) bindings[0]).setTag(null);
    this.notesText = (MaterialTextView) bindings[1];
    this.notesText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /** Writes the current payment values into the views. */
  @Override
  protected final void executeBindings() {
    long dirtyFlags;
    // Reads and clears the flags atomically, so a rebind requested during executeBindings() is kept.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }


        double paymentExtraAmount = 0.0;
        double paymentTotalAmount = 0.0;
        String labelTextAndroidStringAndpaymentTotalAmount = null;
        String valueTextAndroidStringAndpaymentExtraAmount = null;
        String notesTextPaymentNotes = null;
        PaymentModel payment = this.payment;

    if ((dirtyFlags & 0x3L) != 0) { // 3




        // With a null payment the notes stay null and both amounts show as 0.0.
        if (payment != null) {
          // the statement's reference
          notesTextPaymentNotes = payment.getReference();
          // what is payable to the driver
          paymentExtraAmount = payment.getPayable();
          // the statement's amount
          paymentTotalAmount = payment.getAmount();
        }

        valueTextAndroidStringAndpaymentExtraAmount = valueText.getResources().getString(R.string.amount, String.valueOf(paymentExtraAmount));
        // labelText shows the total amount, while valueText shows the extra amount.
        labelTextAndroidStringAndpaymentTotalAmount = labelText.getResources().getString(R.string.amount, String.valueOf(paymentTotalAmount));
    }
    if ((dirtyFlags & 0x3L) != 0) { // 3

      TextViewBindingAdapter.setText(this.labelText, labelTextAndroidStringAndpaymentTotalAmount);
      TextViewBindingAdapter.setText(this.valueText, valueTextAndroidStringAndpaymentExtraAmount);
      TextViewBindingAdapter.setText(this.notesText, notesTextPaymentNotes);
    }
  }

  /** This binding's variable is set as a field; none goes by a variable id. */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  /** Whether there are bindings still waiting to be applied. */
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /** Marks every binding dirty and schedules a rebind. */
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x2 falls within the 0x3 mask in executeBindings(), so everything is rebound on the next pass.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
