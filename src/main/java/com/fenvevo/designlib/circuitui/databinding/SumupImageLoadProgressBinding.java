/*
 * Binds the image-load progress layout, which holds a single loader image and is inflated straight
 * into a given parent. inflate attaches the layout to parent and binds against parent, so getRoot
 * returns that parent. bind requires the iv_loader view and throws with its resource name when it
 * is absent.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;

public final class SumupImageLoadProgressBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView ivLoader;

    private SumupImageLoadProgressBinding(@NonNull View rootView,
            @NonNull AppCompatImageView ivLoader) {
        this.rootView = rootView;
        this.ivLoader = ivLoader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SumupImageLoadProgressBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Non-null parent means the layout is attached, so bind searches parent's subtree.
        inflater.inflate(R.layout.sumup_image_load_progress, parent);
        return bind(parent);
    }

    @NonNull
    public static SumupImageLoadProgressBinding bind(@NonNull View rootView) {
        // With only one required view, a direct check is enough and no labeled block is needed.
        int id = R.id.iv_loader;
        AppCompatImageView ivLoader = rootView.findViewById(id);
        if (ivLoader == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new SumupImageLoadProgressBinding(rootView, ivLoader);
    }
}
