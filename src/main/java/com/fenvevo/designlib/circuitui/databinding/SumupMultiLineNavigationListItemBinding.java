/*
 * Binds the multi-line navigation list item layout, inflated into a caller's parent that then
 * serves as the root. Beyond the text, icon, status line and divider views shared with the action
 * list item, it requires a navigation caret, a status pill and a right guideline. inflate attaches
 * the layout to parent and calls bind on parent. bind checks fourteen ids one after another and
 * returns a binding only when all are present, otherwise throwing with the resource name of the
 * first missing id.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpStatusLine;
import com.fenvevo.designlib.circuitui.components.SumUpStatusPill;

public final class SumupMultiLineNavigationListItemBinding implements ViewBinding {
    /**
     * Refers to the parent passed to inflate or the view passed to bind; this class never creates
     * its own root.
     */
    @NonNull
    private final View rootView;

    /**
     * The guideline fields are layout helpers with no visible content, but a missing one still
     * makes bind fail.
     */
    @NonNull
    public final Guideline bottomGuide;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView itemDescription;

    /**
     * Expected as an AppCompatImageView; a layout that puts a view of an incompatible class under
     * item_icon causes a ClassCastException during bind.
     */
    @NonNull
    public final AppCompatImageView itemIcon;

    @NonNull
    public final TextView itemLabel;

    @NonNull
    public final TextView itemTitle;

    /**
     * The caret, status pill and right guideline are required only here, not by the action list
     * item binding.
     */
    @NonNull
    public final AppCompatImageView navigationCaret;

    @NonNull
    public final Guideline rightGuide;

    @NonNull
    public final TextView secondLineContentSeparator;

    @NonNull
    public final AppCompatImageView secondaryImage;

    @NonNull
    public final Space startFreeSpace;

    @NonNull
    public final SumUpStatusLine statusLine;

    @NonNull
    public final SumUpStatusPill statusPill;

    @NonNull
    public final Guideline topGuide;

    private SumupMultiLineNavigationListItemBinding(@NonNull View rootView,
            @NonNull Guideline bottomGuide, @NonNull View divider,
            @NonNull TextView itemDescription, @NonNull AppCompatImageView itemIcon,
            @NonNull TextView itemLabel, @NonNull TextView itemTitle,
            @NonNull AppCompatImageView navigationCaret, @NonNull Guideline rightGuide,
            @NonNull TextView secondLineContentSeparator,
            @NonNull AppCompatImageView secondaryImage, @NonNull Space startFreeSpace,
            @NonNull SumUpStatusLine statusLine, @NonNull SumUpStatusPill statusPill,
            @NonNull Guideline topGuide) {
        this.rootView = rootView;
        this.bottomGuide = bottomGuide;
        this.divider = divider;
        this.itemDescription = itemDescription;
        this.itemIcon = itemIcon;
        this.itemLabel = itemLabel;
        this.itemTitle = itemTitle;
        this.navigationCaret = navigationCaret;
        this.rightGuide = rightGuide;
        this.secondLineContentSeparator = secondLineContentSeparator;
        this.secondaryImage = secondaryImage;
        this.startFreeSpace = startFreeSpace;
        this.statusLine = statusLine;
        this.statusPill = statusPill;
        this.topGuide = topGuide;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SumupMultiLineNavigationListItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // An explicit check, since a null parent would make the inflater return a detached view
        // while bind still ran on null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, the inflater attaches the layout's views to it, and bind
        // below searches parent's subtree for them.
        inflater.inflate(R.layout.sumup_multi_line_navigation_list_item, parent);
        return bind(parent);
    }

    @NonNull
    public static SumupMultiLineNavigationListItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any of the fourteen failed lookups jump to one shared error path,
        // with id already set to the missing view.
        missingId: {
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
            AppCompatImageView itemIcon = rootView.findViewById(id);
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

            id = R.id.navigation_caret;
            AppCompatImageView navigationCaret = rootView.findViewById(id);
            if (navigationCaret == null) {
                break missingId;
            }

            id = R.id.right_guide;
            Guideline rightGuide = rootView.findViewById(id);
            if (rightGuide == null) {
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

            // statusPill is checked after statusLine and before topGuide; when several views are
            // missing, this order decides which id the exception names.
            id = R.id.status_pill;
            SumUpStatusPill statusPill = rootView.findViewById(id);
            if (statusPill == null) {
                break missingId;
            }

            id = R.id.top_guide;
            Guideline topGuide = rootView.findViewById(id);
            if (topGuide == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed, so every field of the new binding
            // is non-null.
            return new SumupMultiLineNavigationListItemBinding(rootView, bottomGuide, divider, itemDescription, itemIcon, itemLabel, itemTitle, navigationCaret, rightGuide, secondLineContentSeparator, secondaryImage, startFreeSpace, statusLine, statusPill, topGuide);
        }
        // getResourceName turns the int id into its full package:type/entry name for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
