/*
 * Parcelable holder for an IntentSender, an optional Intent and two flag integers, with a creator
 * supplied from a shared factory.
 */
package app.sender

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.k0_2

class IntentSenderRequest(
    val intentSender: IntentSender,

    val intent: Intent?,

    val flagsValues: Int,

    val flagsMask: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the sender, the intent, flagsValues and then flagsMask. The CREATOR must read them
     * back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeParcelable(intentSender, flag)
        dest.writeParcelable(intent, flag)
        dest.writeInt(flagsValues)
        dest.writeInt(flagsMask)
    }

    companion object {
        // Creator implementation selected by index 6
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> =
            k0_2(6) as Parcelable.Creator<IntentSenderRequest>
    }
}
