/*
 * Binds a PaymentSummary to a row of two text views: the title as given and the amount formatted
 * through the amount string resource. The constructor collects three views via b0.g.j, clears
 * their tags and calls h(), which sets dirtyFlags to 0x2 and calls m(); d() then swaps the flags
 * to zero under the lock and rewrites both views when any bit of 0x3 is set.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.PaymentSummary;
import com.caltelin.driver.R;
import com.google.android.material.textview.MaterialTextView;

public final class SummaryAmountBinding extends b0.g {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final MaterialTextView amountText;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Begins with all bits set, and the constructor's h() replaces that with 0x2; either value
   * matches the 0x3 mask in d().
   */
  public long dirtyFlags = -1L;

  /**
   * Setting this field alone leaves dirtyFlags untouched; call h() after it so the next d()
   * rewrites the views.
   */
  @Nullable
  public PaymentSummary model;

  static {
    DEFAULT_VALUE = 0;
  }

  public SummaryAmountBinding(@NonNull View root) {
    this(root, b0.g.j(root, 3, null, null));
  }

  private SummaryAmountBinding(View root, Object[] bindings) {
    super(root, 0, (Void) null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.titleText = (MaterialTextView) bindings[1];
    this.titleText.setTag(null);
    this.amountText = (MaterialTextView) bindings[2];
    this.amountText.setTag(null);
    p(root);
    h();
  }

  /** Writes the current model values into the views. */
  @Override
  public final void d() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }


    PaymentSummary model = this.model;
    double labelAmount = 0.0;
    String amountTextAndroidStringAndamount = null;
    String titleModelTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model the title is cleared to null and the amount is formatted from 0.0.
        if (model != null) {
          // read model.title
          titleModelTitle = model.title;
          // read model.amount
          labelAmount = model.amount;
        }


        amountTextAndroidStringAndamount = amountText.getResources().getString(R.string.amount, labelAmount);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      m1.e_2.w(this.titleText, titleModelTitle);
      m1.e_2.w(this.amountText, amountTextAndroidStringAndamount);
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
      dirtyFlags = 0x2L;
    }
    m();
  }

  @Override
  public final boolean k(int localFieldId, int fieldId, Object object) {
    return false;
  }
}
