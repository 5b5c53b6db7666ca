/*
 * Binds the onboarding slide layout, a LinearLayout root holding one image and two text views, to
 * typed fields. inflate builds the view tree and hands it to bind, which resolves the three
 * children by id. bind fails with a NullPointerException naming the first one absent, so a
 * returned binding always has all three set.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.fenvevo.designlib.circuitui.R;

public final class SumupOnboardingSlideBinding implements ViewBinding {
  /**
   * This is the view getRoot returns. bind casts it to LinearLayout, so a root of another class
   * fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivOnboardingSlideImage;

  @NonNull
  public final MaterialTextView tvOnboardSlideBody;

  @NonNull
  public final MaterialTextView tvOnboardingSlideTitle;

  private SumupOnboardingSlideBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivOnboardingSlideImage,
      @NonNull MaterialTextView tvOnboardSlideBody,
      @NonNull MaterialTextView tvOnboardingSlideTitle) {
    this.rootView = rootView;
    this.ivOnboardingSlideImage = ivOnboardingSlideImage;
    this.tvOnboardSlideBody = tvOnboardSlideBody;
    this.tvOnboardingSlideTitle = tvOnboardingSlideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupOnboardingSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupOnboardingSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so parent only shapes layout params here.
    // Attaching happens just below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sumup_onboarding_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupOnboardingSlideBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The lookups run image, body, title. If only the title is absent, id ends as
    // R.id.tv_onboarding_slide_title, and that is the name in the exception.
    missingId: {
      id = R.id.iv_onboarding_slide_image;
      AppCompatImageView ivOnboardingSlideImage = rootView.findViewById(id);
      if (ivOnboardingSlideImage == null) {
        break missingId;
      }

      id = R.id.tv_onboard_slide_body;
      MaterialTextView tvOnboardSlideBody = rootView.findViewById(id);
      if (tvOnboardSlideBody == null) {
        break missingId;
      }

      id = R.id.tv_onboarding_slide_title;
      MaterialTextView tvOnboardingSlideTitle = rootView.findViewById(id);
      if (tvOnboardingSlideTitle == null) {
        break missingId;
      }

      return new SumupOnboardingSlideBinding((LinearLayout) rootView, ivOnboardingSlideImage,
          tvOnboardSlideBody, tvOnboardingSlideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
