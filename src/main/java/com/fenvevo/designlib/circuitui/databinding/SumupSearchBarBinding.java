/*
 * Binds the search bar layout, a ConstraintLayout root, to typed fields for its edit box and the
 * back and clear icons. inflate builds the tree and passes its root to bind. bind looks up the
 * three children by id and returns a binding only when all are found. Otherwise it throws with the
 * first missing id's name.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;

public final class SumupSearchBarBinding implements ViewBinding {
  /**
   * Returned by getRoot; filled by casting the root handed to bind, so that root has to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClear;

  private SumupSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editSearch, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivClear) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. When attachToParent is true, the next line attaches the
    // root, and parent cannot be null.
    View root = inflater.inflate(R.layout.sumup_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupSearchBarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookup order is edit_search, iv_back, iv_clear. If edit_search is found and iv_back is not,
    // id is R.id.iv_back when the block exits and iv_clear is skipped.
    missingId: {
      id = R.id.edit_search;
      AppCompatEditText editSearch = rootView.findViewById(id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      return new SumupSearchBarBinding((ConstraintLayout) rootView, editSearch, ivBack, ivClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
