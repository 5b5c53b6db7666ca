/*
 * Turns ViewDataBinding's abstract binding hooks into no-ops, so a card binding can extend it and
 * only find its own views. It accepts no variables, never reports pending work and never rebinds.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** A data-bound card with no bound variables: its screen sets its views itself. */
public abstract class StaticViewDataBinding extends ViewDataBinding {
    protected StaticViewDataBinding(View root) {
        // No binding component and zero observed slots.
        super(null, root, 0);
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
