// Stand-in for the card-reader SDK (a device and a payment service): the result of a card payment.
package com.fenvevo.merchant.reader.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionInfo implements Parcelable {
    private final String transactionCode;
    private final Double amount;

    public TransactionInfo(String transactionCode, Double amount) {
        this.transactionCode = transactionCode;
        this.amount = amount;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public Double getAmount() {
        return amount;
    }

    // The reader's further details of a payment; none is filled here, as no card is ever read.
    private String status;
    private String foreignTransactionId;
    private String merchantCode;
    private Double tipAmount;
    private Double vatAmount;
    private String currency;
    private String paymentType;
    private String entryMode;
    private Integer installments;
    private Card card;

    public String getStatus() {
        return status;
    }

    public String getForeignTransactionId() {
        return foreignTransactionId;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public Double getTipAmount() {
        return tipAmount;
    }

    public Double getVatAmount() {
        return vatAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getEntryMode() {
        return entryMode;
    }

    public Integer getInstallments() {
        return installments;
    }

    public Card getCard() {
        return card;
    }

    /** The card a payment was read from. */
    public static class Card {
        private String last4Digits;
        private String type;

        public String getLast4Digits() {
            return last4Digits;
        }

        public String getType() {
            return type;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionCode);
        dest.writeValue(amount);
    }

    public static final Creator<TransactionInfo> CREATOR = new Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel in) {
            return new TransactionInfo(in.readString(), (Double) in.readValue(Double.class.getClassLoader()));
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };
}
