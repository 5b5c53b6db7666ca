package testing

import com.caltelin.driver.base.ServerHost
import dispatch.DispatchServer

/** The stand-in dispatch server, one for the whole test run; the app is pointed at it. */
object Backend {
    val server: DispatchServer by lazy {
        DispatchServer.start().also { System.setProperty(ServerHost.PROPERTY, it.url()) }
    }
}
