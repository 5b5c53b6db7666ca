package app.home.flow

import com.caltelin.driver.ui.home.OnlineTicker

internal class OnlineTimeTicker(
    private val ticker: OnlineTicker,
    private val startTime: V8.e_2
) {
    /**
     * Loops until the coroutine is cancelled, emitting the elapsed time since startTime once a
     * second as hours:minutes:seconds.
     */
    suspend fun run() {
        while (true) {
            var elapsed = V8.d_2.a(startTime, V8.e_2.p())
            // A start time in the future gives a negative span, so it is flipped to count up from
            // zero.
            if (elapsed.u < 0L) {
                elapsed = elapsed.c()
            }
            ticker.flow.emit(
                String.format(
                    "%02d:%02d:%02d",
                    elapsed.u / 3600L,
                    elapsed.g() % 60,
                    (elapsed.u % 60L).toInt()
                )
            )
            kotlinx.coroutines.delay(1000L)
        }
    }
}
