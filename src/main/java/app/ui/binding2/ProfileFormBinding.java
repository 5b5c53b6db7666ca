package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.caltelin.driver.ui.account.profile.ProfileViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binds four view model flows to the header, two labels and the input field.
 */
public final class ProfileFormBinding extends ProfileFormBaseBinding {
    public final MaterialTextView firstLabelText;
    public final MaterialTextView headerText;
    /**
     * Initially all bits are set so the first pass binds every field.
     */
    public long mDirtyFlags = -1L;
    public final MaterialTextView secondLabelText;

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131427958, 5);
        sViewsWithIds.put(2131427580, 6);
        sViewsWithIds.put(2131428466, 7);
    }

    public ProfileFormBinding(View view) {
        this(view, b0.g.j(view, 8, null, sViewsWithIds));
    }

    private ProfileFormBinding(View view, Object[] bindings) {
        super(null, view, (MaterialButton) bindings[6], (TextInputLayout) bindings[5], (ProgressBar) bindings[7], (TextInputEditText) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        headerText = (MaterialTextView) bindings[1];
        headerText.setTag(null);
        firstLabelText = (MaterialTextView) bindings[2];
        firstLabelText.setTag(null);
        secondLabelText = (MaterialTextView) bindings[3];
        secondLabelText.setTag(null);
        inputField.setTag(null);
        p(view);
        h();
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void h() {
        synchronized (this) {
            // Bit 32 lies in every mask used in d(), so all four fields rebind.
            this.mDirtyFlags = 32L;
        }
        m();
    }

    @Override
    public final boolean k(int i, int i2, Object obj) {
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
    public final void d() {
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
        // 63 means any of bits 1, 2, 4, 8 or 32.
        if ((j & 63) != 0) {
            // 49 is 32 plus 16 plus 1; only bit 1 and the full rebind bit 32 can set it.
            if ((j & 49) != 0) {
                s8.a0_2 vehicleState;
                if (viewModel != null) {
                    vehicleState = viewModel.vehicleState;
                } else {
                    vehicleState = null;
                }
                b0.j_2.c(this, 0, vehicleState);
                if (vehicleState != null) {
                    vehicle = (String) vehicleState.u.getValue();
                } else {
                    vehicle = null;
                }
            } else {
                vehicle = null;
            }
            if ((j & 50) != 0) {
                s8.a0_2 licenceState;
                if (viewModel != null) {
                    licenceState = viewModel.licenceState;
                } else {
                    licenceState = null;
                }
                b0.j_2.c(this, 1, licenceState);
                if (licenceState != null) {
                    licence = (String) licenceState.u.getValue();
                } else {
                    licence = null;
                }
            } else {
                licence = null;
            }
            if ((j & 52) != 0) {
                s8.a0_2 bankNameState;
                if (viewModel != null) {
                    bankNameState = viewModel.bankNameState;
                } else {
                    bankNameState = null;
                }
                b0.j_2.c(this, 2, bankNameState);
                if (bankNameState != null) {
                    bankName = (String) bankNameState.u.getValue();
                } else {
                    bankName = null;
                }
            } else {
                bankName = null;
            }
            if ((j & 56) != 0) {
                s8.a0_2 emailState;
                if (viewModel != null) {
                    emailState = viewModel.emailState;
                } else {
                    emailState = null;
                }
                b0.j_2.c(this, 3, emailState);
                if (emailState != null) {
                    email = (String) emailState.u.getValue();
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
        if ((j & 56) != 0) {
            m1.e_2.w(this.headerText, email);
        }
        if ((j & 49) != 0) {
            m1.e_2.w(this.firstLabelText, vehicle);
        }
        if ((j & 50) != 0) {
            m1.e_2.w(this.secondLabelText, licence);
        }
        if ((j & 52) != 0) {
            // The input field is filled from bankName, so a pass that sees this bit overwrites
            // what the user typed.
            m1.e_2.w(this.inputField, bankName);
        }
    }
}
