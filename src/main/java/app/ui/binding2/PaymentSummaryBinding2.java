/*
 * Turns one PaymentModel into formatted text for a set of summary views. executeBindings reads the
 * payment's reference, due-in text, payable, amount and invoice total, plus the total, tax and
 * commission of its invoice and credit note, and formats each amount through one money string
 * before writing it. A dirty-flag word, guarded by synchronizing on the binding, decides whether a
 * pass does any work: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 * Views come from mapBindings, which fills an array by index using tags in the layout and the id
 * table built in the static block.
 */
package app.ui.binding2;

import com.caltelin.driver.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelin.driver.data.models.PaymentModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.model.InvoiceModel;

public final class PaymentSummaryBinding2 extends PaymentSummaryBinding {
    /**
     * Maps view ids that mapBindings should find by id to their slot in the bindings array; the
     * other slots are found through layout tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView valueText;
    /**
     * Starts with all bits set so the first executeBindings() pass binds everything.
     */
    public long mDirtyFlags = -1L;
    public final TextView labelText;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Puts the switch_option view in slot 11, which the constructor passes to the base class
        // first, cast as a MaterialButton.
        sparseIntArray.put(R.id.switch_option, 11);
    }

    public PaymentSummaryBinding2(View view) {
        // 12 sizes the bindings array to hold slots 0 through 11; a smaller size would leave no
        // room for the id-mapped slot 11.
        this(view, mapBindings(null, view, 12, null, sViewsWithIds));
    }

    private PaymentSummaryBinding2(View view, Object[] bindings) {
        // The base class receives slots 11, 4, 9, 8, 7, 6, 5, 3 and 10 in that order, so each
        // index must match the base constructor's parameter order or views get swapped.
        super(null, view, (MaterialButton) bindings[11], (MaterialTextView) bindings[4], (MaterialTextView) bindings[9], (MaterialTextView) bindings[8], (MaterialTextView) bindings[7], (MaterialTextView) bindings[6], (MaterialTextView) bindings[5], (MaterialTextView) bindings[3], (MaterialTextView) bindings[10]);
        // Each tag is cleared once mapBindings has used it to locate the view, leaving the views'
        // tag field free.
        accountTotalText.setTag(null);
        cashTaxText.setTag(null);
        cashTotalText.setTag(null);
        netAmountText.setTag(null);
        accountTaxText.setTag(null);
        totalAmountText.setTag(null);
        commissionText.setTag(null);
        balanceText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // Slots 1 and 2 are kept here rather than in the base class, and they receive the
        // reference and due-in text.
        this.labelText = (TextView) bindings[1];
        labelText.setTag(null);
        this.valueText = (TextView) bindings[2];
        valueText.setTag(null);
        // setRootTag(view) runs before invalidateAll() so the first pass sees a fully registered root.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        // The flags are read and cleared together under the lock, so a change that arrives during
        // this pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Reading the inherited payment field once keeps the whole pass on one object, even if the
        // field is reassigned while the pass runs.
        PaymentModel payment = this.payment;
        // Mask 3 covers both bit 1 and the bit 2 set by invalidateAll(), so a forced rebind also reformats.
        long paymentChanged = dirtyFlags & 3L;
        String label;
        String summary;
        String accountTotal;
        String accountTax;
        String cashTotal;
        String cashTax;
        String netAmount;
        String totalAmount;
        String commission;
        String balance;
        if (paymentChanged != 0L) {
            double accountTotalValue;
            double accountTaxValue;
            double cashTotalValue;
            double cashTaxValue;
            double netAmountValue;
            double totalAmountValue;
            double commissionValue;
            double balanceValue;
            // A null payment still produces output: every amount becomes 0.0 and both texts become
            // null.
            if (payment != null) {
                // The statement's invoice is its account part, its credit note its cash part.
                label = payment.getReference();
                balanceValue = payment.getPayable();
                // Commission comes only from the invoice; the credit note has no commission here,
                // so a payment with no invoice shows zero commission.
                commissionValue = payment.getInvoice() != null ? payment.getInvoice().getCommission() : 0.0;
                InvoiceModel cashInvoice = payment.getCreditNote();
                if (cashInvoice != null) {
                    cashTotalValue = cashInvoice.getTotal();
                } else {
                    cashTotalValue = 0.0;
                }
                InvoiceModel accountInvoice = payment.getInvoice();
                if (accountInvoice != null) {
                    accountTotalValue = accountInvoice.getTotal();
                } else {
                    accountTotalValue = 0.0;
                }
                summary = payment.getDueIn();
                accountInvoice = payment.getInvoice();
                if (accountInvoice != null) {
                    // Tax shown here includes the fees, for example VAT 1.5 plus fees 0.5 gives 2.0.
                    accountTaxValue = accountInvoice.getVat() + accountInvoice.getFees();
                } else {
                    accountTaxValue = 0.0;
                }
                cashInvoice = payment.getCreditNote();
                if (cashInvoice != null) {
                    // Cash tax also adds fees and VAT, in the other order, with the same result:
                    // for example fees 0.5 plus VAT 1.5 gives 2.0.
                    cashTaxValue = cashInvoice.getFees() + cashInvoice.getVat();
                } else {
                    cashTaxValue = 0.0;
                }
                totalAmountValue = payment.getInvoiceTotal();
                netAmountValue = payment.getAmount();
            } else {
                label = null;
                summary = null;
                balanceValue = 0.0;
                cashTaxValue = 0.0;
                totalAmountValue = 0.0;
                netAmountValue = 0.0;
                cashTotalValue = 0.0;
                commissionValue = 0.0;
                accountTotalValue = 0.0;
                accountTaxValue = 0.0;
            }
            // Each amount is boxed and passed as the argument of the same payment_money string, so
            // a null payment shows formatted zeros rather than blank text, while label and summary
            // stay null.
            balance = balanceText.getResources().getString(R.string.payment_money, Double.valueOf(balanceValue));
            commission = commissionText.getResources().getString(R.string.payment_money, Double.valueOf(commissionValue));
            cashTotal = cashTotalText.getResources().getString(R.string.payment_money, Double.valueOf(cashTotalValue));
            accountTotal = accountTotalText.getResources().getString(R.string.payment_money, Double.valueOf(accountTotalValue));
            accountTax = accountTaxText.getResources().getString(R.string.payment_money, Double.valueOf(accountTaxValue));
            cashTax = cashTaxText.getResources().getString(R.string.payment_money, Double.valueOf(cashTaxValue));
            totalAmount = totalAmountText.getResources().getString(R.string.payment_money, Double.valueOf(totalAmountValue));
            netAmount = netAmountText.getResources().getString(R.string.payment_money, Double.valueOf(netAmountValue));
        } else {
            accountTax = null;
            commission = null;
            netAmount = null;
            cashTax = null;
            totalAmount = null;
            balance = null;
            summary = null;
            label = null;
            cashTotal = null;
            accountTotal = null;
        }
        // TextViewBindingAdapter.setText skips the update when the new text matches the current
        // one, so rewriting all ten views on each pass costs little when values repeat.
        if (paymentChanged != 0L) {
            TextViewBindingAdapter.setText(accountTotalText, accountTotal);
            TextViewBindingAdapter.setText(cashTaxText, cashTax);
            TextViewBindingAdapter.setText(cashTotalText, cashTotal);
            TextViewBindingAdapter.setText(netAmountText, netAmount);
            TextViewBindingAdapter.setText(accountTaxText, accountTax);
            TextViewBindingAdapter.setText(totalAmountText, totalAmount);
            TextViewBindingAdapter.setText(commissionText, commission);
            TextViewBindingAdapter.setText(balanceText, balance);
            TextViewBindingAdapter.setText(labelText, label);
            TextViewBindingAdapter.setText(valueText, summary);
        }
    }

    /** This binding's variables are set as fields; none goes by a variable id. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // Returns true before the first pass because of the all-ones start value, and again after
        // each invalidateAll until executeBindings clears the flags.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, which the 3 mask in executeBindings() still catches.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered here, so every field change is ignored and only the
        // dirty flags drive rebinding.
        return false;
    }
}
