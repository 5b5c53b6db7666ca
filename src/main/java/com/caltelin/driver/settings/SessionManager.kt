package com.caltelin.driver.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.di.modules.NetworkModule
import com.caltelin.driverapp.auth.models.LoginResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.json.JSONObject
import org.threeten.bp.ZoneId
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The signed-in session: the token answer, the driver, the credentials and this device's push
 * registration, kept in the session preferences.
 */
class SessionManager(val preferences: SharedPreferences, moshi: Moshi) {

    val driverAdapter: JsonAdapter<Driver> = moshi.adapter(Driver::class.java)
    val loginConfigAdapter: JsonAdapter<LoginResponse> = moshi.adapter(LoginResponse::class.java)

    fun saveSession(
        username: String,
        password: String,
        loginConfig: LoginResponse,
        driver: Driver,
        firebaseToken: String,
        firebaseInstallId: String,
        deviceId: String?
    ) {
        preferences.edit {
            putString(KEY_USERNAME, username)
            putString(KEY_PASSWORD, password)
            putString(KEY_LOGIN_CONFIG, loginConfigAdapter.toJson(loginConfig))
            putString(KEY_AUTH_USER, driverAdapter.toJson(driver))
            putString(KEY_USER_ID, driver.id)
            putString(KEY_DISPLAY_NAME, listOfNotNull(driver.firstName, driver.lastName).joinToString(" "))
            putString(KEY_FIREBASE_TOKEN, firebaseToken)
            putString(KEY_INSTALLATION_ID, firebaseInstallId)
            putString(KEY_DEVICE_ID, deviceId)
            putBoolean(KEY_IS_LOGGED_IN, true)
            // the older screens read the same session under their own keys
            putString("login_response", loginConfigAdapter.toJson(loginConfig))
            putBoolean("is_logged_in", true)
        }
    }

    /** Ends the session: every screen reads the driver as signed out. */
    fun logout() = preferences.edit { putBoolean(KEY_IS_LOGGED_IN, false); putBoolean("is_logged_in", false) }

    /** The app routes open in; ASK_ME until the driver chooses one. */
    fun getNavigationMode(): com.caltelin.driverapp.common.utils.NavigationMode =
        preferences.getString(KEY_NAVIGATION_MODE, null)
            ?.let { com.caltelin.driverapp.common.utils.NavigationMode.valueOf(it) }
            ?: com.caltelin.driverapp.common.utils.NavigationMode.ASK_ME

    fun getUsername(): String? = preferences.getString(KEY_USERNAME, null)

    fun getPassword(): String? = preferences.getString(KEY_PASSWORD, null)

    fun currentUserId(): String? = preferences.getString(KEY_USER_ID, null)

    /** The latest token answer; the older screens renew it under their own key. */
    fun loginConfig(): LoginResponse? =
        (preferences.getString("login_response", null) ?: preferences.getString(KEY_LOGIN_CONFIG, null))
            ?.let { loginConfigAdapter.fromJson(it) }

    fun saveLoginConfig(loginConfig: LoginResponse) = preferences.edit {
        putString(KEY_LOGIN_CONFIG, loginConfigAdapter.toJson(loginConfig))
        putString("login_response", loginConfigAdapter.toJson(loginConfig))
    }

    fun getToken(): String? = loginConfig()?.accessToken

    /** Whether late-booking times are shown, as the fleet's settings say. */
    /** The zone that booking times are shown in: the device's own. */
    fun zone(): ZoneId = ZoneId.systemDefault()

    /** Keeps the server's offer rejection reasons (their JSON) for the offer screens. */
    fun updateRejectionReasons(reasons: String) = preferences.edit { putString(KEY_REJECTION_REASONS, reasons) }

    /** Whether the server sent any offer rejection reasons to choose from. */
    fun hasRejectionReasons(): Boolean = getRejectionReasons().isNotEmpty()

    /** The offer rejection reasons the server sent, as the older screens read them. */
    fun getRejectionReasons(): List<com.caltelin.driverapp.bookings.models.RejectionReason> =
        preferences.getString(KEY_REJECTION_REASONS, null)?.let {
            com.google.gson.Gson().fromJson(it, Array<com.caltelin.driverapp.bookings.models.RejectionReason>::class.java)?.toList()
        } ?: emptyList()

