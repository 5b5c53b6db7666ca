/*
 * Pairs a string key with string extras as a parcelable cache key. Two keys are equal only when
 * both fields are equal, which matches the data-class hashCode.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable
import app.common.KeyCreator

internal data class CacheKey(
    val key: String,
    internal val extras: Map<String, String>
) : Parcelable {

    companion object {
        @JvmField
        @Suppress("DEPRECATION")
        val CREATOR = KeyCreator(1)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is CacheKey -> with(other) {
                key == this@CacheKey.key
                    && extras == this@CacheKey.extras
            }
            else -> false
        }
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    override fun describeContents(): Int = 0

    /**
     * Writes the key, then the extras count, then each pair in map order, so the count tells a
     * reader how many pairs follow.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        val map = extras
        dest.writeInt(map.size)
        map.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

}
