/*
 * Two strings parsed from JSON and carried through Parcels; both may be null, and the Parcel
 * string calls write a null and read it back.
 */
package com.caltelin.driverapp.common.models.locationparsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** The main and secondary text of a place prediction. */
public class StructuredFormatting implements Parcelable {

    @SerializedName("main_text")
    public String mainText;

    @SerializedName("secondary_text")
    public String secondaryText;

    /**
     * Used when the object is built from JSON rather than from a Parcel.
     */
    public StructuredFormatting() {
    }

    /**
     * The order must match writeToParcel, main text first and secondary text second, or the two
     * come back swapped.
     */
    protected StructuredFormatting(Parcel in) {
        mainText = in.readString();
        secondaryText = in.readString();
    }

    public static final Creator<StructuredFormatting> CREATOR = new Creator<StructuredFormatting>() {
        @Override
        public StructuredFormatting createFromParcel(Parcel in) {
            return new StructuredFormatting(in);
        }

        @Override
        public StructuredFormatting[] newArray(int size) {
            return new StructuredFormatting[size];
        }
    };

    @Override
    public int describeContents() {
        // Contains no file descriptors, so no special flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainText);
        dest.writeString(secondaryText);
    }
}
