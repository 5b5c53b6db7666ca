/*
 * Passes the notification row only when POST_NOTIFICATIONS is granted and no notification channel
 * is fully muted, then hands the result to a row-3 RowUpdater.
 */
package diagnostic

import com.caltelin.driver.R
import android.app.NotificationManager
import android.view.View
import com.caltelin.driver.ui.account.settings.DiagnosticFragment
import model.PermissionType
import timber.log.Timber

internal fun DiagnosticFragment.checkNotifications() {
    binding.lblNotificationCheckTitle.setText(R.string.diagnostic_notifications)
    binding.lblNotificationStatus.apply {
        if (visibility != View.GONE) visibility = View.GONE
    }

    val hasPermission = PermissionType
        .POST_NOTIFICATIONS
        .isGranted(requireContext())
    // With no channels this is false, so the permission alone decides the result.
    val notificationImportance = notificationManager.notificationChannels.any { channel ->
        channel.importance == NotificationManager.IMPORTANCE_NONE
    }
    // For example, permission granted plus one IMPORTANCE_NONE channel gives false.
    val passed = hasPermission && !notificationImportance

    Timber.e("Notification permission: $hasPermission")
    Timber.e("Notification Importance Low: $notificationImportance")

    completeProgress(binding.pBarNotificationSettings, RowUpdater(this, passed, 3))
}
