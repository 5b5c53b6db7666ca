/*
 * Abstract base for a single-input profile form that stores a save button, an input layout with
 * its edit field and a progress bar, and leaves viewModel null until assigned.
 */
package app.ui.binding2;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ProgressBar;

import com.caltelin.driver.ui.account.profile.ProfileViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ProfileFormBaseBinding extends ViewDataBinding {
    public final MaterialButton saveButton;
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    public final ProgressBar progressBar;
    public ProfileViewModel viewModel;

    /**
     * The parameter order (button, layout, progress bar, field) differs from the field order, so
     * subclasses must pass views in this order.
     */
    public ProfileFormBaseBinding(Object obj, View view, MaterialButton saveButton, TextInputLayout inputLayout, ProgressBar progressBar, TextInputEditText inputField) {
        super(obj, view, 4);
        this.saveButton = saveButton;
        this.inputLayout = inputLayout;
        this.progressBar = progressBar;
        this.inputField = inputField;
    }
}
