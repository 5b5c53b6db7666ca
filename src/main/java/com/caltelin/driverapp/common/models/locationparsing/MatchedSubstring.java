/*
 * Two ints parsed from JSON that can also be written to a Parcel, so the object can be put in an
 * Intent or Bundle.
 */
package com.caltelin.driverapp.common.models.locationparsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** Part of a place prediction, kept as the answer gives it. */
public class MatchedSubstring implements Parcelable {

    @SerializedName("offset")
    public int offset;

    @SerializedName("length")
    public int length;

    /**
     * Used when the object is built from JSON or by hand rather than from a Parcel.
     */
    public MatchedSubstring() {
    }

    /**
     * Reads offset, then length, the same order writeToParcel writes them; changing the order on
     * one side only would swap the two values.
     */
    protected MatchedSubstring(Parcel in) {
        offset = in.readInt();
        length = in.readInt();
    }

    public static final Creator<MatchedSubstring> CREATOR = new Creator<MatchedSubstring>() {
        @Override
        public MatchedSubstring createFromParcel(Parcel in) {
            return new MatchedSubstring(in);
        }

        @Override
        public MatchedSubstring[] newArray(int size) {
            return new MatchedSubstring[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offset);
        dest.writeInt(length);
    }
}
