/*
 * Keeps one dirty bit. Setting the listener or invalidating marks the bit, and requestRebind
 * schedules a pass. executeBindings then clears the bit and wires both buttons from the listener
 * current at that moment. The flag is only read and written under the binding's own lock.
 */
package com.excel.cab9.driversapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driverapp.common.fragments.persistent.MessageBottomDialogClickListener;

/** Hands the sheet's button taps to its listener; the bound views carry the tags binding_1 to binding_4. */
public class BottomDialogMessageBindingImpl extends BottomDialogMessageBinding {
  /**
   * Starts at -1, with all bits set, and the constructor's invalidateAll then sets it to 1, so a
   * first pass is always pending.
   */
  private long mDirtyFlags = -1L;

  public BottomDialogMessageBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 5, null, null));
  }

  private BottomDialogMessageBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (Button) bindings[3], (Button) bindings[4]);
    // Clears the tags from the root and the four views once mapBindings has used them to find the
    // views.
    for (int i = 0; i <= 4; i++) ((View) bindings[i]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so the listener reaches this binding only through setListener.
    return false;
  }

  @Override
  public void setListener(MessageBottomDialogClickListener listener) {
    mListener = listener;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
    MessageBottomDialogClickListener listener = mListener;
    // A null listener removes the click handlers. The lambdas keep the listener read above, so a
    // later setListener takes effect only after the next pass.
    btnAcknowledge.setOnClickListener(listener == null ? null : v -> listener.onAcknowledgement());
    btnOpenInChat.setOnClickListener(listener == null ? null : v -> listener.onOpenInChat());
  }
}
