/*
 * Lists the booking operations that screens ask a presenter to perform, each taking the caller's
 * auth token first. The methods return void. BookingsAPIPresenter implements this interface, and,
 * as AddExpenseFragment shows, it hands results back through ViewInteract callbacks, for example
 * onSuccessExpenseTypes after getExpenseTypes.
 */
package com.caltelin.driverapp.bookings.contract;

import com.caltelin.driverapp.bookings.models.AddExpenseReqParams;
import com.caltelin.driverapp.bookings.models.AmendStops;
import com.caltelin.driverapp.bookings.models.LanraTroBookingParams;

public interface BookingsAPIContract {

    void fetchUpcomingBookings(String authToken);

    void fetchHistoryBookings(String authToken, String startDate, String endDate);

    void checkDriverStart(String authToken, String startTime, String driverLatitude, String driverLongitude);

    void fetchBookingDetails(String authToken, String bookingId);

    void acknowledgeBooking(String authToken, String bookingId);

    /**
     * The action string chooses what is done to the offer, and the implementation decides which
     * values it accepts.
     */
    void bookingOfferAction(String authToken, String bookingId, String action);

    /**
     * The action string chooses the status step the booking moves to.
     */
    void updateBookingStatus(String authToken, String bookingId, String action);

    void requestPassengerCallback(String authToken, String bookingId);

    void updateBookingNextStop(String authToken, String bookingId, int stopIndex, String stopId);

    void completeAsDirectedBooking(String authToken, String bookingId, Double latitude, Double longitude);

    void bookingHandBack(String authToken, String bookingId);
    void bookingCOA(String authToken, String bookingId);


    /**
     * The signature arrives as raw bytes for the implementation to upload.
     */
    void updatePassengerSignature(String authToken, String bookingId, byte[] data);
    void ratePassenger(String authToken, String bookingId, int rating);
    /**
     * Every expense field, including the booking id, travels inside params rather than as a
     * separate argument.
     */
    void addBookingExpense(String authToken, AddExpenseReqParams params);
    void getBookingExpenses(String authToken, String bookingId);
    void getExpenseTypes(String authToken);
    void addStop(String authToken, String bookingId, AmendStops data);
    void amendStop(String authToken, String bookingId, AmendStops data);
    void createLanraTroBooking(String authToken, LanraTroBookingParams params);
    void updateLanraTroBookingCost(String authToken, String bookingId, String cost);
    void completeLanraTroBooking(String authToken,String bookingId,LanraTroBookingParams params);
    void updateWaitingTime(String authToken, String bookingId, String duration);

}
