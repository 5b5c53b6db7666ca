package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.caltelin.driver.ui.account.profile.ProfileViewModel;
import com.caltelin.driver.ui.account.profile.UserProfileFragment;
import com.caltelin.driver.widgets.ReactiveLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.di.UiState;

/**
 * Binds profile state flows to text, avatar and container state, and routes three row clicks
 * through a().
 */
public final class UserProfileBinding extends ProfileAvatarBinding implements j2.a_2 {
    public final com.google.android.material.datepicker.z_2 firstClickListener;
    public final LinearLayout editEmailRow;
    public final LinearLayout editNameRow;
    public final MaterialTextView emailText;
    public long mDirtyFlags = -1L;
    public final MaterialTextView nameText;
    public final com.google.android.material.datepicker.z_2 secondClickListener;
    public final LinearLayout logoutRow;
    public final com.google.android.material.datepicker.z_2 thirdClickListener;

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Indexes 7 and 8 are found by id; the inflater is given 9 slots, indexes 0 to 8.
        sparseIntArray.put(2131428188, 7);
        sViewsWithIds.put(2131428633, 8);
    }

    public UserProfileBinding(View view) {
        this(view, b0.g.j(view, 9, null, sViewsWithIds));
    }

    private UserProfileBinding(View view, Object[] bindings) {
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
        p(view);
        // The first argument is the id passed back to a(): 1 edit name, 2 edit email, 3 logout.
        secondClickListener = new com.google.android.material.datepicker.z_2(2, 1, this);
        thirdClickListener = new com.google.android.material.datepicker.z_2(3, 1, this);
        firstClickListener = new com.google.android.material.datepicker.z_2(1, 1, this);
        h();
    }

    // Each click navigates only when the current destination offers the action.
    @Override
    public final void a(int i) {
        if (i == 1) {
            UserProfileFragment userProfileFragment = fragment;
            if (userProfileFragment != null) {
                w0.t_2 navController = V4.b_2.k(userProfileFragment);
                w0.a_2 action = new w0.a_2(2131427429);
                w0.B_2 destination = navController.h();
                if (destination != null && destination.j(2131427429) != null) {
                    navController.o(action);
                }
            }
        } else if (i != 2) {
            if (i == 3) {
                UserProfileFragment userProfileFragment = fragment;
                if (userProfileFragment != null) {
                    w0.t_2 navController = V4.b_2.k(userProfileFragment);
                    w0.a_2 action = new w0.a_2(2131427427);
                    w0.B_2 destination = navController.h();
                    if (destination != null && destination.j(2131427427) != null) {
                        navController.o(action);
                    }
                }
            }
        } else {
            UserProfileFragment userProfileFragment = fragment;
            if (userProfileFragment != null) {
                w0.t_2 navController = V4.b_2.k(userProfileFragment);
                w0.a_2 action = new w0.a_2(2131427428);
                w0.B_2 destination = navController.h();
                if (destination != null && destination.j(2131427428) != null) {
                    navController.o(action);
                }
            }
        }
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
            // Bit 64 alone forces the click listeners to attach and, through the masks that
            // include 64, every field to rebind.
            this.mDirtyFlags = 64L;
        }
        m();
    }

    @Override
    public final boolean k(int i, int i2, Object obj) {
        // Listener slots 0 to 3 map to dirty bits 1, 2, 4 and 8; only change id 0 marks the
        // binding dirty.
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
        // 0x6F is 0x40 together with bits 1, 2, 4 and 8, so any state change or a full rebind
        // enters this block.
        if ((0x6FL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x65L) != 0L) {
                s8.a0_2 phoneState;
                s8.a0_2 addressState;
                if (profileViewModel != null) {
                    phoneState = profileViewModel.phoneState;
                    addressState = profileViewModel.addressState;
                } else {
                    phoneState = null;
                    addressState = null;
                }
                // Re-registers observation on each pass, so swapping the view model moves the
                // listeners to the new flows.
                b0.j_2.c(this, 0, phoneState);
                b0.j_2.c(this, 2, addressState);
                if (phoneState != null) {
                    phone = (String) phoneState.u.getValue();
                } else {
                    phone = null;
                }
                if (addressState != null) {
                    address = (String) addressState.u.getValue();
                } else {
                    address = null;
                }
            } else {
                phone = null;
                address = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                s8.a0_2 contactState;
                if (profileViewModel != null) {
                    contactState = profileViewModel.contactState;
                } else {
                    contactState = null;
                }
                b0.j_2.c(this, 1, contactState);
                if (contactState != null) {
                    contact = (String) contactState.u.getValue();
                } else {
                    contact = null;
                }
            } else {
                contact = null;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                s8.a0_2 refreshTriggerView;
                if (profileViewModel != null) {
                    refreshTriggerView = profileViewModel.refreshTriggerView;
                } else {
                    refreshTriggerView = null;
                }
                b0.j_2.c(this, 3, refreshTriggerView);
                if (refreshTriggerView != null) {
                    state = (UiState) refreshTriggerView.u.getValue();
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
        // The avatar depends on both phone and address, so bit 1 or bit 4 triggers it.
        if ((dirtyFlags & 0x65L) != 0L) {
            V4.a_2.o(avatarImage, phone, address);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            // The name text shows the address value, refreshed only on bit 4.
            m1.e_2.w(nameText, address);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            m1.e_2.w(emailText, contact);
        }
        // Listeners are attached only on the full rebind because they never change.
        if ((dirtyFlags & 64L) != 0L) {
            editNameRow.setOnClickListener(firstClickListener);
            editEmailRow.setOnClickListener(secondClickListener);
            logoutRow.setOnClickListener(thirdClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            reactiveContainer.setState(state);
        }
    }
}
