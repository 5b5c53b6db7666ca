/*
 * Rebuilds the detail screen's arguments from a Bundle. fromBundle reads a job pool bid and a bid
 * category, each required and non-null, and returns them together as one immutable data object.
 * Any missing key, null value or unsupported type ends in an exception rather than a default.
 */
package app.bidding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.data.models.JobPoolBidModel
import java.io.Serializable

data class JobBidBookingDetailFragmentArgs(
  val jobPoolBid: JobPoolBidModel,
  val bidCategory: BiddingTab
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): JobBidBookingDetailFragmentArgs {
      // Setting the class loader before any read lets the Bundle unparcel the app's own model
      // classes; reading custom Parcelables without it can fail to find the class.
      bundle.classLoader = JobBidBookingDetailFragmentArgs::class.java.classLoader
      val __jobPoolBid : JobPoolBidModel?
      if (bundle.containsKey("jobPoolBid")) {
        // The check looks at the declared class, not the stored value; the stored object is then
        // cast, so a value of another type under this key throws ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(JobPoolBidModel::class.java) ||
            Serializable::class.java.isAssignableFrom(JobPoolBidModel::class.java)) {
          __jobPoolBid = bundle.get("jobPoolBid") as JobPoolBidModel?
        } else {
          throw UnsupportedOperationException(JobPoolBidModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected separately from a missing key, so the two cases
        // give distinct messages.
        if (__jobPoolBid == null) {
          throw IllegalArgumentException("Argument \"jobPoolBid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"jobPoolBid\" is missing and does not have an android:defaultValue")
      }
      // bidCategory goes through the same steps as jobPoolBid, and only after jobPoolBid has
      // succeeded, so an error in the first argument hides any error in the second.
      val __bidCategory : BiddingTab?
      if (bundle.containsKey("bidCategory")) {
        if (Parcelable::class.java.isAssignableFrom(BiddingTab::class.java) ||
            Serializable::class.java.isAssignableFrom(BiddingTab::class.java)) {
          __bidCategory = bundle.get("bidCategory") as BiddingTab?
        } else {
          throw UnsupportedOperationException(BiddingTab::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__bidCategory == null) {
          throw IllegalArgumentException("Argument \"bidCategory\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bidCategory\" is missing and does not have an android:defaultValue")
      }
      return JobBidBookingDetailFragmentArgs(__jobPoolBid, __bidCategory)
    }
  }
}
