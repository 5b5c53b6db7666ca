/*
 * Binds the expenses card. mapBindings fills three slots from the view, slot 2 is passed to
 * BookingDetailBaseBinding as the list, and the root is tagged. The card binds no variables, so
 * every data binding hook is a no-op and the list is filled only by code that holds this binding.
 */
package app.ui.binding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The booking page's expenses card (layout view_booking_expenses): the expenses list. */
public class ViewBookingExpensesBinding extends BookingDetailBaseBinding {
    public ViewBookingExpensesBinding(View view) {
        this(view, mapBindings(null, view, 3, null, null));
    }

    private ViewBookingExpensesBinding(View view, Object[] bindings) {
        // The null is the binding component. Only the list from slot 2 reaches the base class.
        super(null, view, (RecyclerView) bindings[2]);
        setRootTag(view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
