/*
 * An int offset and a string value, parsed from JSON and carried through Parcels in a fixed order.
 */
package com.caltelin.driverapp.common.models.locationparsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** Part of a place prediction, kept as the answer gives it. */
public class Term implements Parcelable {

    @SerializedName("offset")
    public int offset;

    @SerializedName("value")
    public String value;

    public Term() {
    }

    /**
     * Reads in the order writeToParcel writes, the int offset and then the string value; any
     * change to one side must be made to the other.
     */
    protected Term(Parcel in) {
        offset = in.readInt();
        value = in.readString();
    }

    public static final Creator<Term> CREATOR = new Creator<Term>() {
        @Override
        public Term createFromParcel(Parcel in) {
            return new Term(in);
        }

        @Override
        public Term[] newArray(int size) {
            return new Term[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offset);
        dest.writeString(value);
    }
}
