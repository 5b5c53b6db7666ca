/*
 * Shows a 24-hour time picker set to the current time. The chosen end time goes to the activity's
 * shared HomeViewModel as ISO offset text.
 */
package app.shift

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.caltelin.driver.ui.home.HomeViewModel
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

/** Asks the driver who went online without one when the shift ends: a time within the next day. */
class ShiftEndTimePickerDialog : DialogFragment() {
    /**
     * activityViewModels shares the activity's instance, so the home screen sees the end time that
     * is set here.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // now is fixed when the dialog is built, so the picker's start and the roll-over test use
        // the same moment.
        val now = ZonedDateTime.now()
        return TimePickerDialog(requireContext(), { _, hour, minute ->
            var end = now.with(LocalTime.of(hour, minute)).withSecond(0).withNano(0)
            // A time at or before now means tomorrow: at 22:30, picking 06:00 gives 06:00 the next
            // day, and picking 22:30 itself also rolls over.
            if (!end.isAfter(now)) end = end.plusDays(1)
            homeViewModel.setShiftEndTime(end.toOffsetDateTime().toString())
        }, now.hour, now.minute, true)
    }
}
