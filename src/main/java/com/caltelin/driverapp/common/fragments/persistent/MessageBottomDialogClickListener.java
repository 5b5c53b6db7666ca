/*
 * Callbacks for the persistent-message dialog's two actions: acknowledge, or open in chat.
 */
package com.caltelin.driverapp.common.fragments.persistent;

public interface MessageBottomDialogClickListener {

    void onAcknowledgement();
    void onOpenInChat();
}
