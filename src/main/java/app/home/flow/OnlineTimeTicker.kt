/*
 * Emits the time elapsed since startTime as HH:MM:SS once a second until its coroutine is
 * cancelled.
 */
package app.home.flow

import com.caltelin.driver.ui.home.OnlineTicker
import org.threeten.bp.Duration
import org.threeten.bp.Instant

internal class OnlineTimeTicker(
    private val ticker: OnlineTicker,
    private val startTime: Instant
) {
    suspend fun run() {
        while (true) {
            var elapsed = Duration.between(startTime, Instant.now())
            // A start time in the future gives a negative duration, which is shown as its absolute
            // value.
            if (elapsed.seconds < 0L) {
                elapsed = elapsed.negated()
            }
            // For example, 3725 s gives 3725/3600=1, 62%60=2 and 3725%60=5, so it prints 01:02:05.
            // Hours are not wrapped, so 100 hours prints 100.
            ticker.flow.emit(
                String.format(
                    "%02d:%02d:%02d",
                    elapsed.seconds / 3600L,
                    elapsed.toMinutes() % 60,
                    (elapsed.seconds % 60L).toInt()
                )
            )
            kotlinx.coroutines.delay(1000L)
        }
    }
}
