/*
 * Describes one navigation step to the bid auction bottom dialog. It carries the booking amount,
 * booking id and bid category, and packs them into a Bundle under fixed keys that the receiving
 * side must read by the same names.
 */
package app.bidding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.caltelin.driver.R
import com.caltelin.driver.data.models.BiddingTab
import java.io.Serializable

data class ActionJobBidBookingDetailFragmentToJobBidAuctionBottomDialogFragment(
  val bookingAmount: Float,

  val bookingId: String,

  val bidCategory: BiddingTab
) : NavDirections {
  override val actionId: Int = R.id.actionToBidAuctionBottomDialog

  /**
   * A new Bundle is built on every read, so edits to a returned Bundle never reach this object.
   */
  override val arguments: Bundle
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() {
      val result = Bundle()
      result.putFloat("bookingAmount", this.bookingAmount)
      result.putString("bookingId", this.bookingId)
      // The branch depends only on BiddingTab's declared type, so every call takes the same one; a
      // type implementing neither interface throws on each read.
      if (Parcelable::class.java.isAssignableFrom(BiddingTab::class.java)) {
        result.putParcelable("bidCategory", this.bidCategory as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BiddingTab::class.java)) {
        result.putSerializable("bidCategory", this.bidCategory as Serializable)
      } else {
        throw UnsupportedOperationException(BiddingTab::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
