/*
 * Carries a chosen place's name and coordinates as a Parcelable, so it can travel in an Intent
 * extra and be rebuilt from the parcel on the other side.
 */
package search

import android.os.Parcel
import android.os.Parcelable

class SearchPlaceResult(
    val name: String,
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchPlaceResult) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps equals
        // consistent with the Double hashCode used below.
        return name == other.name && latitude.compareTo(other.latitude) == 0 && longitude.compareTo(other.longitude) == 0
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchPlaceResult(name=$name, lat=$latitude, lng=$longitude)"
    }

    override fun describeContents() = 0

    /**
     * The write order must match the reads in createFromParcel: name, then latitude, then
     * longitude.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<SearchPlaceResult> = object : Parcelable.Creator<SearchPlaceResult> {
            override fun createFromParcel(parcel: Parcel): SearchPlaceResult {
                // A null name read from the parcel becomes an empty string.
                return SearchPlaceResult(
                    parcel.readString()?: "",
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<SearchPlaceResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
