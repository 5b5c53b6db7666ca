/*
 * Shows up to three notification toasts stacked vertically, newest on top, and holds further ones
 * in a first-in first-out queue until a slot frees up. submitNotification ignores a config that is
 * already visible or already waiting; otherwise it either builds a toast through addToast and
 * fromConfig or queues the config. Visibility is checked by comparing each child's tag, which
 * fromConfig sets to its config. A toast leaves through its dismiss button or, for non-Alert
 * styles, a 5-second delayed runnable; removeToast slides it out, removes it and then pulls in the
 * next queued config.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpNotificationToastStyle
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.TimeUnit

/**
 * StackOfToastsLayout: this is a custom view used to load max amount of 3 SumUpNotificationToast in a vertical LinearLayout.
 */
internal class StackOfToastsLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributes, defStyleAttr) {

    /**
     * Slide distance in pixels, taken from the whole display height rather than this view's size;
     * for example, a 2400px tall display gives 1200f.
     */
    private val halfOfScreen: Float = Resources.getSystem().displayMetrics.heightPixels / 2f

    /**
     * Configs waiting for a free slot; it holds no duplicates because submitNotification checks
     * contains before adding.
     */
    private val waitingQueue: Queue<SumUpToastConfig> = ArrayDeque()

    /**
     * Iterates through the children of a ViewGroup.
     */
    private fun ViewGroup.iterator() = object : MutableIterator<View> {
        private var index = 0

        override fun hasNext(): Boolean {
            return index < this@iterator.childCount
        }

        override fun next(): View {
            // getChildAt returns null past the last child, which is turned into the exception an
            // iterator is expected to throw.
            return this@iterator.getChildAt(index++) ?: throw IndexOutOfBoundsException(
                "Index: $index, Size: ${this@iterator.childCount}"
            )
        }

        override fun remove() {
            // Steps the index back so the next call to next() returns the child that shifted into
            // the removed slot.
            this@iterator.removeViewAt(--index)
        }
    }

    private fun ViewGroup.getChildren(): Sequence<View> {
        return object : Sequence<View> {
            /**
             * Hands out a fresh iterator on each call, so the sequence can be walked more than
             * once.
             */
            override fun iterator(): Iterator<View> =
                this@getChildren.iterator()
        }
    }

    init {
        orientation = VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
        // A transparent divider whose intrinsic height sets the gap between stacked toasts.
        dividerDrawable = ShapeDrawable(RectShape()).apply {
            intrinsicHeight = resources.getDimensionPixelSize(
                R.dimen.sumup_notification_toast_vertical_padding
            )
            intrinsicWidth = resources.getDimensionPixelSize(
                R.dimen.sumup_notification_toast_vertical_padding
            )
            paint.color = ContextCompat.getColor(context, R.color.sumup_transparent)
        }
    }

    fun submitNotification(config: SumUpToastConfig) {
        if (!isOnUI(config = config)) {
            // Three visible toasts is the cap; a fourth submission is queued and added once one of
            // the three is removed.
            if (childCount < 3) {
                addToast(config)
            } else {
                if (!waitingQueue.contains(config)) {
                    waitingQueue.add(config)
                }
            }
        }
    }

    fun submitNotifications(configs: Iterable<SumUpToastConfig>) {
        configs.forEach(::submitNotification)
    }

    /**
     * Check if the view is present inside the linearLayout
     * @return true if it's present, false if it isn't
     */
    private fun isOnUI(config: SumUpToastConfig): Boolean {
        // The cast expects every child's tag to be a SumUpToastConfig, as fromConfig sets it;
        // matching uses the config's equals.
        return getChildren().map {
            it.tag as SumUpToastConfig
        }.contains(config)
    }

    /**
     * Creates the SumUpNotificationToast object.
     */
    private fun fromConfig(sumupToastConfig: SumUpToastConfig): SumUpNotificationToast {
        // A blank title fails with IllegalArgumentException before any view is built.
        require(!sumupToastConfig.title.isBlank()) { "Don't allow blank title" }

        return SumUpNotificationToast(context).apply {
            tag = sumupToastConfig
            this.setToastStyle(sumupToastConfig.style)
            this.title = sumupToastConfig.title.toString()
            // An empty description becomes null.
            this.description = sumupToastConfig.description
                .toString()
                .takeIf {
                    it.isNotEmpty()
                }
            this.setDismissIconVisibility(sumupToastConfig.dismissibleByUser)
            val autoRemove = Runnable { removeToast(this) }
            this.setOnDismissClickedListener {
                // The same runnable instance is posted and removed, so a dismiss click cancels the
                // pending auto-removal.
                this@StackOfToastsLayout.removeCallbacks(autoRemove)
                removeToast(this)
            }
            // Alert toasts stay until the user dismisses them; all other styles remove themselves
            // after 5000 ms.
            if (sumupToastConfig.style != SumUpNotificationToastStyle.Alert) {
                this@StackOfToastsLayout.postDelayed(autoRemove, TimeUnit.SECONDS.toMillis(5))
            }
        }
    }

    /**
     * removeToast deletes the petition and if needs adds new one from the queue.
     * @param toast the SumUpNotificationToast to be removed.
     */
    private fun removeToast(toast: SumUpNotificationToast) {
        // The view removal and the queue pull run only after the slide-out ends, so childCount
        // keeps counting the toast while it animates and new submissions meanwhile are queued.
        toast.animate().translationY(halfOfScreen).withEndAction {
            removeView(toast)
            processWaitingQueue()
        }.start()
    }

    private fun processWaitingQueue() {
        // poll returns null on an empty queue, in which case nothing is added.
        val toastConfig = waitingQueue.poll()
        if (toastConfig != null) {
            addToast(toastConfig)
        }
    }

    private fun addToast(config: SumUpToastConfig) {
        val toast = fromConfig(config)
        // Index 0 puts the newest toast at the top of the stack.
        addView(toast, 0)
        playAddAnimation(toast)
    }

    private fun playAddAnimation(toast: SumUpNotificationToast) {
        // Starts halfOfScreen pixels below its place and animates back to zero offset.
        toast.translationY = halfOfScreen
        toast.animate().translationY(0f).start()
    }
}
