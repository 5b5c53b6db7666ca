/*
 * Holds the callbacks of the booking screen for a flag-down ride. These are a state observer that
 * fills the pickup address, two alert builders, and a contract for picking the drop-off place. The
 * submit alert builds its request from the fragment's live state, so it must run while the
 * fragment's binding and view model exist.
 */
package lanratro

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import app.di.Failure
import app.di.Success
import app.di.UiState
import com.caltelin.driver.R
import com.caltelin.driver.data.models.CreateLanraTroBookingRequest
import com.caltelin.driver.ui.search.SearchPlacesActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import search.SearchPlaceResult
import ui.dialog.AlertDialogBuilder

/** Shows the address of the pickup once it is found. */
@Suppress("FunctionName")
internal fun BookingStateAction(fragment: CreateLanraTroBookingFragment): suspend (UiState) -> Unit = { value ->
    when (value) {
        is Success<*> -> fragment.binding.txtLanraTroPickupAddress.text = value.data as? String
        is Failure -> Snackbar.make(fragment.binding.root, value.message, Snackbar.LENGTH_SHORT).show()
    }
}

/** The alert asking for a drop-off before the booking can be made. */
internal class ShowErrorAction(private val fragment: CreateLanraTroBookingFragment) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.setMessageRes(R.string.text_flag_down_drop_location)
        builder.setPositiveButton(R.string.ok) { it.dismiss() }
    }
}

/** The alert confirming the booking from the pickup to [dropPlace]; yes sends it. */
internal class BookingSubmitAction(
    private val fragment: CreateLanraTroBookingFragment,
    private val dropPlace: SearchPlaceResult
) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.setMessageRes(R.string.start_flag_down_booking)
        builder.setNegativeButton(R.string.cancel) { it.dismiss() }
        builder.setPositiveButton(R.string.ok) {
            // The pickup coordinates are read at the moment of the tap, not when the alert was
            // built.
            val pickup = fragment.viewModel.currentLatLng()
            // The pickup name is whatever the address field shows when the tap happens.
            val request = CreateLanraTroBookingRequest(
                fragment.binding.txtLanraTroPickupAddress.text.toString(), pickup.latitude, pickup.longitude,
                dropPlace.name, dropPlace.latitude, dropPlace.longitude
            )
            // Submission runs in the fragment's lifecycle scope, so it is cancelled if the
            // fragment is destroyed first.
            fragment.lifecycleScope.launch { BookingSubmitter(fragment.viewModel, request) }
        }
    }
}

/** Opens the place search and answers with the place picked, or null. */
class PlacePickerContract : ActivityResultContract<Unit, SearchPlaceResult?>() {
    /**
     * The input carries nothing; the search screen always opens with the extra mode set to 1.
     */
    override fun createIntent(context: Context, input: Unit) =
        Intent(context, SearchPlacesActivity::class.java).putExtra("mode", 1)

    /**
     * A cancelled search, a missing intent or a missing prediction extra all yield null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): SearchPlaceResult? =
        if (resultCode != Activity.RESULT_OK || intent == null) null
        else IntentCompat.getParcelableExtra(intent, "prediction", SearchPlaceResult::class.java)
}
