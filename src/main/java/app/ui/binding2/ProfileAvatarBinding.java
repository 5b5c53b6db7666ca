/*
 * Abstract base that stores a profile avatar image and a ReactiveLayout container, passes 4 as the
 * observable-field count, and leaves the fragment and view model fields null until assigned.
 */
package app.ui.binding2;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.caltelin.driver.ui.account.profile.ProfileViewModel;
import com.caltelin.driver.ui.account.profile.UserProfileFragment;
import com.caltelin.driver.widgets.ReactiveLayout;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileAvatarBinding extends ViewDataBinding {
    public final ShapeableImageView avatarImage;
    public UserProfileFragment fragment;
    public final ReactiveLayout reactiveContainer;
    public ProfileViewModel viewModel;

    public ProfileAvatarBinding(Object obj, View view, ShapeableImageView avatarImage, ReactiveLayout reactiveContainer) {
        super(obj, view, 4);
        this.avatarImage = avatarImage;
        this.reactiveContainer = reactiveContainer;
    }
}
