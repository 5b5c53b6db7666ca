/*
 * Holds one address search result, passed between Android components as a Parcelable. Gson can
 * fill it from a prediction payload, through the annotated lower-case fields such as placeId and
 * structuredFormatting, or the two constructors can build it from coordinates and a summary.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order,
 * because a parcel carries no field names. The getters turn the stored pieces into display text: a
 * title and subtitle from structuredFormatting, and one- or two-part lines from StopSummary or
 * from the separate address fields.
 */
package com.caltelin.driverapp.common.models.locationparsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressPredictions implements Parcelable {

    @SerializedName("Name") @Expose public String PredictionName;
    public String PredictionSecondary;
    public String Postcode;
    public String Area;
    public String TownCity;
    public String Country;
    public String StopSummary;
    public String Address1;
    public String Address2;
    public Double Latitude;
    public Double Longitude;
    public String Note;
    public String Code;
    public String SubCode;
    public String ICAO;
    public String Id;
    public String Searchable;
    public String Type;
    @SerializedName("description") @Expose
    public String description;
    @SerializedName("id") @Expose
    public String id;
    @SerializedName("matched_substrings")
    @Expose
    public List<MatchedSubstring> matchedSubstrings = null;
    @SerializedName("place_id") @Expose
    public String placeId;
    @SerializedName("reference") @Expose
    public String reference;
    @SerializedName("structured_formatting") @Expose
    public StructuredFormatting structuredFormatting;
    @SerializedName("terms") @Expose
    public List<Term> terms = null;
    @SerializedName("types") @Expose
    public ArrayList<String> types = null;

    /**
     * Android uses this to rebuild instances from a parcel through the Parcel constructor, and
     * newArray to size typed arrays.
     */
    public static final Creator<AddressPredictions> CREATOR = new Creator<AddressPredictions>() {
        @Override
        public AddressPredictions createFromParcel(Parcel in) {
            return new AddressPredictions(in);
        }

        @Override
        public AddressPredictions[] newArray(int size) {
            return new AddressPredictions[size];
        }
    };

    public AddressPredictions() { }

    /**
     * Reads fields in the order writeToParcel wrote them; adding or moving a field here without
     * the same change there shifts every later read. PredictionName and StopSummary come back as
     * empty strings rather than null.
     */
    protected AddressPredictions(Parcel in) {
        String name = in.readString();
        PredictionName = name == null ? "" : name;
        Type = in.readString();
        Searchable = in.readString();
        Note = in.readString();
        Code = in.readString();
        SubCode = in.readString();
        ICAO = in.readString();
        Id = in.readString();
        description = in.readString();
        id = in.readString();
        matchedSubstrings = in.createTypedArrayList(MatchedSubstring.CREATOR);
        placeId = in.readString();
        reference = in.readString();
        structuredFormatting = in.readParcelable(StructuredFormatting.class.getClassLoader());
        terms = in.createTypedArrayList(Term.CREATOR);
        types = in.createStringArrayList();
        String summary = in.readString();
        StopSummary = summary == null ? "" : summary;
        Address1 = in.readString();
        Address2 = in.readString();
        Area = in.readString();
        Postcode = in.readString();
        // readValue pairs with writeValue so that a null coordinate survives the round trip, which
        // readDouble could not carry.
        Latitude = (Double) in.readValue(Double.class.getClassLoader());
        Longitude = (Double) in.readValue(Double.class.getClassLoader());
        TownCity = in.readString();
        Country = in.readString();
        PredictionSecondary = in.readString();
    }

    /**
     * Coordinates-only form: summary and name are turned from null into empty strings, and every
     * other field stays null.
     */
    public AddressPredictions(Double Lat, Double Lon, String StopSummary, String PredictionName) {
        this.Latitude = Lat;
        this.Longitude = Lon;
        this.StopSummary = (StopSummary == null) ? "" : StopSummary;
        this.PredictionName = (PredictionName == null) ? "" : PredictionName;
    }

    /**
     * Postcode form: always tags Type as "PostCode" and, unlike the shorter constructor, keeps
     * null arguments as null.
     */
    public AddressPredictions(String PredictionName,
                              String PredictionSecondary, Double Lat,
                              Double Lon, String StopSummary,
                              String Postcode) {
        this.PredictionName = PredictionName;
        this.PredictionSecondary = PredictionSecondary;
        this.Latitude = Lat;
        this.Longitude = Lon;
        this.StopSummary = StopSummary;
        this.Postcode = Postcode;
        this.Type = "PostCode";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PredictionName);
        dest.writeString(Type);
        dest.writeString(Searchable);
        dest.writeString(Note);
        dest.writeString(Code);
        dest.writeString(SubCode);
        dest.writeString(ICAO);
        dest.writeString(Id);
        dest.writeString(description);
        dest.writeString(id);
        dest.writeTypedList(matchedSubstrings);
        dest.writeString(placeId);
        dest.writeString(reference);
        dest.writeParcelable(structuredFormatting, flags);
        dest.writeTypedList(terms);
        dest.writeStringList(types);
        dest.writeString(StopSummary);
        dest.writeString(Address1);
        dest.writeString(Address2);
        dest.writeString(Area);
        dest.writeString(Postcode);
        dest.writeValue(Latitude);
        dest.writeValue(Longitude);
        dest.writeString(TownCity);
        dest.writeString(Country);
        dest.writeString(PredictionSecondary);
    }

    /**
     * Returns the first comma-separated piece of StopSummary, e.g. "12 High St, Leeds" gives "12
     * High St". With no comma the whole summary comes back, and null gives an empty string.
     */
    public String getAd1StopSummary() {

        if(StopSummary != null) {
            return Arrays.asList(StopSummary.split(",")).get(0);
        } else {
            return "";
        }

    }

    /**
     * Returns everything after the first comma, trimmed: "12 High St, Leeds" gives "Leeds". With
     * no comma indexOf returns -1, so the +1 makes it start at 0 and the whole summary is
     * returned.
     */
    public String getAd2StopSummary() {
        return StopSummary.substring(StopSummary.indexOf(",") + 1).trim();
    }

    public String getStopSummary() {
        return StopSummary == null ? "" : StopSummary;
    }

    /**
     * Joins the non-null address parts, each followed by ", ". Postcode is appended straight after
     * Country with no separator, and only when Country is non-null. E.g. Address1 "1 Mill Rd",
     * Country "UK" and Postcode "AB1" give "1 Mill Rd, UKAB1"; all null gives an empty string.
     */
    public String getAdStopSummary() {

        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(Address1 == null ? "" : Address1 + ", ")
                .append(Address2 == null ? "" : Address2 + ", ")
                .append(Area == null ? "" : Area + ", ")
                .append(TownCity == null ? "" : TownCity + ", ")
                .append(Country == null ? "" : Country + (Postcode == null ? "" : Postcode));

        return strBuilder.toString();
    }

    /**
     * Prefers a non-empty structuredFormatting.mainText and otherwise falls back to description,
     * which may itself be null.
     */
    public String getAddressTitle() {
        if(this.structuredFormatting != null && (this.structuredFormatting.mainText != null && !this.structuredFormatting.mainText.isEmpty())) {
            return this.structuredFormatting.mainText;
        } else {
            return this.description;
        }
    }

    /**
     * Returns a non-empty secondaryText or null, so callers must handle a missing subtitle.
     */
    public String getAddressSubtitle() {
        if(this.structuredFormatting != null && (this.structuredFormatting.secondaryText != null && !this.structuredFormatting.secondaryText.isEmpty())) {
            return this.structuredFormatting.secondaryText;
        } else {
            return null;
        }
    }
}
