/*
 * Turns broadcast intents into HomeActivity UI updates, and the id fixed at construction selects
 * one of two action sets. Id 0 handles app-internal actions that refresh view-model state or show
 * a fixed test or follow-on message. Any other id handles notification actions: it logs the
 * action, refreshes mobile state unless bidding was cancelled, then branches on the action to play
 * sounds, show notifications or alerts, set badges, and refresh bookings or bidding. Many branches
 * depend on the navigation destination currently shown. The extras read are title, body and, for
 * chat, payload.
 */
package app.home.flow

import com.caltelin.driver.R
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import app.events.InAppNotificationEvent
import app.logging.AppLogger
import com.caltelin.driver.ui.home.HomeActivity
import org.json.JSONObject

internal class HomeActivityReceiver(
    private val activity: HomeActivity,
    private val id: Int,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // With id 0, an unknown or null action does nothing, and nothing is logged or refreshed in
        // this branch.
        if (id == 0) when (intent?.action) {
            "com.caltelin.driver.ACTION_TEST_BOOKING_OFFER_EVENT" -> {
                activity.showInAppNotification(
                    null,
                    activity.getString(R.string.home_test_offer_received),
                )
            }

            "com.caltelin.driver.ACTION_REFRESH_MOBILE_STATE" -> activity.homeViewModel.refreshMobileState()

            "com.caltelin.driver.ACTION_REFRESH_UPCOMING" -> activity.homeViewModel.refreshUpcoming()

            "com.caltelin.driver.ACTION_FOLLOW_ON_BOOKING_ACCEPTED" -> {
                activity.showInAppNotification(
                    null,
                    activity.getString(R.string.home_follow_on_booking_accepted),
                )
            }
        } else {
            // Every action is logged before any branching, including a null action or null intent.
            AppLogger.instance.log(
                "Notification action received -> ${
                    intent?.action
                }",
            )
            // A null intent or action does not count as a cancel, so mobile state is still
            // refreshed for it.
            val isCancelBidding = intent?.action == "CANCEL_BIDDING"
            if (!isCancelBidding) activity.homeViewModel.refreshMobileState()
            when (intent?.action) {
                "DRIVER_FORCED_BREAK",
                "SHIFT_TIMEOUT_ALERT",
                "SHIFT_CLOSED_ALERT" -> {
                    // The action matched a literal string, so intent cannot be null at this point.
                    val title = intent!!.getStringExtra("title")
                    val body = intent.getStringExtra("body")
                    // The sound and alert appear only when at least one of title or body is
                    // non-empty; with both missing, nothing is shown.
                    if (!title.isNullOrEmpty() || !body.isNullOrEmpty()) {
                        // Play the in-app notification sound, replacing any sound still playing
                        val player = activity.inAppNotificationPlayer
                        // Releasing the previous player first keeps two alert sounds from
                        // overlapping.
                        if (player.mediaPlayer != null) {
                            player.releasePlayer()
                        }
                        val mediaPlayer = MediaPlayer.create(player.activity.applicationContext, R.raw.alert)
                        mediaPlayer.start()
                        // The player is stored so that the next alert can release it before
                        // starting another sound.
                        player.mediaPlayer = mediaPlayer
                        activity.showInAppAlert(
                            InAppNotificationEvent(
                                body,
                                5,
                                title,
                            ),
                        )
                    }
                    return
                }

                "CANCEL_BIDDING", "NEW_BIDDING" -> {
                    // Both bidding actions update the badge and the bidding state; only
                    // NEW_BIDDING also shows a notification.
                    if (intent!!.action == "NEW_BIDDING") {
                        val title = intent.getStringExtra("title")
                        // A missing or empty body falls back to the bidding-allocated string: a
                        // null body becomes "" through orEmpty, and ifEmpty then substitutes the
                        // resource text.
                        val message = intent.getStringExtra("body").orEmpty().ifEmpty {
                            activity.getString(R.string.title_bidding_allocated)
                        }
                        activity.showInAppNotification(
                            title,
                            message,
                            soundRes = R.raw.tone_new_bid,
                        )
                    }
                    val badge = activity.binding.bottomNavigationView.getOrCreateBadge(R.id.jobPoolBidFragment)
                    // The badge is hidden while the job pool bid screen is showing. It is visible
                    // on any other destination, including when no destination is set.
                    badge.setVisible(activity.navController.currentDestination?.id != R.id.jobPoolBidFragment)
                    activity.jobPoolBidViewModel.disposeSubscriptions()
                    activity.handleBiddingUpdate()
                }

                "NEW_BOOKING", "BOOKING_UNALLOCATED", "BOOKING_CHANGED" -> {
                    // Upcoming bookings are refreshed for all three booking actions before any
                    // notification is shown.
                    activity.homeViewModel.refreshUpcoming()
                    val title = intent!!.getStringExtra("title")
                    val body = intent.getStringExtra("body")
                    if (intent.action == "NEW_BOOKING") {
                        when (activity.navController.currentDestination?.id) {
                            // On the home or job pool bid screen, the notification is shown and
                            // handleNewBooking runs; the two destinations below get only the
                            // notification; anywhere else, an alert with sound is shown.
                            R.id.jobPoolBidFragment, R.id.nav_home -> {
                                activity.showInAppNotification(
                                    title,
                                    body.orEmpty(),
                                ); activity.handleNewBooking()
                            }

                            // These destinations get the notification but not handleNewBooking.
                            2131427598, 2131428371 -> {
                                activity.showInAppNotification(
                                    title,
                                    body.orEmpty(),
                                )
                            }

                            else -> {
                                // Play the in-app notification sound, replacing any sound still playing
                                val player = activity.inAppNotificationPlayer
                                if (player.mediaPlayer != null) {
                                    player.releasePlayer()
                                }
                                val mediaPlayer = MediaPlayer.create(player.activity.applicationContext, R.raw.alert)
                                mediaPlayer.start()
                                player.mediaPlayer = mediaPlayer
                                activity.showInAppAlert(
                                    InAppNotificationEvent(
                                        title, 6, activity
                                    ),
                                )
                            }
                        }
                    } else {
                        // Unallocated or changed bookings produce a notification on every screen
                        // except booking detail.
                        if (activity.navController.currentDestination?.id != R.id.bookingDetailFragment) {
                            activity.showInAppNotification(
                                title,
                                body.orEmpty(),
                            )
                        }
                    }
                }

                "NEW_CHAT_MESSAGE" -> {
                    // While the chat screen is shown, the message is neither counted nor notified.
                    if (activity.navController.currentDestination?.id == R.id.chatFragment) return
                    val preferences = activity.sessionManager.preferences
                    // The count is raised before the persistent check, so a persistent message
                    // also increments it. The apply call updates the in-memory value at once, so
                    // the getInt further down already sees the new count.
                    preferences.edit()
                        .putInt(
                            "prefKeyChatMessageCount",
                            preferences.getInt("prefKeyChatMessageCount", 0) + 1,
                        )
                        .apply()
                    val title = intent!!.getStringExtra("title")
                    val body = intent.getStringExtra("body")
                    val payload = intent.getStringExtra("payload")
                    // Without a body, the payload is not examined and the message takes the normal
                    // badge and notification path.
                    if (!body.isNullOrEmpty()) {
                        // A null or empty payload, invalid JSON, or a missing Type key all yield
                        // false, because JSONObject throws and the catch returns false.
                        val isSupportChat = try {
                            if (!payload.isNullOrEmpty()) {
                                JSONObject(payload).getString("Type") == "Persistent"
                            } else {
                                false
                            }
                        } catch (e: Exception) {
                            false
                        }
                        // Persistent messages are saved and shown through the persistent chat
                        // path, and they skip the badge and the notification.
                        if (isSupportChat) {
                            activity.sessionManager.savePersistentMessage(body)
                            activity.showPersistentChatMessage()
                            return
                        }
                    }
                    // The badge shows the stored running count; for example, a stored 2 becomes 3
                    // above and the badge shows 3.
                    activity.setMenuBadge(
                        R.id.chatFragment,
                        activity.sessionManager.preferences.getInt("prefKeyChatMessageCount", 0),
                    )
                    activity.showInAppNotification(
                        title,
                        body.orEmpty(),
                    )
                }

                "BOOKING_CANCELLED" -> {
                    activity.homeViewModel.refreshUpcoming()
                    val title = intent!!.getStringExtra("title")
                    val body = intent.getStringExtra("body")
                    // A cancellation uses its own sound and colour and is shown regardless of the
                    // current screen.
                    activity.showInAppNotification(
                        title,
                        body.orEmpty(),
                        soundRes = R.raw.beep,
                        colorRes = R.color.toast_color_cancelled,
                    )
                }

                else -> {
                    // Unlisted actions, including a null one, produce a notification only when
                    // title or body is non-empty.
                    val title = intent?.getStringExtra("title")
                    val body = intent?.getStringExtra("body")
                    if (!title.isNullOrEmpty() || !body.isNullOrEmpty()) {
                        activity.showInAppNotification(
                            title,
                            body.orEmpty(),
                        )
                    }
                }
            }
        }
    }
}
