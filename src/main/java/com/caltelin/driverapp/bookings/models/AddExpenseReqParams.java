/*
 * A mutable request the caller fills through setters before sending it. Every field starts null
 * and nothing here checks it. The amount is kept as a String, so any formatting of the number, for
 * example 12.5 written as "12.50", is up to the caller.
 */
package com.caltelin.driverapp.bookings.models;

/** An expense to add to a booking. */
public class AddExpenseReqParams {

    private String bookingId;
    private String expenseId;
    private String expenseName;
    /**
     * Text rather than a number: the value is stored exactly as the caller set it.
     */
    private String expenseAmount;
    private String note;

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public String getExpenseName() {
        return expenseName;
    }

    public void setExpenseName(String expenseName) {
        this.expenseName = expenseName;
    }

    public String getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(String expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
