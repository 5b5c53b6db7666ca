/*
 * The abstract half of a data binding: it holds final references to the four bound views and to
 * the listener, and the concrete class decides how the listener reaches the buttons. inflate goes
 * through DataBindingUtil, which builds the concrete binding for bottom_dialog_message. The views
 * are fixed at construction, while the listener can be replaced at any time through setListener.
 */
package com.excel.cab9.driversapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driverapp.common.fragments.persistent.MessageBottomDialogClickListener;
import com.excel.cab9.driversapp.R;

/** Data binding of the persistent message sheet (layout bottom_dialog_message): its pages, time and two buttons. */
public abstract class BottomDialogMessageBinding extends ViewDataBinding {
  public final TextView lblMessageTime;
  public final RecyclerView listPersistentMessage;
  public final Button btnAcknowledge;
  public final Button btnOpenInChat;

  /**
   * Null until setListener runs; protected so that the concrete binding can read it when it
   * rebinds.
   */
  protected MessageBottomDialogClickListener mListener;

  protected BottomDialogMessageBinding(Object component, View root, int localFieldCount, TextView lblMessageTime,
      RecyclerView listPersistentMessage, Button btnAcknowledge, Button btnOpenInChat) {
    super(component, root, localFieldCount);
    this.lblMessageTime = lblMessageTime;
    this.listPersistentMessage = listPersistentMessage;
    this.btnAcknowledge = btnAcknowledge;
    this.btnOpenInChat = btnOpenInChat;
  }

  public abstract void setListener(MessageBottomDialogClickListener listener);

  public static BottomDialogMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.bottom_dialog_message, root, attachToRoot);
  }
}
