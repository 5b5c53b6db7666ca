/*
 * Binds the image input layout, whose views are inflated directly into a caller-supplied parent,
 * so the parent serves as the root. The binding exposes a call-to-action image, the input image
 * and a progress view. inflate adds the layout to parent and then calls bind on parent, which must
 * find all three views by id or throw.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpImageInputProgress;

public final class SumupImageInputBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView ivCta;

    @NonNull
    public final ShapeableImageView ivInput;

    @NonNull
    public final SumUpImageInputProgress progress;

    private SumupImageInputBinding(@NonNull View rootView, @NonNull AppCompatImageView ivCta,
            @NonNull ShapeableImageView ivInput, @NonNull SumUpImageInputProgress progress) {
        this.rootView = rootView;
        this.ivCta = ivCta;
        this.ivInput = ivInput;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SumupImageInputBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The NonNull annotation does not stop a null at run time; this check fails early with a
        // clear message before the inflater or bind is reached.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent because parent is non-null, so the layout's
        // views become children of parent; bind therefore runs on parent, and getRoot returns
        // parent, not a new view.
        inflater.inflate(R.layout.sumup_image_input, parent);
        return bind(parent);
    }

    @NonNull
    public static SumupImageInputBinding bind(@NonNull View rootView) {
        // Lookups run in the order iv_cta, iv_input, progress, and the first missing one is named
        // in the exception.
        int id;
        missingId: {
            id = R.id.iv_cta;
            AppCompatImageView ivCta = rootView.findViewById(id);
            if (ivCta == null) {
                break missingId;
            }

            id = R.id.iv_input;
            ShapeableImageView ivInput = rootView.findViewById(id);
            if (ivInput == null) {
                break missingId;
            }

            id = R.id.progress;
            SumUpImageInputProgress progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            return new SumupImageInputBinding(rootView, ivCta, ivInput, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
