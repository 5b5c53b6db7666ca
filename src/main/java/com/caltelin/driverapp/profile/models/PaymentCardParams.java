/*
 * A mutable holder for a card about to be added, filled through setters and handed with a token to
 * the contract's addNewPaymentCard. Unlike the card model read from the server, it has no Gson
 * names. Its JSON keys therefore come from whatever turns it into the request body, and the API's
 * addNewPaymentCard takes a Map for that body.
 */
package com.caltelin.driverapp.profile.models;

/** A payment card to add. */
public class PaymentCardParams {

    private String cardNumber;
    /**
     * Month and year are ints, so an unset one reads 0 rather than null; defaultCard likewise
     * defaults to false.
     */
    private int expirationMonth;
    private int expirationYear;
    /**
     * Kept as text, so a leading zero in the code survives.
     */
    private String cvc;
    private String billingName;
    private String billingAddress;
    private String billingPostcode;
    private boolean defaultCard;
    private String type;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(int expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public int getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(int expirationYear) {
        this.expirationYear = expirationYear;
    }

    public String getCvc() {
        return cvc;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public String getBillingName() {
        return billingName;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getBillingPostcode() {
        return billingPostcode;
    }

    public void setBillingPostcode(String billingPostcode) {
        this.billingPostcode = billingPostcode;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
