/*
 * Declares an abstract data binding with two text views and a public payment field; it passes 0 as
 * ViewDataBinding's local field count, so no observable fields are tracked, and PaymentItemBinding
 * supplies the code that writes the views.
 */
package app.ui.binding2;

import android.view.View;

import com.caltelin.driver.data.models.PaymentModel;
import com.google.android.material.textview.MaterialTextView;

public abstract class PaymentDetailBinding extends androidx.databinding.ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final MaterialTextView labelText;
  public final MaterialTextView valueText;
  public PaymentModel payment;

  static {
    DEFAULT_VALUE = 0;
  }

  public PaymentDetailBinding(Object _bindingComponent, View _root,
      MaterialTextView labelText, MaterialTextView valueText) {
    super(_bindingComponent, _root, 0);
    this.labelText = labelText;
    this.valueText = valueText;
  }
}
