/*
 * Shows a list dialog of driver statuses and passes the tapped one to the home view model, which
 * is shared with the hosting activity.
 */
package status

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.model.LoadStateKind
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeViewModel

/** Lets the driver go online, take a break or go offline. */
class DriverStatusDialog : DialogFragment() {
    private val homeViewModel: HomeViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The order must match the items in driver_status_choices, because the tapped position
        // indexes this array.
        val kinds = arrayOf(LoadStateKind.ONLINE, LoadStateKind.ON_BREAK, LoadStateKind.OFFLINE)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.driver_status_title)
            .setItems(R.array.driver_status_choices) { _, which -> homeViewModel.setStatus(kinds[which]) }
            .create()
    }
}
