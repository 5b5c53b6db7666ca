/*
 * Gives typed access to the views of the full-screen notification layout: a ConstraintLayout root
 * with a title, a description, an image, and primary and tertiary buttons. inflate builds the
 * layout from its resource, optionally attaches it to a parent, and hands the root to bind. bind
 * resolves all five views by id in a fixed order and constructs the binding only if every one
 * exists. Otherwise it throws a NullPointerException that carries the resource name of the first
 * missing id, so a layout change that drops or renames a view fails at bind time and not later at
 * use.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpButton;

public final class SumupFullscreenNotificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView notificationDescription;

    @NonNull
    public final ImageView notificationImage;

    @NonNull
    public final SumUpButton notificationPrimaryButton;

    @NonNull
    public final SumUpButton notificationTertiaryButton;

    @NonNull
    public final TextView notificationTitle;

    private SumupFullscreenNotificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView notificationDescription, @NonNull ImageView notificationImage,
            @NonNull SumUpButton notificationPrimaryButton,
            @NonNull SumUpButton notificationTertiaryButton, @NonNull TextView notificationTitle) {
        this.rootView = rootView;
        this.notificationDescription = notificationDescription;
        this.notificationImage = notificationImage;
        this.notificationPrimaryButton = notificationPrimaryButton;
        this.notificationTertiaryButton = notificationTertiaryButton;
        this.notificationTitle = notificationTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SumupFullscreenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SumupFullscreenNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater returns the layout root itself, which is what
        // bind expects; when the flag is true, parent must not be null, since addView is called on
        // it.
        View root = inflater.inflate(R.layout.sumup_fullscreen_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SumupFullscreenNotificationBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is description, image, primary button, tertiary button, then title.
        // When several views are absent, only the first in this order is reported.
        missingId: {
            id = R.id.notification_description;
            // findViewById's result is cast to the declared type on assignment, so a view of
            // another class under this id throws ClassCastException instead of the missing-view
            // error.
            TextView notificationDescription = rootView.findViewById(id);
            if (notificationDescription == null) {
                break missingId;
            }

            id = R.id.notification_image;
            ImageView notificationImage = rootView.findViewById(id);
            if (notificationImage == null) {
                break missingId;
            }

            id = R.id.notification_primary_button;
            SumUpButton notificationPrimaryButton = rootView.findViewById(id);
            if (notificationPrimaryButton == null) {
                break missingId;
            }

            id = R.id.notification_tertiary_button;
            SumUpButton notificationTertiaryButton = rootView.findViewById(id);
            if (notificationTertiaryButton == null) {
                break missingId;
            }

            id = R.id.notification_title;
            TextView notificationTitle = rootView.findViewById(id);
            if (notificationTitle == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed, so a root that is not a
            // ConstraintLayout surfaces as ClassCastException here, not through the missing-id
            // path.
            return new SumupFullscreenNotificationBinding((ConstraintLayout) rootView,
                    notificationDescription, notificationImage, notificationPrimaryButton,
                    notificationTertiaryButton, notificationTitle);
        }
        // The resource name of the failing id is appended to the fixed prefix to build the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
