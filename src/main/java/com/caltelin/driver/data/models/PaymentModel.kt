/*
 * A statement ready for display, passed between pages. It is Parcelable by writing itself as a
 * single Serializable, so every field, including the invoice, credit note and driver models, must
 * be serializable for writeToParcel to succeed.
 */
package com.caltelin.driver.data.models

import android.os.Parcel
import android.os.Parcelable
import app.model.DriverModel
import java.io.Serializable
import app.model.InvoiceModel
import org.threeten.bp.LocalDate

/** A statement as the payment screens show it; it goes to the summary page as a navigation argument. */
data class PaymentModel(
    val id: String,
    val reference: String,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val amount: Double,
    val jobCount: Int,
    val invoice: InvoiceModel?,
    val creditNote: InvoiceModel?,
    val driver: DriverModel?,
    val dueIn: String,
    val invoiceTotal: Double,
    val creditNoteTotal: Double,
    val payable: Double
) : Parcelable, Serializable {
    /**
     * No file descriptors are held in the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentModel> {
            // Reads back the one serialized object that writeToParcel wrote and casts it.
            override fun createFromParcel(source: Parcel) = source.readSerializable() as PaymentModel
            override fun newArray(size: Int) = arrayOfNulls<PaymentModel>(size)
        }
    }
}
