/*
 * Ties a MediaPlayer's cleanup to the hosting activity's lifecycle, releasing it when the activity
 * is destroyed.
 */
package com.caltelin.driver.utils

import android.app.Activity
import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject

class InAppNotificationPlayer  @Inject constructor(activityRef: Activity
    ) : DefaultLifecycleObserver {

    var mediaPlayer: MediaPlayer? = null
    val activity: Activity = activityRef

    /**
     * Throws a ClassCastException if the activity is not an AppCompatActivity.
     */
    init {
        (activityRef as AppCompatActivity).lifecycle.addObserver(this)
    }

    /**
     * Stops the player only if it is playing, then releases and clears it, so repeated calls do
     * nothing once the field is null.
     */
    fun releasePlayer() {
        mediaPlayer?.takeIf { it.isPlaying }?.let {
            mediaPlayer?.stop()
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        releasePlayer()
    }
}
