/*
 * Points every base URL at one override server taken from a system property, and leaves URLs
 * untouched when it is unset.
 */
package com.caltelin.driver.base

/**
 * The one setting for every server the app talks to: when the system property `driver.server`
 * names a server (e.g. `http://127.0.0.1:8080`), each base URL is sent there, path kept.
 */
object ServerHost {
    const val PROPERTY = "driver.server"

    @JvmStatic
    fun url(url: String): String {
        // Dropping the trailing slash keeps a single slash where the path is joined on.
        val server = System.getProperty(PROPERTY)?.trimEnd('/') ?: return url
        // The search starts past the scheme's "://", so the slash found is the one that begins the
        // path.
        val hostEnd = url.indexOf('/', url.indexOf("://") + 3)
        // A URL with no path maps to the bare server.
        return server + if (hostEnd < 0) "" else url.substring(hostEnd)
    }

    /** The live channel's server: with the setting, the port after the setting's server's. */
    @JvmStatic
    fun socketUrl(url: String): String {
        val server = System.getProperty(PROPERTY)?.trimEnd('/') ?: return url
        // A server ending ":8080" gives 8081; text after the last colon that is not a number
        // throws NumberFormatException.
        val port = server.substringAfterLast(':').toInt()
        return server.substringBeforeLast(':') + ":" + (port + 1)
    }
}
