/*
 * Turns any Throwable into a message to show the user, and logs it as a warning first. For HTTP
 * errors, it parses the error body as JSON and returns the first of five known keys that is
 * present. The listed exception types map to fixed string resources, and timeouts and host
 * failures share the no-internet text. Anything else falls back to the throwable's own message,
 * then to a generic string.
 */
package com.caltelin.driver.network

import android.content.Context
import com.caltelin.driver.R
import app.logging.AppLogger
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject
import retrofit2.HttpException

@Singleton
class ApiErrorHandler @Inject constructor(private val context: Context) {

    fun getErrorMessage(error: Throwable): String {
        AppLogger.warn(error)
        return when {
            error is HttpException -> {
                try {
                    // string() consumes the response body, so it can be read only once here.
                    val errorBody = error.response()?.errorBody()?.string().orEmpty()
                    if (errorBody.isNotEmpty()) {
                        // A body that is not JSON throws here and is caught below, yielding the
                        // generic message.
                        val json = JSONObject(errorBody)
                        when {
                            // Keys are tried in this order, so a body with both "message":"a" and
                            // "Message":"b" returns "a".
                            json.has("error_description") -> json.getString("error_description")
                            json.has("MessageDetail") -> json.getString("MessageDetail")
                            json.has("message") -> json.getString("message")
                            json.has("ExceptionMessage") -> json.getString("ExceptionMessage")
                            json.has("Message") -> json.getString("Message")
                            else -> context.getString(R.string.connection_to_pusher_issue)
                        }
                    } else {
                        context.getString(R.string.connection_to_pusher_issue)
                    }
                } catch (e: Exception) {
                    context.getString(R.string.connection_to_pusher_issue)
                }
            }
            error is NoLocationFoundException -> context.getString(R.string.no_location_found)
            error is OngoingJobException -> context.getString(R.string.multiple_jobs_offer_occurring)
            error is ConnectException -> context.getString(R.string.it_seems_you_dont_have_an_internet)
            error is SocketTimeoutException -> context.getString(R.string.it_seems_you_dont_have_an_internet)
            error is UnknownHostException -> context.getString(R.string.it_seems_you_dont_have_an_internet)
            !error.localizedMessage.isNullOrEmpty() -> error.localizedMessage.orEmpty()
            !error.message.isNullOrEmpty() -> error.message.orEmpty() // Fallback to Throwable message
            else -> context.getString(R.string.connection_to_pusher_issue)
        }
    }
}
