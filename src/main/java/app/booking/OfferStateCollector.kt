/*
 * Handles each offer state. Progress shows the progress bar and disables both buttons, and Failure
 * shows the error. On Success, the repository's mobile state and the payload decide whether the
 * offer is closed or the data refreshed. A refresh sends a local broadcast and then launches
 * refreshData in viewModelScope, so collectLatest cancelling this handler does not stop it.
 */
package app.booking

import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import app.model.LoadStateKind
import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.ui.booking.offers.BookingOfferActivity
import kotlinx.coroutines.launch

class OfferStateCollector(val activity: BookingOfferActivity) : suspend (UiState) -> Unit {

    override suspend fun invoke(state: UiState) {
        val progressBar = activity.binding.pBarBookingOffer
        val inProgress = state is Progress
        if (inProgress) {
            if (progressBar.getVisibility() != 0) {
                progressBar.setVisibility(0)
            }
        } else if (progressBar.getVisibility() != 8) {
            progressBar.setVisibility(8)
        }

        if (inProgress) {
            activity.binding.btnAccept.setEnabled(false)
            activity.binding.btnReject.setEnabled(false)
        } else if (state is Success<*>) {
            // The payload is the second element of the Pair and may be null. A null payload ends
            // in closeOffer(false) below.
            val payload = (state.data as Pair<*, *>).second as BookingOfferPayload?
            val currentState = activity.viewModel.dependencies.repository.mobileState
            // While the driver is ON_JOB or CLEARING the offer closes with true instead of being
            // processed.
            if (currentState?.status != LoadStateKind.ON_JOB) {
                val latestState = activity.viewModel.dependencies.repository.mobileState
                if (latestState?.status != LoadStateKind.CLEARING) {
                    val offerType = payload?.offerType
                    // A Reminder type, in any letter case, skips the accepted check. A missing or
                    // other type needs accepted to be true; for example, a non-Reminder type with
                    // accepted null or false calls closeOffer(false) and returns before any
                    // refresh.
                    if (offerType == null || offerType.length == 0 || !"Reminder".equals(offerType, ignoreCase = true)) {
                        val accepted = if (payload != null) payload.accepted == true else false
                        if (!accepted) {
                            activity.closeOffer(false)
                            return
                        }
                    }
                    // Reached only for a Reminder offer or an accepted one.
                    val broadcastManager = LocalBroadcastManager.getInstance(activity)
                    broadcastManager.sendBroadcast(Intent("com.caltelin.driver.ACTION_REFRESH_UPCOMING"))
                    val model = activity.viewModel
                    model.viewModelScope.launch { model.refreshData() }
                } else {
                    activity.closeOffer(true)
                }
            } else {
                activity.closeOffer(true)
            }
        } else if (state is Failure) {
            activity.showError(state.message)
        }
    }
}
