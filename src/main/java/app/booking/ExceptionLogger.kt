/*
 * Wraps a cause in an app exception chosen by a numeric case code and reports it through the
 * shared AppLogger: codes 0, 1 and 4 at error level, 2 and 3 at warn level. Codes 3 and 4 differ
 * only in level; any other code logs nothing.
 */
package app.booking

import app.logging.AppLogger
import com.caltelin.driver.network.AppConfigException
import com.caltelin.driver.network.BookingOfferReadException
import com.caltelin.driver.network.LocationUpdateSetupException
import com.caltelin.driver.network.RemoteConfigException

class ExceptionLogger(
    private val caseId: Int, private val cause: Throwable
) {
    fun log() {
        when (caseId) {
            0 -> AppLogger.instance.error(
                BookingOfferReadException(cause)
            )
            1 -> AppLogger.instance.error(
                RemoteConfigException("Fetch and activate failed!", cause)
            )
            2 -> AppLogger.instance.warn(
                AppConfigException(cause)
            )
            3 -> AppLogger.instance.warn(
                LocationUpdateSetupException(cause)
            )
            4 -> AppLogger.instance.error(
                LocationUpdateSetupException(cause)
            )
        }
    }
}
