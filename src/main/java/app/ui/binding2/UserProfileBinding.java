/*
 * Drives a profile layout from a ProfileViewModel: four StateFlows feed the avatar image, the
 * nameText and emailText views and the state of a ReactiveLayout. Three rows become click targets
 * that navigate through the fragment's NavController. Flows are registered under local ids 0 to 3
 * (phone, email, address, refresh trigger); onFieldChange turns an emission into bit 1, 2, 4 or 8,
 * and executeBindings re-reads only the flows those bits cover. Clicks reach
 * _internalCallbackOnClick through three OnClickListener objects, each built with the id that
 * selects its navigation action.
 */
package app.ui.binding2;

import com.caltelin.driver.R;
import androidx.databinding.ViewDataBindingKtx;
import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.excel.cab9.driversapp.generated.callback.OnClickListener;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.caltelin.driver.ui.account.profile.ProfileViewModel;
import com.caltelin.driver.ui.account.profile.UserProfileFragment;
import com.caltelin.driver.widgets.ReactiveLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.di.UiState;

public final class UserProfileBinding extends ProfileAvatarBinding implements OnClickListener.Listener {
    public final OnClickListener firstClickListener;
    public final LinearLayout editEmailRow;
    public final LinearLayout editNameRow;
    public final MaterialTextView emailText;
    /**
     * Starts all ones, so the first pass sets every value and also attaches the click listeners,
     * which depend on bit 64.
     */
    public long mDirtyFlags = -1L;
    public final MaterialTextView nameText;
    public final OnClickListener secondClickListener;
    public final LinearLayout logoutRow;
    public final OnClickListener thirdClickListener;

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 7 and 8 are filled from these view ids but never kept in a field; the array size
        // of 9 leaves room for them.
        sparseIntArray.put(2131428188, 7);
        sViewsWithIds.put(2131428633, 8);
    }

    public UserProfileBinding(View view) {
        this(view, mapBindings(null, view, 9, null, sViewsWithIds));
    }

    private UserProfileBinding(View view, Object[] bindings) {
        // Slot 1 is the avatar image and slot 0 the root container, both handed to the base class.
        super(null, view, (ShapeableImageView) bindings[1], (ReactiveLayout) bindings[0]);
        avatarImage.setTag(null);
        nameText = (MaterialTextView) bindings[2];
        nameText.setTag(null);
        emailText = (MaterialTextView) bindings[3];
        emailText.setTag(null);
        editNameRow = (LinearLayout) bindings[4];
        editNameRow.setTag(null);
        editEmailRow = (LinearLayout) bindings[5];
        editEmailRow.setTag(null);
        logoutRow = (LinearLayout) bindings[6];
        logoutRow.setTag(null);
        reactiveContainer.setTag(null);
        setRootTag(view);
        // The listeners are built before invalidateAll so that the bind pass it requests finds
        // them set when it attaches them to the rows; the numbers 1, 2 and 3 come back as i in
        // _internalCallbackOnClick.
        secondClickListener = new OnClickListener(this, 2);
        thirdClickListener = new OnClickListener(this, 3);
        firstClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    // Each click navigates only when the current destination offers the action.
    @Override
    public final void _internalCallbackOnClick(int i, View callbackView) {
        // Id 1 comes from editNameRow, 2 from editEmailRow and 3 from logoutRow, as
        // executeBindings wires them. A null fragment, or an id outside 1 to 3, makes the click do
        // nothing.
        if (i == 1) {
            UserProfileFragment userProfileFragment = fragment;
            if (userProfileFragment != null) {
                NavController navController = NavHostFragment.findNavController(userProfileFragment);
                NavDirections action = new ActionOnlyNavDirections(R.id.action_profile_to_update_profile);
                NavDestination destination = navController.getCurrentDestination();
                if (destination != null && destination.getAction(R.id.action_profile_to_update_profile) != null) {
                    navController.navigate(action);
                }
            }
        } else if (i != 2) {
            if (i == 3) {
                UserProfileFragment userProfileFragment = fragment;
                if (userProfileFragment != null) {
                    NavController navController = NavHostFragment.findNavController(userProfileFragment);
                    NavDirections action = new ActionOnlyNavDirections(R.id.action_profile_to_logout);
                    NavDestination destination = navController.getCurrentDestination();
                    if (destination != null && destination.getAction(R.id.action_profile_to_logout) != null) {
                        navController.navigate(action);
                    }
                }
            }
        } else {
            UserProfileFragment userProfileFragment = fragment;
            if (userProfileFragment != null) {
                NavController navController = NavHostFragment.findNavController(userProfileFragment);
                NavDirections action = new ActionOnlyNavDirections(R.id.action_profile_to_account_info);
                NavDestination destination = navController.getCurrentDestination();
                if (destination != null && destination.getAction(R.id.action_profile_to_account_info) != null) {
                    navController.navigate(action);
                }
            }
        }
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
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Maps local ids 0 to 3 to bits 1, 2, 4 and 8, and counts only fieldId 0. Here id 0 is
        // phone, 1 email, 2 address and 3 the refresh trigger; for example, an address emission
        // arrives as (2, flow, 0) and sets bit 4.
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
        // The flags are taken and cleared under the lock, so an emission that arrives during the
        // pass marks fresh bits for a later pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProfileViewModel profileViewModel = viewModel;
        String address;
        UiState state;
        String contact;
        String phone;
        // 0x6F covers every bit except 16. The phone and address mask 0x65 is bits 1 and 4 plus 32
        // and 64, 0x62 uses bit 2 for email, and 0x68 uses bit 8 for the refresh trigger, so
        // invalidateAll's 64 refreshes all of them.
        if ((0x6FL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x65L) != 0L) {
                StateFlow<?> phoneState;
                StateFlow<?> addressState;
                if (profileViewModel != null) {
                    phoneState = profileViewModel.getPhoneState();
                    addressState = profileViewModel.getAddressState();
                } else {
                    phoneState = null;
                    addressState = null;
                }
                // Phone and address are read together, so an emission from either (bit 1 or 4)
                // re-reads both. Phone is registered under id 0 and address under id 2, matching
                // the bits onFieldChange sets.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, phoneState);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, addressState);
                if (phoneState != null) {
                    phone = (String) phoneState.getValue();
                } else {
                    phone = null;
                }
                if (addressState != null) {
                    address = (String) addressState.getValue();
                } else {
                    address = null;
                }
            } else {
                phone = null;
                address = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                StateFlow<?> contactState;
                if (profileViewModel != null) {
                    contactState = profileViewModel.getEmailState();
                } else {
                    contactState = null;
                }
                // Registered under id 1, so email emissions set bit 2 and reach only this block
                // and emailText.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, contactState);
                if (contactState != null) {
                    contact = (String) contactState.getValue();
                } else {
                    contact = null;
                }
            } else {
                contact = null;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                StateFlow<?> refreshTriggerView;
                if (profileViewModel != null) {
                    refreshTriggerView = profileViewModel.getRefreshTriggerView();
                } else {
                    refreshTriggerView = null;
                }
                // Id 3 maps to bit 8, which also gates the setState call at the end of the pass.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, refreshTriggerView);
                if (refreshTriggerView != null) {
                    state = (UiState) refreshTriggerView.getValue();
                } else {
                    state = null;
                }
            } else {
                state = null;
            }
        } else {
            contact = null;
            state = null;
            phone = null;
            address = null;
        }
        // The avatar takes both values, hence the combined mask: a change in phone (bit 1) or
        // address (bit 4) reloads it.
        if ((dirtyFlags & 0x65L) != 0L) {
            adapters.AvatarBindingAdapter.loadAvatar(avatarImage, phone, address);
        }
        // nameText shows the address value and follows only bit 4, so a phone emission leaves it
        // untouched, since 0x64 & 1 is 0.
        if ((dirtyFlags & 0x64L) != 0L) {
            TextViewBindingAdapter.setText(nameText, address);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            TextViewBindingAdapter.setText(emailText, contact);
        }
        // Listeners are attached only while bit 64 is set, which happens on the first pass and
        // after invalidateAll; flow emissions alone never rewire them.
        if ((dirtyFlags & 64L) != 0L) {
            editNameRow.setOnClickListener(firstClickListener);
            editEmailRow.setOnClickListener(secondClickListener);
            logoutRow.setOnClickListener(thirdClickListener);
        }
        // A null view model or a null flow value passes a null state to the container.
        if ((dirtyFlags & 0x68L) != 0L) {
            reactiveContainer.setState(state);
        }
    }
}
