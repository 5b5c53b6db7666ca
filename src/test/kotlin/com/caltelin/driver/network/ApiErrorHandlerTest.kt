/*
 * Checks which text getErrorMessage picks. For an HTTP error it reads keys from the JSON body, and
 * it falls back to a generic text when the body isn't JSON. Known exceptions get fixed texts, and
 * any other exception gets its own message.
 */
package com.caltelin.driver.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response
import java.net.UnknownHostException

/** The text a failed server call shows: the server's own words first, else the app's. */
@RunWith(RobolectricTestRunner::class)
class ApiErrorHandlerTest {
    private val handler = ApiErrorHandler(RuntimeEnvironment.getApplication())

    /**
     * Wraps the body in a 400 Retrofit error response, so the handler sees an HttpException with a
     * readable JSON body.
     */
    private fun httpError(body: String) =
        HttpException(Response.error<Any>(400, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun serverMessageKeysInTheirOrder() {
        // error_description wins over message; in the next case MessageDetail wins over Message.
        assertEquals("Wrong password", handler.getErrorMessage(httpError("""{"error_description":"Wrong password","message":"x"}""")))
        assertEquals("Detail", handler.getErrorMessage(httpError("""{"Message":"m","MessageDetail":"Detail"}""")))
        assertEquals("Something went wrong. Please try again.", handler.getErrorMessage(httpError("not json")))
    }

    @Test
    fun knownFailuresGetTheAppsText() {
        assertEquals("It seems you don't have an internet connection", handler.getErrorMessage(UnknownHostException("h")))
        assertEquals("No location found", handler.getErrorMessage(NoLocationFoundException()))
        assertEquals("boom", handler.getErrorMessage(IllegalStateException("boom")))
    }
}
