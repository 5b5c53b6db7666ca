/*
 * Base for the statement summary's data binding. The subclass's constructor passes in the switch
 * button and the eight amount text views, which stay final here. payment and state are public
 * fields with no setter in this class, and the superclass is told there are no observed slots.
 * Nothing here reacts when either one changes, and filling the views is left to the subclass.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.caltelin.driver.data.models.PaymentModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.di.UiState;

/** Base of the statement summary's binding (layout payment_summary): the amounts, the switch button and the variables. */
public abstract class PaymentSummaryBinding extends ViewDataBinding {
    public final MaterialButton switchOption;
    public final MaterialTextView accountTaxText;
    public final MaterialTextView accountTotalText;
    public final MaterialTextView balanceText;
    public final MaterialTextView cashTaxText;
    public final MaterialTextView cashTotalText;
    public final MaterialTextView commissionText;
    public final MaterialTextView netAmountText;
    public final MaterialTextView totalAmountText;
    public PaymentModel payment;
    public UiState state;

    /**
     * Protected, so only a subclass or a class in this package can build one. It must pass views
     * that have already been found in the layout.
     */
    protected PaymentSummaryBinding(Object component, View root, MaterialButton switchOption, MaterialTextView accountTaxText,
            MaterialTextView accountTotalText, MaterialTextView balanceText, MaterialTextView cashTaxText,
            MaterialTextView cashTotalText, MaterialTextView commissionText, MaterialTextView netAmountText,
            MaterialTextView totalAmountText) {
        super(component, root, 0);
        this.switchOption = switchOption;
        this.accountTaxText = accountTaxText;
        this.accountTotalText = accountTotalText;
        this.balanceText = balanceText;
        this.cashTaxText = cashTaxText;
        this.cashTotalText = cashTotalText;
        this.commissionText = commissionText;
        this.netAmountText = netAmountText;
        this.totalAmountText = totalAmountText;
    }
}
