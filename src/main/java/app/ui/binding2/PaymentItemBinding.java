package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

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
    viewIdMap.put(2131427485, 4);
  }

  public PaymentItemBinding(@NonNull View root) {
    // Collects five slots; viewIdMap adds slot 4 for a view that has no binding expression.
    this(root, b0.g.j(root, 5, null, viewIdMap));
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
    p(root);
    h();
  }

  /** Writes the current payment values into the views. */
  @Override
  public final void d() {
    long dirtyFlags;
    // Reads and clears the flags atomically, so a rebind requested during d() is kept.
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
          // read payment.notes
          notesTextPaymentNotes = payment.notes;
          // read payment.extraAmount
          paymentExtraAmount = payment.extraAmount;
          // read payment.totalAmount
          paymentTotalAmount = payment.totalAmount;
        }

        valueTextAndroidStringAndpaymentExtraAmount = valueText.getResources().getString(R.string.amount, paymentExtraAmount);
        // labelText shows the total amount, while valueText shows the extra amount.
        labelTextAndroidStringAndpaymentTotalAmount = labelText.getResources().getString(R.string.amount, paymentTotalAmount);
    }
    if ((dirtyFlags & 0x3L) != 0) { // 3

      m1.e_2.w(this.labelText, labelTextAndroidStringAndpaymentTotalAmount);
      m1.e_2.w(this.valueText, valueTextAndroidStringAndpaymentExtraAmount);
      m1.e_2.w(this.notesText, notesTextPaymentNotes);
    }
  }

  /** Whether there are bindings still waiting to be applied. */
  @Override
  public final boolean g() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /** Marks every binding dirty and schedules a rebind. */
  @Override
  public final void h() {
    synchronized(this) {
      // 0x2 falls within the 0x3 mask in d(), so everything is rebound on the next pass.
      dirtyFlags = 0x2L;
    }
    m();
  }

  @Override
  public final boolean k(int localFieldId, int fieldId, Object object) {
    return false;
  }
}
