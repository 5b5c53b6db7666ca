/*
 * Passes a statement to the summary page as a parcelable under the key payment. ShowPaymentSummary
 * builds the bundle through toBundle, and fromBundle reads it back, throwing if the key is
 * missing.
 */
package payments

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.caltelin.driver.R
import com.caltelin.driver.data.models.PaymentModel

/** The summary page's argument: the statement it shows (argument "payment"). */
data class PaymentSummaryFragmentArgs(val payment: PaymentModel) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("payment", payment) }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = PaymentSummaryFragmentArgs(bundle.getParcelable<PaymentModel>("payment")!!)
    }
}

/** From the weekly list to the summary of [payment]. */
data class ShowPaymentSummary(val payment: PaymentModel) : NavDirections {
    /**
     * Each access builds a fresh bundle from the payment.
     */
    override val actionId get() = R.id.weeklyPaymentSummary
    override val arguments get() = PaymentSummaryFragmentArgs(payment).toBundle()
}
