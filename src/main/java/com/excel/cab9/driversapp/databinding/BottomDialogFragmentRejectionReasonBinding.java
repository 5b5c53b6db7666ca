/*
 * Abstract data-binding class for the rejection reason bottom dialog layout, exposing its
 * RecyclerView and the static factories that inflate the layout or bind an existing view. It
 * declares no binding variables, so the generated subclass has nothing to bind.
 */
package com.excel.cab9.driversapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.cab9.driversapp.R;

public abstract class BottomDialogFragmentRejectionReasonBinding extends ViewDataBinding {
  public final RecyclerView rejectionReasonList;

  /**
   * The RecyclerView arrives from the generated subclass once the layout's views have been mapped
   * by id.
   */
  protected BottomDialogFragmentRejectionReasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rejectionReasonList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rejectionReasonList = rejectionReasonList;
  }

  public static BottomDialogFragmentRejectionReasonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Falls through to the overload taking a component, passing the default one, so every
    // inflation path ends in inflateInternal with this layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomDialogFragmentRejectionReasonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<BottomDialogFragmentRejectionReasonBinding>inflateInternal(inflater, R.layout.bottom_dialog_fragment_rejection_reason, root, attachToRoot, component);
  }

  public static BottomDialogFragmentRejectionReasonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomDialogFragmentRejectionReasonBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<BottomDialogFragmentRejectionReasonBinding>inflateInternal(inflater, R.layout.bottom_dialog_fragment_rejection_reason, null, false, component);
  }

  /**
   * Expects the root of a view inflated from this layout; the cast relies on the mapper returning
   * this layout's binding class.
   */
  public static BottomDialogFragmentRejectionReasonBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomDialogFragmentRejectionReasonBinding bind(View view, Object component) {
    return (BottomDialogFragmentRejectionReasonBinding)bind(component, view, R.layout.bottom_dialog_fragment_rejection_reason);
  }
}
