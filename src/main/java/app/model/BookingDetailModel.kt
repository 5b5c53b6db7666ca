/*
 * Turns a Booking into a parcelable summary of its final billing figures in which only waitingCost
 * and completingDateTime may be null. The secondary constructor gives each missing Booking field a
 * default and folds extras and adjustments into single totals with their taxes. writeToParcel then
 * writes every field in a fixed order. Android rebuilds instances through CREATOR, so this write
 * order is the parcel format.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import app.parcel.IndexedParcelableCreator

import com.caltelin.driver.data.models.Adjustment
import com.caltelin.driver.data.models.Booking
import com.caltelin.driver.data.models.Extra

data class BookingDetailModel(
    val id: String,
    val status: BookingStatus,
    val actualCost: Double,
    val actualTaxAmount: Double,
    val waitingCost: Double?,
    val waitingTaxAmount: Double,
    val extrasWithTaxes: Double,
    val adjustmentWithTaxes: Double,
    val pricingMode: String,
    val paymentMode: Avatar,
    val isAsDirected: Boolean,
    val actualDistance: Float,
    val completingDateTime: String?
) : Parcelable {
    /**
     * A null id or pricing mode becomes empty, a null status becomes ALLOCATED, a null payment
     * mode becomes OTHER, null numbers become zero and a null isAsDirected becomes false.
     */
    constructor(booking: Booking) : this(
        id = booking.id.orEmpty(),
        status = booking.status ?: BookingStatus.ALLOCATED,
        actualCost = booking.actualCost ?: 0.0,
        actualTaxAmount = booking.actualTaxAmount ?: 0.0,
        waitingCost = booking.waitingCost,
        waitingTaxAmount = booking.waitingTaxAmount ?: 0.0,
        extrasWithTaxes = booking.extras.sumExtrasWithTaxes(),
        adjustmentWithTaxes = booking.adjustments.sumAdjustmentsWithTaxes(),
        pricingMode = booking.pricingMode.orEmpty(),
        paymentMode = booking.paymentMode ?: Avatar.OTHER,
        isAsDirected = booking.isAsDirected ?: false,
        actualDistance = booking.actualDistance ?: 0.0f,
        completingDateTime = booking.completingDateTime,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Status and payment mode are written by enum name, so renaming a constant changes the
        // parcel content.
        out.writeString(status.name)
        out.writeDouble(actualCost)
        out.writeDouble(actualTaxAmount)
        // A 0 flag alone marks a null waiting cost, while a 1 flag is followed by the double, so a
        // reader must check the flag first.
        if (waitingCost == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(waitingCost)
        }
        out.writeDouble(waitingTaxAmount)
        out.writeDouble(extrasWithTaxes)
        out.writeDouble(adjustmentWithTaxes)
        out.writeString(pricingMode)
        out.writeString(paymentMode.name)
        // The boolean is stored as an int, with 1 for true and 0 for false.
        out.writeInt(if (isAsDirected) 1 else 0)
        out.writeFloat(actualDistance)
        out.writeString(completingDateTime)
    }

    companion object {
        @JvmField
        val CREATOR = IndexedParcelableCreator(14)

        /**
         * Adds each extra's amount and tax, counting nulls as zero, and a null or empty list gives
         * 0.0. For example, extras of (amount 10, tax 2) and (amount 5, tax null) total 17.0.
         */
        private fun List<Extra>?.sumExtrasWithTaxes(): Double {
            var total = 0.0
            this?.forEach { total += (it.taxAmount ?: 0.0) + (it.amount ?: 0.0) }
            return total
        }

        /**
         * The same sum as for extras, applied to adjustments.
         */
        private fun List<Adjustment>?.sumAdjustmentsWithTaxes(): Double {
            var total = 0.0
            this?.forEach { total += (it.taxAmount ?: 0.0) + (it.amount ?: 0.0) }
            return total
        }

    }
}
