/*
 * Declares the account page's views for data binding, together with public, writable slots for its
 * view model and fragment. Each of the four editable values (email, account number, bank name and
 * sort code) has an edit text, an edit button and a progress bar, and the fields are grouped by
 * view type. The count passed to ViewDataBinding sizes its table of observed values, and the
 * static helper maps the layout's views before the subclass calls this constructor.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.ui.account.profile.AccountInfoFragment;
import com.caltelin.driver.ui.account.profile.ProfileViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** Base of the account page's binding: its four fields with their edit buttons and progress, and the tag list. */
public abstract class AccountInfoBindingBase extends ViewDataBinding {
    /**
     * The buttons, progress bars and edit texts pair up by their suffixes, not by their position
     * in the field list.
     */
    public final MaterialButton btnEditEmail;
    public final MaterialButton btnEditAccountNo;
    public final MaterialButton btnEditBankName;
    public final MaterialButton btnEditSortCode;
    public final MaterialTextView lblTagEmpty;
    public final ProgressBar progressAccountNo;
    public final ProgressBar progressBankName;
    public final ProgressBar progressSortCode;
    public final ProgressBar progressEmail;
    public final RecyclerView profileTagList;
    public final EditText txtAccountEmail;
    public final EditText txtBankAccountNo;
    public final EditText txtBankName;
    public final EditText txtBankSortCode;
    /**
     * viewModel and fragment are both writable and nothing here sets them, so they stay null until
     * assigned.
     */
    public ProfileViewModel viewModel;
    public AccountInfoFragment fragment;

    /**
     * Views of the same type come in one after another, so a swapped pair still compiles but binds
     * the wrong field; keep this order in step with the caller.
     */
    protected AccountInfoBindingBase(Object component, View root, MaterialButton btnEditEmail, MaterialButton btnEditAccountNo,
            MaterialButton btnEditBankName, MaterialButton btnEditSortCode, MaterialTextView lblTagEmpty,
            ProgressBar progressAccountNo, ProgressBar progressBankName, ProgressBar progressSortCode, ProgressBar progressEmail,
            RecyclerView profileTagList, EditText txtAccountEmail, EditText txtBankAccountNo, EditText txtBankName,
            EditText txtBankSortCode) {
        // Ten observed flows: AccountInfoBinding.onFieldChange's indexes 0 to 9.
        super(component, root, 10);
        this.btnEditEmail = btnEditEmail;
        this.btnEditAccountNo = btnEditAccountNo;
        this.btnEditBankName = btnEditBankName;
        this.btnEditSortCode = btnEditSortCode;
        this.lblTagEmpty = lblTagEmpty;
        this.progressAccountNo = progressAccountNo;
        this.progressBankName = progressBankName;
        this.progressSortCode = progressSortCode;
        this.progressEmail = progressEmail;
        this.profileTagList = profileTagList;
        this.txtAccountEmail = txtAccountEmail;
        this.txtBankAccountNo = txtBankAccountNo;
        this.txtBankName = txtBankName;
        this.txtBankSortCode = txtBankSortCode;
    }

    /** Gives [mapBindings] to the Kotlin subclass's constructor. */
    protected static Object[] bindingsOf(View root, int count, android.util.SparseIntArray viewsWithIds) {
        // Passes null for the binding component and the included layouts, so the views are mapped
        // with neither; the array returned has one slot for each of count views.
        return mapBindings(null, root, count, null, viewsWithIds);
    }
}
