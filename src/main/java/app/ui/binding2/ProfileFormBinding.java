/*
 * Binds four string StateFlows of a ProfileViewModel to three text views and an editable input
 * field: email goes to the header, vehicle and licence to the two labels, and the bank name to the
 * input. Each flow is registered under its own local id (0 vehicle, 1 licence, 2 bank name, 3
 * email). When a flow emits, onFieldChange marks that flow's bit, and executeBindings re-reads and
 * rewrites only what the marked bits cover. The base class holds the save button, input layout,
 * progress bar and input field, which mapBindings finds through the static id table and layout
 * tags.
 */
package app.ui.binding2;

import com.caltelin.driver.R;
import androidx.databinding.ViewDataBindingKtx;
import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.caltelin.driver.ui.account.profile.ProfileViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ProfileFormBinding extends ProfileFormBaseBinding {
    public final MaterialTextView firstLabelText;
    public final MaterialTextView headerText;
    /**
     * Starts with all bits set, so the first pass reads every flow and writes every view.
     */
    public long mDirtyFlags = -1L;
    public final MaterialTextView secondLabelText;

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The input layout, save button and progress bar go to slots 5, 6 and 7; slots 0 to 4 are
        // found through layout tags.
        sparseIntArray.put(R.id.input_layout, 5);
        sViewsWithIds.put(R.id.btn_save, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
    }

    public ProfileFormBinding(View view) {
        this(view, mapBindings(null, view, 8, null, sViewsWithIds));
    }

    private ProfileFormBinding(View view, Object[] bindings) {
        // Slot 4 is the input field, found by tag rather than by id, and it is handed to the base
        // class along with the three id-mapped views.
        super(null, view, (MaterialButton) bindings[6], (TextInputLayout) bindings[5], (ProgressBar) bindings[7], (TextInputEditText) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        headerText = (MaterialTextView) bindings[1];
        headerText.setTag(null);
        firstLabelText = (MaterialTextView) bindings[2];
        firstLabelText.setTag(null);
        secondLabelText = (MaterialTextView) bindings[3];
        secondLabelText.setTag(null);
        inputField.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /** This binding's variables are set as fields; none goes by a variable id. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is the bit that every mask in executeBindings includes, so invalidateAll makes
            // the next pass re-read all four flows.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Maps local ids 0 to 3 to bits 1, 2, 4 and 8. Only fieldId 0 counts; any other fieldId,
        // or an id above 3, returns false and nothing is rebound. For example, a new licence value
        // arrives as (1, flow, 0) and sets bit 2.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    if (i2 == 0) {
                        synchronized (this) {
                            this.mDirtyFlags = 4 | this.mDirtyFlags;
                        }
                        return true;
                    }
                } else if (i != 3) {
                    return false;
                } else {
                    if (i2 == 0) {
                        synchronized (this) {
                            this.mDirtyFlags = 8 | this.mDirtyFlags;
                        }
                        return true;
                    }
                }
            } else {
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags = 2 | this.mDirtyFlags;
                    }
                    return true;
                }
            }
        } else {
            if (i2 == 0) {
                synchronized (this) {
                    this.mDirtyFlags = 1 | this.mDirtyFlags;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProfileViewModel viewModel = this.viewModel;
        String vehicle;
        String licence;
        String bankName;
        String email;
        // 63 is every bit (1+2+4+8+16+32). Each flow's mask is its own bit plus 16 and 32, for
        // example 49 = 1+16+32 for vehicle, so an invalidateAll refreshes all four flows while a
        // single emission refreshes one.
        if ((j & 63) != 0) {
            if ((j & 49) != 0) {
                StateFlow<?> vehicleState;
                if (viewModel != null) {
                    vehicleState = viewModel.getVehicleState();
                } else {
                    vehicleState = null;
                }
                // Registering under id 0 ties later emissions to bit 1. Passing null when there is
                // no view model drops any earlier registration, so an old flow stops triggering
                // rebinds.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, vehicleState);
                if (vehicleState != null) {
                    vehicle = (String) vehicleState.getValue();
                } else {
                    vehicle = null;
                }
            } else {
                vehicle = null;
            }
            if ((j & 50) != 0) {
                StateFlow<?> licenceState;
                if (viewModel != null) {
                    licenceState = viewModel.getLicenceState();
                } else {
                    licenceState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, licenceState);
                if (licenceState != null) {
                    licence = (String) licenceState.getValue();
                } else {
                    licence = null;
                }
            } else {
                licence = null;
            }
            if ((j & 52) != 0) {
                StateFlow<?> bankNameState;
                if (viewModel != null) {
                    bankNameState = viewModel.getBankNameState();
                } else {
                    bankNameState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, bankNameState);
                if (bankNameState != null) {
                    bankName = (String) bankNameState.getValue();
                } else {
                    bankName = null;
                }
            } else {
                bankName = null;
            }
            if ((j & 56) != 0) {
                StateFlow<?> emailState;
                if (viewModel != null) {
                    emailState = viewModel.getEmailState();
                } else {
                    emailState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, emailState);
                if (emailState != null) {
                    email = (String) emailState.getValue();
                } else {
                    email = null;
                }
            } else {
                email = null;
            }
        } else {
            vehicle = null;
            licence = null;
            bankName = null;
            email = null;
        }
        // The writes reuse the read masks. For example, bit 4 alone passes 52 but fails 56, 49 and
        // 50, so a bank name emission rewrites only the input field. A null view model writes null
        // text to each view.
        if ((j & 56) != 0) {
            TextViewBindingAdapter.setText(this.headerText, email);
        }
        if ((j & 49) != 0) {
            TextViewBindingAdapter.setText(this.firstLabelText, vehicle);
        }
        if ((j & 50) != 0) {
            TextViewBindingAdapter.setText(this.secondLabelText, licence);
        }
        if ((j & 52) != 0) {
            TextViewBindingAdapter.setText(this.inputField, bankName);
        }
    }
}
