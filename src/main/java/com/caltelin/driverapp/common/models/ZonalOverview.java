/*
 * Gson model of one area's demand: booking counts now and over the next 15 to 60 minutes, driver
 * count, distance, rank and coordinates. The string getters format counts for display, and equals
 * and hashCode compare all eleven fields.
 */
package com.caltelin.driverapp.common.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ZonalOverview {
    @SerializedName("Area")
    public String areaName;

    // Bookings now
    @SerializedName("BookingsNow")
    public Integer bookingNowCount;

    // Bookings in next 15 Mins
    @SerializedName("Bookings15")
    public Integer booking15minCount;

    // Bookings in next 30 Mins
    @SerializedName("Bookings30")
    public Integer booking30minCount;

    // Bookings in next 45 Mins
    @SerializedName("Bookings45")
    public Integer booking45minCount;

    // Bookings in next 60 Mins
    @SerializedName("Bookings60")
    public Integer booking60minCount;

    // Number of drivers
    @SerializedName("Drivers")
    public Integer driverCount;

    // The distance to area
    @SerializedName("Distance")
    public Double distance;

    // The driver's rank position
    @SerializedName("RankPosition")
    public Integer rank;

    // Latitude of the area
    @SerializedName("Latitude")
    public Double lat;

    // Longitude of the area
    @SerializedName("Longitude")
    public Double lng;

    /**
     * Null and zero both give "-", since the null check runs first and short-circuits before the
     * unboxing comparison; e.g. 0 gives "-", 3 gives "3".
     */
    public String getCurrentBookingCount() {
        return bookingNowCount != null && bookingNowCount != 0 ? bookingNowCount.toString() : "-";
    }

    /**
     * Same "-" rule for null or zero applies to each count getter below.
     */
    public String get15MinsBookingCount() {
        return booking15minCount != null && booking15minCount != 0 ? booking15minCount.toString() : "-";
    }

    public String get30MinsBookingCount() {
        return booking30minCount != null && booking30minCount != 0 ? booking30minCount.toString() : "-";
    }

    public String get60MinsBookingCount() {
        return booking60minCount != null && booking60minCount != 0 ? booking60minCount.toString() : "-";
    }

    public String getDriverCount() {
        return driverCount != null && driverCount != 0 ? driverCount.toString() : "-";
    }

    /**
     * Rank is null when the key is absent or null in the JSON.
     */
    public boolean hasRank() {
        return rank != null;
    }

    /**
     * Compares the same eleven fields that hashCode hashes, keeping equal objects' hashes equal; a
     * new field must be added to both. Doubles compare via Double.equals, so NaN equals NaN but
     * 0.0 differs from -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ZonalOverview that = (ZonalOverview) o;

        return Objects.equals(areaName, that.areaName)
                   && Objects.equals(lat, that.lat)
                   && Objects.equals(lng, that.lng)
                   && Objects.equals(bookingNowCount, that.bookingNowCount)
                   && Objects.equals(booking15minCount, that.booking15minCount)
                   && Objects.equals(booking30minCount, that.booking30minCount)
                   && Objects.equals(booking45minCount, that.booking45minCount)
                   && Objects.equals(booking60minCount, that.booking60minCount)
                   && Objects.equals(driverCount, that.driverCount)
                   && Objects.equals(distance, that.distance)
                   && Objects.equals(rank, that.rank);
    }

    @Override
    public int hashCode() {
        return Objects.hash(areaName, lat, lng, bookingNowCount, booking15minCount, booking30minCount, booking45minCount, booking60minCount, driverCount, distance, rank);
    }
}
