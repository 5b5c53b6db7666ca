/*
 * Lazily created, unsynchronized singleton that relays a request, carrying a Bundle, to show the
 * booking-offer sheet to the most recently registered listener.
 */
package com.caltelin.driverapp.common.models;

import android.os.Bundle;

public class BookingOfferInterfaceModel {
    private static BookingOfferInterfaceModel InterfaceModel = null;
    private BookingOfferBottomSheet bookingOfferBottomSheet;

    public interface BookingOfferBottomSheet {
        void showBookingOfferBottomSheet(Bundle bundle);
    }

    private BookingOfferInterfaceModel(){}

    public static BookingOfferInterfaceModel getInstance(){
        if (InterfaceModel == null){
            InterfaceModel = new BookingOfferInterfaceModel();
        }
        return InterfaceModel;
    }

    public void setListener(BookingOfferBottomSheet bookingOfferBottomSheet) {
        this.bookingOfferBottomSheet = bookingOfferBottomSheet;
    }

    /**
     * Requires setListener first; with no listener this throws NullPointerException.
     */
    public void openBookingOfferBottomSheet(Bundle bundle){
        bookingOfferBottomSheet.showBookingOfferBottomSheet(bundle);
    }

    /**
     * Also drops the singleton, so the next getInstance builds a fresh one with no listener.
     */
    public void removeListener() {
        this.bookingOfferBottomSheet = null;
        InterfaceModel = null;
    }
}