    /** Whether an offer shows its pick-up, drop-off and the driver's commission; on unless the fleet turns them off. */
    fun isPickupOnOfferEnabled(): Boolean = preferences.getBoolean(KEY_PICKUP_ON_OFFER, true)

    fun isDropOnOfferEnabled(): Boolean = preferences.getBoolean(KEY_DROP_ON_OFFER, true)

    fun isCommissionOnOfferEnabled(): Boolean = preferences.getBoolean(KEY_COMMISSION_ON_OFFER, true)

    /** The offer that came while the app was in the background (its push payload), until its screen opens. */
    fun updateBookingOffer(payload: String) = preferences.edit { putString(KEY_BOOKING_OFFER, payload) }

    fun clearBookingOffer() = preferences.edit { remove(KEY_BOOKING_OFFER) }

    /** Keeps a dispatcher's persistent message with the time it came ({"msg", "time"}), until the driver has read it. */
    fun savePersistentMessage(message: String) = preferences.edit {
        val entry = JSONObject().put("msg", message)
            .put("time", SimpleDateFormat("dd MMM, HH:mm", Locale.getDefault()).format(Date()))
        putStringSet(KEY_PERSISTENT_MESSAGE, getPersistentMessages() + entry.toString())
    }

    /** The persistent messages kept, each as saved by [savePersistentMessage]. */
    fun getPersistentMessages(): Set<String> = preferences.getStringSet(KEY_PERSISTENT_MESSAGE, null).orEmpty()

    fun clearPersistentMessage() = preferences.edit { remove(KEY_PERSISTENT_MESSAGE) }

    /** A booking cancelled or taken off the driver while the app was in the background. */
    fun saveCancelledBookingId(bookingId: String) = preferences.edit { putString(KEY_CANCELLED_BOOKING_ID, bookingId) }

    fun isTimeOnLateBookingEnabled(): Boolean = preferences.getBoolean(KEY_TIME_ON_LATE_BOOKING, false)

    companion object {
        /** The preferences file of the session, shared with the older screens. */
        const val PREFERENCES = "driver_session"
        const val KEY_IS_LOGGED_IN = "prefKeyIsLoggedIn"
        const val KEY_AUTH_USER = "prefKeyAuthUser"
        const val KEY_LOGIN_CONFIG = "prefKeyLoginConfig"
        const val KEY_FIREBASE_TOKEN = "prefKeyFirebaseToken"
        const val KEY_DISPLAY_NAME = "prefKeyUserDisplayName"
        /** Shared with the older screens, which read the credentials under these keys. */
        private const val KEY_USERNAME = "user_name"
        private const val KEY_PASSWORD = "password"
        private const val KEY_USER_ID = "prefKeyUserId"
        private const val KEY_INSTALLATION_ID = "prefKeyInstallationId"
        private const val KEY_DEVICE_ID = "prefKeyDeviceId"
        private const val KEY_TIME_ON_LATE_BOOKING = "prefKeyTimeOnLateBooking"
        private const val KEY_REJECTION_REASONS = "prefKeyRejectionReasons"
        private const val KEY_PICKUP_ON_OFFER = "prefKeyPickupOnOffer"
        private const val KEY_DROP_ON_OFFER = "prefKeyDropOnOffer"
        private const val KEY_COMMISSION_ON_OFFER = "prefKeyCommissionOnOffer"
        private const val KEY_BOOKING_OFFER = "prefKeyBookingOffer"
        private const val KEY_PERSISTENT_MESSAGE = "prefKeyPersistentMessage"
        private const val KEY_NAVIGATION_MODE = "prefKeyNavigationMode"
        private const val KEY_CANCELLED_BOOKING_ID = "prefKeyCancelledBookingId"

        @Volatile
        private var instance: SessionManager? = null

        /** The session as the older screens reach it: the same preferences, so the same session. */
        @JvmStatic
        fun getInstance(context: Context): SessionManager = synchronized(this) {
            val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            instance?.takeIf { it.preferences === preferences }
                ?: SessionManager(preferences, NetworkModule.providesMoshi()).also { instance = it }
        }
    }
}
