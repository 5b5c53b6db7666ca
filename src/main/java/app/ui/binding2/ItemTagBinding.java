/*
 * Binds one tag to a layout whose root is the text view itself. setVariable accepts only BR.tag,
 * stores it and requests a rebind, and executeBindings writes the tag's name into the text.
 * Nothing is observed, so a changed name shows only after the tag is set again.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caltelin.driver.BR;
import com.caltelin.driver.data.models.Tag;

/** Binds one driver tag (layout item_tag): the tag's name. */
public class ItemTagBinding extends ViewDataBinding {
    public final TextView tagName;
    public Tag tag;
    private boolean dirty = true;

    public ItemTagBinding(View view) {
        super(null, view, 0);
        // The cast assumes the inflated root is a TextView. Any other root fails here with a
        // ClassCastException.
        tagName = (TextView) view;
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.tag) return false;
        tag = (Tag) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null tag clears the text instead of leaving the previous tag's name.
        TextViewBindingAdapter.setText(tagName, tag == null ? null : tag.getName());
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
