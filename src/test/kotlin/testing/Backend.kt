/*
 * Lazily starts the shared test dispatch server, publishes its URL, and holds the corners of a
 * test zone.
 */
package testing

import com.caltelin.driver.base.ServerHost
import dispatch.DispatchServer

/** The stand-in dispatch server, one for the whole test run; the app is pointed at it. */
object Backend {
    val server: DispatchServer by lazy {
        // The property is set inside the initializer, so it is in place before any caller gets the
        // server.
        DispatchServer.start().also { System.setProperty(ServerHost.PROPERTY, it.url()) }
    }

    /** A street-hail zone around central London, where the tests' fixes fall. */
    val centralLondon = listOf(
        doubleArrayOf(51.49, -0.14), doubleArrayOf(51.49, -0.10), doubleArrayOf(51.52, -0.10), doubleArrayOf(51.52, -0.14)
    )
}
