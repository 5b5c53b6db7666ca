/*
 * Gson model of one saved card, as driver-api/payment-cards lists it and as adding a card answers.
 * It is Serializable, so a whole card can travel in a Bundle or Intent extra, and all its fields
 * are strings, ints or a boolean. The int month and year read 0 when their keys are missing.
 */
package com.caltelin.driverapp.profile.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A payment card saved for the driver. */
public class PaymentCardsResponse implements Serializable {

    @SerializedName("Id")
    private String id;
    @SerializedName("Type")
    private String type;
    @SerializedName("CardNumber")
    private String cardNumber;
    @SerializedName("ExpirationMonth")
    private int expirationMonth;
    @SerializedName("ExpirationYear")
    private int expirationYear;
    @SerializedName("DefaultCard")
    private boolean defaultCard;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getExpirationMonth() {
        return expirationMonth;
    }

    public int getExpirationYear() {
        return expirationYear;
    }

    public boolean getDefaultCard() {
        return defaultCard;
    }
}
