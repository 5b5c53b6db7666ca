/*
 * Binds a ServiceSummary to a vertical row of three text views: a title, an amount formatted
 * through the amount string resource, and a description whose text color comes from the model.
 * Construction collects four views from root via b0.g.j, clears their tags, then calls h(), which
 * sets dirtyFlags to 0x2 and calls m(). d() takes and clears the flags under the lock and, when
 * any bit of 0x3 is set, reads the model and writes all four views.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.ServiceSummary;
import com.caltelin.driver.R;
import com.google.android.material.textview.MaterialTextView;

public final class DetailSummaryBinding extends b0.g {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final MaterialTextView amountText;

  @NonNull
  public final MaterialTextView detailText;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Starts at -1 so every bit is set until the constructor's h() call replaces it with 0x2; g()
   * reports pending work while the value is nonzero.
   */
  public long dirtyFlags = -1L;

  /**
   * Assigning this field does not touch dirtyFlags; call h() afterwards so the next d() writes the
   * new values.
   */
  @Nullable
  public ServiceSummary model;

  static {
    DEFAULT_VALUE = 0;
  }

  public DetailSummaryBinding(@NonNull View root) {
    this(root, b0.g.j(root, 4, null, null));
  }

  private DetailSummaryBinding(View root, Object[] bindings) {
    super(root, 0, (Void) null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.titleText = (MaterialTextView) bindings[1];
    this.titleText.setTag(null);
    this.amountText = (MaterialTextView) bindings[2];
    this.amountText.setTag(null);
    this.detailText = (MaterialTextView) bindings[3];
    this.detailText.setTag(null);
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


    ServiceSummary model = this.model;
    String titleTextAndroidStringAndamount = null;
    double labelValueAmount = 0.0;
    String modelTitle = null;
    int modelColor = 0;

    String modelDescription = null;

    // With a null model the locals keep their defaults, so title and description become null,
    // color 0, and the amount is formatted from 0.0.
    if ((dirtyFlags & 0x3L) != 0) {



        if (model != null) {
          // read model.amount
          labelValueAmount = model.amount;
          // read model.title
          modelTitle = model.title;
          // read model.description
          modelDescription = model.description;
          // read model.color
          modelColor = model.color;

        }


        titleTextAndroidStringAndamount = amountText.getResources().getString(R.string.amount, labelValueAmount);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      m1.e_2.w(this.titleText, modelTitle);
      m1.e_2.w(this.amountText, titleTextAndroidStringAndamount);
      m1.e_2.w(this.detailText, modelDescription);
      // modelColor is used as an ARGB int; the 0 left by a null model is fully transparent.
      this.detailText.setTextColor(modelColor);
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
