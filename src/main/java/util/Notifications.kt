package util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the app may post notifications (the driver has not turned them off). */
fun canPostNotifications(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()
