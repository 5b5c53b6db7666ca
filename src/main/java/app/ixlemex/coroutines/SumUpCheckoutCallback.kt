/*
 * Links a card-reader checkout back to the ride's web page fragment. Messages are shown through
 * the fragment, and each reader result goes one of two ways: a failure report to the page, or a
 * paid or unpaid flag to the server through the fragment's view model.
 */
package app.ixlemex.coroutines

import androidx.annotation.StringRes
import com.caltelin.driver.data.models.UpdateSumUpPaymentRequest
import com.caltelin.driver.ui.booking.ongoing.IxleMexWebViewFragment
import com.fenvevo.merchant.reader.models.TransactionInfo

/** A card-reader checkout started from the ride page: its request, and what comes of the reader's answer. */
class SumUpCheckoutCallback(private val fragment: IxleMexWebViewFragment, val request: UpdateSumUpPaymentRequest) {

    fun showMessage(@StringRes message: Int) = fragment.showMessage(fragment.getString(message))

    /** A checkout without transaction info failed (the page is told so); otherwise its outcome goes to the server. */
    fun processCheckoutResult(message: String?, request: UpdateSumUpPaymentRequest, txInfo: TransactionInfo?) {
        // A missing TransactionInfo counts as a failure whatever the message says, and only the
        // status SUCCESSFUL counts as paid; the request argument is sent, not the property.
        if (txInfo == null) fragment.sendPaymentStatus("FAILED", message, null)
        else fragment.viewModel.updatePayment(txInfo.status == "SUCCESSFUL", request)
    }
}
