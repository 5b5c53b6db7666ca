/*
 * Gson fills the fields from the keys Id and Name, not from the Java field names. Only the name
 * has a setter, so a caller may relabel an entry but not change its id.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A kind of expense a driver may claim. */
public class ExpenseTypes implements Serializable {

    @SerializedName("Id")
    private String expenseId;
    @SerializedName("Name")
    private String expenseName;

    public String getExpenseId() {
        return expenseId;
    }

    public String getExpenseName() {
        return expenseName;
    }

    public void setExpenseName(String expenseName) {
        this.expenseName = expenseName;
    }
}
