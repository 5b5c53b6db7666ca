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
