/*
 * Binds the multi-line action list item layout, inflated directly into a parent that then acts as
 * the root. The binding exposes the item's title, description, label, icon, secondary image,
 * status line and divider, as well as the layout helpers (a barrier, two guidelines and a spacer).
 * inflate attaches the layout to parent and calls bind on parent. bind resolves twelve ids in
 * sequence, and a single absent one aborts the binding with a NullPointerException naming that id.
 * Every public field is therefore non-null once a binding exists.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpStatusLine;

public final class SumupMultiLineActionListItemBinding implements ViewBinding {
    /**
     * This is the parent given to inflate, or whatever view was passed to bind, not a view created
     * from the layout.
     */
    @NonNull
    private final View rootView;

    /**
     * Barrier and Guideline are ConstraintLayout helpers, not visible content, yet bind still
     * requires them, so removing one from the layout makes bind throw.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final Guideline bottomGuide;

    /**
     * Typed as plain View, so any view class under the divider id passes the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView itemDescription;

    @NonNull
    public final ShapeableImageView itemIcon;

    @NonNull
    public final TextView itemLabel;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final TextView secondLineContentSeparator;

    @NonNull
    public final AppCompatImageView secondaryImage;

    @NonNull
    public final Space startFreeSpace;

    @NonNull
    public final SumUpStatusLine statusLine;

    @NonNull
    public final Guideline topGuide;

    private SumupMultiLineActionListItemBinding(@NonNull View rootView, @NonNull Barrier barrier,
            @NonNull Guideline bottomGuide, @NonNull View divider,
            @NonNull TextView itemDescription, @NonNull ShapeableImageView itemIcon,
            @NonNull TextView itemLabel, @NonNull TextView itemTitle,
            @NonNull TextView secondLineContentSeparator,
            @NonNull AppCompatImageView secondaryImage, @NonNull Space startFreeSpace,
            @NonNull SumUpStatusLine statusLine, @NonNull Guideline topGuide) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.bottomGuide = bottomGuide;
        this.divider = divider;
        this.itemDescription = itemDescription;
        this.itemIcon = itemIcon;
        this.itemLabel = itemLabel;
        this.itemTitle = itemTitle;
        this.secondLineContentSeparator = secondLineContentSeparator;
        this.secondaryImage = secondaryImage;
        this.startFreeSpace = startFreeSpace;
        this.statusLine = statusLine;
        this.topGuide = topGuide;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SumupMultiLineActionListItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaching via the two-argument inflate makes the layout's views children of parent,
        // which is why bind is given parent instead of the inflater's return value.
        inflater.inflate(R.layout.sumup_multi_line_action_list_item, parent);
        return bind(parent);
    }

    @NonNull
    public static SumupMultiLineActionListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each of the twelve lookups sets id first, so a break lands on the error path with the id
        // of the first missing view, in field order from barrier through topGuide.
        missingId: {
            id = R.id.barrier;
            // The lookup result is cast to the declared field type, so a view of the wrong class
            // under a matching id throws ClassCastException, not the missing-view error.
            Barrier barrier = rootView.findViewById(id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.bottom_guide;
            Guideline bottomGuide = rootView.findViewById(id);
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.item_description;
            TextView itemDescription = rootView.findViewById(id);
            if (itemDescription == null) {
                break missingId;
            }

            id = R.id.item_icon;
            // The icon must be a ShapeableImageView here, unlike the navigation list item, where
            // an AppCompatImageView is expected under the same id.
            ShapeableImageView itemIcon = rootView.findViewById(id);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.item_label;
            TextView itemLabel = rootView.findViewById(id);
            if (itemLabel == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = rootView.findViewById(id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.second_line_content_separator;
            TextView secondLineContentSeparator = rootView.findViewById(id);
            if (secondLineContentSeparator == null) {
                break missingId;
            }

            id = R.id.secondary_image;
            AppCompatImageView secondaryImage = rootView.findViewById(id);
            if (secondaryImage == null) {
                break missingId;
            }

            id = R.id.start_free_space;
            Space startFreeSpace = rootView.findViewById(id);
            if (startFreeSpace == null) {
                break missingId;
            }

            id = R.id.status_line;
            SumUpStatusLine statusLine = rootView.findViewById(id);
            if (statusLine == null) {
                break missingId;
            }

            id = R.id.top_guide;
            Guideline topGuide = rootView.findViewById(id);
            if (topGuide == null) {
                break missingId;
            }

            // The constructor is reached only when all twelve lookups have succeeded, so it
            // receives no null arguments.
            return new SumupMultiLineActionListItemBinding(rootView, barrier, bottomGuide, divider, itemDescription, itemIcon, itemLabel, itemTitle, secondLineContentSeparator, secondaryImage, startFreeSpace, statusLine, topGuide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
