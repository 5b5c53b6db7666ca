/*
 * Keeps one lazily created shared instance that holds at most one listener. changeState records
 * the new flag and calls the listener right away on the caller's thread, and removeListener clears
 * both the listener and the shared instance, so the next getInstance builds a fresh object whose
 * state is false.
 */
package com.caltelin.driverapp.bookings.models;

// Singleton that passes the ongoing booking layout state to a registered listener

public class OnGoingBookingUIInterfaceModel {
    private static OnGoingBookingUIInterfaceModel InterfaceModel;
    private OngoingBookingLayout ongoingBookingLayout;

    boolean state;

    public interface OngoingBookingLayout {
        void setOngoingBookingLayout(boolean state);
    }

    private OnGoingBookingUIInterfaceModel() {
    }

    public static OnGoingBookingUIInterfaceModel getInstance() {
        if (InterfaceModel == null) InterfaceModel = new OnGoingBookingUIInterfaceModel();
        return InterfaceModel;
    }

    public void setListener(OngoingBookingLayout listener) {
        this.ongoingBookingLayout = listener;
    }

    /**
     * With no listener registered the call does nothing, not even store the flag, so a change made
     * before setListener is lost.
     */
    public void changeState(boolean state) {
        if (ongoingBookingLayout != null) {
            this.state = state;
            notifyStateChange();
        }
    }

    private void notifyStateChange() {
        ongoingBookingLayout.setOngoingBookingLayout(state);
    }

    public void removeListener() {
        this.ongoingBookingLayout = null;
        InterfaceModel = null;
    }
}
